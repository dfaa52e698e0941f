/*
 * Carries the result of a social insurance and housing fund calculation, as city names plus totals
 * split by person and enterprise, for sending as a message. The class only stores numbers and
 * enforces no sums. Producers must keep totalPayment equal to totalPersonPayment plus
 * totalEnterprisePayment, and keep the insurance and fund subtotals adding up. For example, person
 * 1000.0 and enterprise 2500.0 should give totalPayment 3500.0, subject to double rounding.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 社保、公积金计算发送到企服消息列表
 */
public class EntityInsuranceSendToMessage implements Serializable {
	/**
	 * 社保公积金缴纳城市
	 */
	public String insuredCity;
	/**
	 * 常驻城市
	 */
	public String householdCity;
	/**
	 * 养老保险缴费基数
	 */
	public double insuranceBase;
	/**
	 * 公积金缴费基数
	 */
	public double fundBase;
	/**
	 * 纳税基数
	 */
	public double personTaxBase;
	/**
	 * 个人 公司总合
	 */
	public double totalPayment;
	/**
	 * 个人总计
	 */
	public double totalPersonPayment;
	/**
	 * 企业总计
	 */
	public double totalEnterprisePayment;
	/**
	 * 养老,失业，生育，工伤 ，医疗
	 */
	public double totalInsurancePayment;
	/**
	 * 养老,失业，生育，工伤 ，医疗 （个人）
	 */
	public double totalInsurancePersonPayment;
	/**
	 * 养老,失业，生育，工伤 ，医疗（公司）
	 */
	public double totalInsuranceEnterprisePayment;
	/**
	 * 公积金单位和个人总和
	 */
	public double totalFundPayment;
	/**
	 * 公积金个人
	 */
	public double totalFundPersonPayment;
	/**
	 * 公积金单位
	 */
	public double totalFundEnterprisePayment;
	/**
	 * 纳税总合
	 */
	public double itPayment;


	/**
	 * Prints cities in quotes and amounts as plain doubles, following the field order of the
	 * class.
	 */
	@Override
	public String toString() {
		return "EntityInsuranceSendToMessage{" +
				"insuredCity='" + insuredCity + '\'' +
				", householdCity='" + householdCity + '\'' +
				", insuranceBase=" + insuranceBase +
				", fundBase=" + fundBase +
				", personTaxBase=" + personTaxBase +
				", totalPayment=" + totalPayment +
				", totalPersonPayment=" + totalPersonPayment +
				", totalEnterprisePayment=" + totalEnterprisePayment +
				", totalInsurancePayment=" + totalInsurancePayment +
				", totalInsurancePersonPayment=" + totalInsurancePersonPayment +
				", totalInsuranceEnterprisePayment=" + totalInsuranceEnterprisePayment +
				", totalFundPayment=" + totalFundPayment +
				", totalFundPersonPayment=" + totalFundPersonPayment +
				", totalFundEnterprisePayment=" + totalFundEnterprisePayment +
				", itPayment=" + itPayment +
				'}';
	}
}
