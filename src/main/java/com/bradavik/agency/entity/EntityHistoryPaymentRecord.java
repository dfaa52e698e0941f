/*
 * Holds one historical payment record as a serializable value object with public fields and no
 * logic beyond toString. Several coded fields, such as bizType, isRepay, status and
 * personalCategory, sit beside matching Name strings for display. Nothing here keeps a code and
 * its text in step. Amounts are doubles, so sums taken from them carry floating-point rounding. An
 * int field left unset reads as 0, so a record whose status was never filled counts as invalid
 * under the documented 1/0 meaning.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 历史缴费记录
 */
public class EntityHistoryPaymentRecord implements Serializable {

	public int id;
	/**
	 * Links the record to a user member. Like the other int ids here, it stays 0 when the source
	 * data leaves it out.
	 */
	public int usermemberId;
	/**
	 * 业务类型,	应收:payable ,退款: refund
	 */
	public String bizType;
	/**
	 * 票据号
	 */
	public String docNo;
	/**
	 * 来源单据名称
	 */
	public String srcDocName;
	/**
	 * 来源单据Id
	 */
	public int srcDocId;
	/**
	 * 执行月
	 */
	public String handleMonth;
	/**
	 * 执行月
	 */
	public String executionMonth;

	/**
	 * 是否补缴 1：是，0：否
	 */
	public int isRepay;

	/**
	 * 是否补回0：是，1：补增，-1：补减
	 */
	public int isRemedy;
	/**
	 * 状态，1，有效，0，无效
	 */
	public int status;
	/**
	 * Employee the payment belongs to. employeeName and identityCard describe the same person and
	 * are not checked against this id.
	 */
	public int employeeId;
	/**
	 * 员工姓名
	 */
	public String employeeName;
	/**
	 * 员工身份证
	 */
	public String identityCard;
	/**
	 * Numeric category code. personalCategoryName carries its text and must be set separately.
	 */
	public int personalCategory;
	/**
	 * 缴纳基数
	 */
	public double baseNumber;

	/**
	 * 企业月缴纳总额
	 */
	public double enterpriseTotalPay;
	/**
	 * 个人月缴纳总额
	 */
	public double personalTotalPay;
	/**
	 * 总缴纳金额
	 */
	public double allTotalPay;
	/**
	 * 备注
	 */
	public String remark;

	/**
	 * Audit dates and users are plain strings, so no parsing, time zone or format rule is applied
	 * in this class.
	 */
	public String createdDate;
	public String createdBy;
	public String updatedDate;
	public String updatedBy;

	/**
	 * 历史缴费记录名字显示
	 */
	public String bizTypeName;
	/**
	 * Display texts for isRepay, status and personalCategory. Whoever changes a code must update
	 * its name too.
	 */
	public String isRepayName;
	public String statusName;
	public String personalCategoryName;
	/**
	 * Order id, printed near the end of toString together with orderType.
	 */
	public int orderId;
	/**
	 * 缴纳城市
	 */
	public String paymentCity;
	/**
	 * 增员城市
	 */
	public String residence;
	/**
	 * 是否为新增记录
	 */
	public String isNew;
	/**
	 * 滞纳金
	 */
	public double latefee;
	/**
	 * Scheme id paired with schemeName, whose documented content is the insurance number rather
	 * than a descriptive name.
	 */
	public int schemeId;

	/**
	 * 保险编号(socialCode)
	 */
	public String schemeName;
	/**
	 * Payment account id. accountName holds its readable type, such as social insurance or housing
	 * fund.
	 */
	public int accountId;
	/**缴费类型名称，社保/公积金等**/
	public String accountName;

	/**
	 * Order type code, 0 when not supplied.
	 */
	public int orderType;

	/**
	 * Builds a one-line dump by concatenation. String fields are wrapped in single quotes, and a
	 * null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "EntityHistoryPaymentRecord{" +
				"id=" + id +
				", usermemberId=" + usermemberId +
				", bizType='" + bizType + '\'' +
				", docNo='" + docNo + '\'' +
				", srcDocName='" + srcDocName + '\'' +
				", srcDocId=" + srcDocId +
				", handleMonth='" + handleMonth + '\'' +
				", executionMonth='" + executionMonth + '\'' +
				", isRepay=" + isRepay +
				", isRemedy=" + isRemedy +
				", status=" + status +
				", employeeId=" + employeeId +
				", employeeName='" + employeeName + '\'' +
				", identityCard='" + identityCard + '\'' +
				", personalCategory=" + personalCategory +
				", baseNumber=" + baseNumber +
				", enterpriseTotalPay=" + enterpriseTotalPay +
				", personalTotalPay=" + personalTotalPay +
				", allTotalPay=" + allTotalPay +
				", remark='" + remark + '\'' +
				", createdDate='" + createdDate + '\'' +
				", createdBy='" + createdBy + '\'' +
				", updatedDate='" + updatedDate + '\'' +
				", updatedBy='" + updatedBy + '\'' +
				", bizTypeName='" + bizTypeName + '\'' +
				", isRepayName='" + isRepayName + '\'' +
				", statusName='" + statusName + '\'' +
				", personalCategoryName='" + personalCategoryName + '\'' +
				", schemeId=" + schemeId +
				", schemeName='" + schemeName + '\'' +
				", accountId=" + accountId +
				", accountName='" + accountName + '\'' +
				", paymentCity='" + paymentCity + '\'' +
				", residence='" + residence + '\'' +
				", isNew='" + isNew + '\'' +
				", latefee='" + latefee + '\'' +
				", orderId=" + orderId +
				", orderType=" + orderType +
				'}';
	}
}
