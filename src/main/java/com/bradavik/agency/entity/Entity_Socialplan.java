/*
 * A social insurance plan for one person: identity and household fields, then three blocks for
 * social insurance, housing fund and personal income tax. Each block has its own province, city,
 * base, payment, service fee and status, and totalpayment holds the monthly total. clone makes a
 * field-by-field copy, and because every field is a primitive or a String, changing the copy's
 * fields leaves the original unchanged.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * <h1>社保方案实体</h1> 社保方案实体
 * 
 */
public class Entity_Socialplan implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * YES and NO give names to the int values 1 and 0 so callers can compare int fields against
	 * them instead of bare numbers.
	 */
	public static final int YES = 1;
	public static final int NO = 0;

	public int id;
	public String name;
	public String identitycard;
	public String mobile;
	public String company;
	// 户籍所在省
	public int fromprovinceid;
	// 户籍所在城市
	public int fromcityid;
	// 户籍所在城市名
	public String fromcityname;
	// 户口所在地
	public int registeredresidenceid;
	// 数据是否完整
	public int infostatus;
	// 是否已经完成用户详细信息填写
	public int iscompleteuserinfo;
	/**
	 * 社保
	 */
	// 城市id
	public int tosocialcityid;
	// 社保省id
	public int tosocialprovinceid;
	// 社保城市名
	public String tosocialcityname;
	// 社保社保基数
	public double socialsecuritynumber;
	// 社保月缴费额
	public double socialpayment;
	// 社保服务费
	public double socialservicefees;
	// 社保状态
	public int socialstatus;

	// 方案数
	public int plancount;
	// 社保数
	public int socialcount;
	// 公积金数
	public int fundcount;
	// 个人所得税
	public int personalincometaxcount;

	/**
	 * 公积金
	 */
	// 公积金所在省
	public int tofundprovinceid;
	// 公积金所在城市
	public int tofundcityid;
	// 城市名
	public String tofundcityname;
	// 公积金基数
	public double fundsecuritynumber;
	// 个人公积金
	public double fundpayment;
	// 公积金服务费
	public double fundservicefees;
	// 公积金状态
	public int fundstatus;

	/**
	 * 个人所得税
	 */
	// 个人所得税所在省
	public int topersonalincometaxprovinceid;
	// 个人所得税所在城市
	public int topersonalincometaxcityid;
	// 个人所得税所在城市名称
	public String topersonalincometaxcityname;
	// 基数
	public double personalincometaxsecuritynumber;
	// 个人所得税
	public double personalincometaxpayment;
	// 个人所得税服务费
	public double personalincometaxservicefees;
	// 个人所得税状态
	public int personalincometaxstatus;

	// 总计每月缴费额
	public double totalpayment;

	/**
	 * Object.clone makes a shallow copy; because this class implements Cloneable it does not throw
	 * here, but callers must still handle the declared exception.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The return type is Object, so callers cast the result back to Entity_Socialplan.
		return super.clone();
	}

	/**
	 * Prints every instance field in declaration order; the static YES and NO are not included.
	 */
	@Override
	public String toString() {
		return "Entity_Socialplan [id=" + id + ", name=" + name
				+ ", identitycard=" + identitycard + ", mobile=" + mobile
				+ ", company=" + company + ", fromprovinceid=" + fromprovinceid
				+ ", fromcityid=" + fromcityid + ", fromcityname="
				+ fromcityname + ", registeredresidenceid="
				+ registeredresidenceid + ", infostatus=" + infostatus
				+ ", iscompleteuserinfo=" + iscompleteuserinfo
				+ ", tosocialcityid=" + tosocialcityid
				+ ", tosocialprovinceid=" + tosocialprovinceid
				+ ", tosocialcityname=" + tosocialcityname
				+ ", socialsecuritynumber=" + socialsecuritynumber
				+ ", socialpayment=" + socialpayment + ", socialservicefees="
				+ socialservicefees + ", socialstatus=" + socialstatus
				+ ", plancount=" + plancount + ", socialcount=" + socialcount
				+ ", fundcount=" + fundcount + ", personalincometaxcount="
				+ personalincometaxcount + ", tofundprovinceid="
				+ tofundprovinceid + ", tofundcityid=" + tofundcityid
				+ ", tofundcityname=" + tofundcityname
				+ ", fundsecuritynumber=" + fundsecuritynumber
				+ ", fundpayment=" + fundpayment + ", fundservicefees="
				+ fundservicefees + ", fundstatus=" + fundstatus
				+ ", topersonalincometaxprovinceid="
				+ topersonalincometaxprovinceid + ", topersonalincometaxcityid="
				+ topersonalincometaxcityid + ", topersonalincometaxcityname="
				+ topersonalincometaxcityname
				+ ", personalincometaxsecuritynumber="
				+ personalincometaxsecuritynumber + ", personalincometaxpayment="
				+ personalincometaxpayment + ", personalincometaxservicefees="
				+ personalincometaxservicefees + ", personalincometaxstatus="
				+ personalincometaxstatus + ", totalpayment=" + totalpayment
				+ "]";
	}
}
