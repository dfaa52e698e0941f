/*
 * Describes one insured person: identity, contact details, household registration place, bank card
 * data, group memberships, and for each type a permission flag, status code, status name and JSON
 * detail string. It is Serializable and Cloneable. clone delegates to Object.clone, so a copy
 * shares groupList with the original.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 被保险人信息
 */
public class EntityInsured implements Serializable,Cloneable{

	/**
	 * The employee id is a long, while createdBy and updatedBy below are ints, unlike the String
	 * createdBy of EntityHistoryPaymentRecord.
	 */
	public long employeeId;
	
	/**
	 * Money account id, 0 when absent.
	 */
	public int moneyAccountId;
	
	/**
	 * User member id, 0 when absent.
	 */
	public int userMemberId;
	
	public String name;
	
	/**
	 * Identity card number as a string, so leading zeros or letters are kept.
	 */
	public String identityCard;
	
	public String mobile;
	
	public String company;
	
	public String fromProvinceName;
	
	public String fromCityName;
	
	/**
	 * Province and city ids sit beside the name strings above. Nothing derives one from the other,
	 * so set each pair together.
	 */
	public int fromProvinceId;
	
	public int fromCityId;
	
	public int registeredResidenceId;
	
	/**
	 * False until set, so a new instance reads as incomplete.
	 */
	public boolean isCompleteUserInfo;
	
	/**
	 * Numeric info status code, 0 by default.
	 */
	public int infoStatus;
	
	public String createdDate;
	
	/**
	 * Audit user ids are ints here.
	 */
	public int createdBy;
	
	public String updatedDate;
	
	public int updatedBy;
	
	public int occupationTypeId;
	
	/**
	 * Contact fields are free-text strings with no format check.
	 */
	public String qqNo;
	
	public String wechatNo;
	
	public String telephoneNo;
	
	public String email;
	
	public String address;
	/**
	 * 是否可以删除
	 */
	public boolean canDel;
	
	//type值(是否有权限)
	public boolean isSi;
	//type值(是否有权限)
	public boolean isAf;
	//type值(是否有权限)
	public boolean isIt;
	//type值(是否有权限)
	public boolean isBu;
	//type值
	public int siStatus;
	//type名称
	public String siStatusName;
	//type详细（以json数据返回）
	public String siData;
	//type值
	public int afStatus;
	//type名称
	public String afStatusName;
	//type详细（以json数据返回）
	public String afData;
	//type值
	public int itStatus;
	//type名称
	public String itStatusName;
	//type详细（以json数据返回）
	public String itData;
	
	//所在的组
	public List<EntityEnterpriseGroup> groupList;
	
	public String postioin;


	/**
	 * 户口所在国名称
	 */
	public String fromCountryName;
	/**
	 * 户口所在镇（县）名称
	 */
	public String fromTownName;
	/**
	 * 银行卡帐号
	 */
	public String bankCardNo;
	/**
	 * 银行卡所属银行缩写名——中行CB,农行ABC,兴业银行CIB
	 */
	public String bankCode;
	/**
	 * Photo reference kept as a plain string.
	 */
	public String photo;
	
	/**
	 * 银行卡所属银行全拼名——招商银行等
	 */
	public String bankFullname;
	/**
	 * 银行卡所属银行账户名
	 */
	public String bankAccountName;

	/**
	 * Prints groupList through the list's own toString, so group entries appear as
	 * EntityEnterpriseGroup renders them.
	 */
	@Override
	public String toString() {
		return "EntityInsured{" +
				"employeeId=" + employeeId +
				", moneyAccountId=" + moneyAccountId +
				", userMemberId=" + userMemberId +
				", name='" + name + '\'' +
				", identityCard='" + identityCard + '\'' +
				", mobile='" + mobile + '\'' +
				", company='" + company + '\'' +
				", fromProvinceName='" + fromProvinceName + '\'' +
				", fromCityName='" + fromCityName + '\'' +
				", fromProvinceId=" + fromProvinceId +
				", fromCityId=" + fromCityId +
				", registeredResidenceId=" + registeredResidenceId +
				", isCompleteUserInfo=" + isCompleteUserInfo +
				", infoStatus=" + infoStatus +
				", createdDate='" + createdDate + '\'' +
				", createdBy=" + createdBy +
				", updatedDate='" + updatedDate + '\'' +
				", updatedBy=" + updatedBy +
				", occupationTypeId=" + occupationTypeId +
				", qqNo='" + qqNo + '\'' +
				", wechatNo='" + wechatNo + '\'' +
				", telephoneNo='" + telephoneNo + '\'' +
				", email='" + email + '\'' +
				", address='" + address + '\'' +
				", canDel=" + canDel +
				", isSi=" + isSi +
				", isAf=" + isAf +
				", isIt=" + isIt +
				", isBu=" + isBu +
				", siStatus=" + siStatus +
				", siStatusName='" + siStatusName + '\'' +
				", siData='" + siData + '\'' +
				", afStatus=" + afStatus +
				", afStatusName='" + afStatusName + '\'' +
				", afData='" + afData + '\'' +
				", itStatus=" + itStatus +
				", itStatusName='" + itStatusName + '\'' +
				", itData='" + itData + '\'' +
				", groupList=" + groupList +
				", postioin='" + postioin + '\'' +
				", fromCountryName='" + fromCountryName + '\'' +
				", fromTownName='" + fromTownName + '\'' +
				", bankCardNo='" + bankCardNo + '\'' +
				", bankCode='" + bankCode + '\'' +
				", bankFullname='" + bankFullname + '\'' +
				", bankAccountName='" + bankAccountName + '\'' +
				", photo='" + photo + '\'' +
				'}';
	}

	/**
	 * Made public so callers can copy. super.clone copies field values one to one, so a change to
	 * groupList through either object shows in both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
