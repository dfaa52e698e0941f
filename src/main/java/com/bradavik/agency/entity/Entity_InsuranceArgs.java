/*
 * Holds the numeric parameters of a social-insurance plan, delivered through Entity_Ret.number.
 * Pension, medical, work injury, maternity and unemployment each keep a minimum and a maximum plus
 * a total or company value. Pension, medical and unemployment also have a personal share, and
 * medical adds a large-sum supplement amount and ratio. The housing fund has its own minimum,
 * maximum, company and personal values. An overall maxvalue and minvalue and an integer count of
 * difference months complete the set; every field except difference is a double.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * Fields follow one naming pattern, with min and max prefixes for bounds and company or personal
 * suffixes for shares. The exception is maternycompanyvalue, whose spelling differs. Code that
 * maps fields by name must use these exact spellings.
 */
public class Entity_InsuranceArgs implements Serializable {
	private static final long serialVersionUID = 1L;
	//基本养老保险最小月份
	public double minendowmentvalue;
	//基本养老保险最大月份
	public double maxendowmentvalue;
	//基本养老保险公司
	public double endowmentcompanyvalue;
	//基本养老保险个人
	public double endowmentpersonalvalue;
	//基本养老保险
	public double endowmentvalue;
	//基本医疗保险最小月份
	public double mintreatmentvalue;
	//基本医疗保险最大月份
	public double maxtreatmentvalue;
	//基本医疗保险公司
	public double treatmentcompanyvalue;
	//基本医疗保险个人
	public double treatmentpersonalvalue;
	//基本医疗保险
	public double treatmentvalue;
	//基本医疗保险—大额补充
	public double treatmentaddition;
	//基本保险—大额补充比例
	public double treatmentpercentage;
	//工伤保险最小月份	
	public double minworkinjuryvalue;
	//工伤保险最大月份
	public double maxworkinjuryvalue;
	//工伤保险
	public double workinjurycompanyvalue;
	//生育保险最小月份
	public double minmaternityvalue;
	//生育保险最大月份
	public double maxmaternityvalue;
	//生育保险
	public double maternityvalue;
	//生育保险公司
	public double maternycompanyvalue;
	//失业保险最小月份
	public double minunemploymentvalue;
	//失业保险最大月份
	public double maxunemploymentvalue;
	//失业保险
	public double unemploymentvalue;
	//失业保险公司
	public double unemploymentcompanyvalue;
	//失业保险个人
	public double unemploymentpersonalvalue;
	//最大值
	public double maxvalue;
	//最小值
	public double minvalue;
	//差额月数
	public int difference;
	//公积金最小月份
	public double fundminvalue;
	//公积金最大月份
	public double fundmaxvalue;
	//公积金公司
	public double fundcompanyvalue;
	//公积金个人
	public double fundpersonalvalue;
	
	@Override
	public String toString() {
		// Lists all 31 fields in declaration order.
		return "Entity_InsuranceArgs [minendowmentvalue=" + minendowmentvalue
				+ ", maxendowmentvalue=" + maxendowmentvalue
				+ ", endowmentcompanyvalue=" + endowmentcompanyvalue
				+ ", endowmentpersonalvalue=" + endowmentpersonalvalue
				+ ", endowmentvalue=" + endowmentvalue + ", mintreatmentvalue="
				+ mintreatmentvalue + ", maxtreatmentvalue=" + maxtreatmentvalue
				+ ", treatmentcompanyvalue=" + treatmentcompanyvalue
				+ ", treatmentpersonalvalue=" + treatmentpersonalvalue
				+ ", treatmentvalue=" + treatmentvalue + ", treatmentaddition="
				+ treatmentaddition + ", treatmentpercentage="
				+ treatmentpercentage + ", minworkinjuryvalue="
				+ minworkinjuryvalue + ", maxworkinjuryvalue="
				+ maxworkinjuryvalue + ", workinjurycompanyvalue="
				+ workinjurycompanyvalue + ", minmaternityvalue="
				+ minmaternityvalue + ", maxmaternityvalue=" + maxmaternityvalue
				+ ", maternityvalue=" + maternityvalue
				+ ", maternycompanyvalue=" + maternycompanyvalue
				+ ", minunemploymentvalue=" + minunemploymentvalue
				+ ", maxunemploymentvalue=" + maxunemploymentvalue
				+ ", unemploymentvalue=" + unemploymentvalue
				+ ", unemploymentcompanyvalue=" + unemploymentcompanyvalue
				+ ", unemploymentpersonalvalue=" + unemploymentpersonalvalue
				+ ", maxvalue=" + maxvalue + ", minvalue=" + minvalue
				+ ", difference=" + difference + ", fundminvalue="
				+ fundminvalue + ", fundmaxvalue=" + fundmaxvalue
				+ ", fundcompanyvalue=" + fundcompanyvalue
				+ ", fundpersonalvalue=" + fundpersonalvalue + "]";
	}
	
}
