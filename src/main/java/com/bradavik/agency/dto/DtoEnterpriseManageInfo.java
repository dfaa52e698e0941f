/*
 * Holds an enterprise's profile: full and short names, town id, address, contact person and
 * numbers, email, logo URL, a verification flag, and the legal representative's name and ID plus
 * the credit number. toString prints every field in declaration order. The eight earlier strings
 * are quoted, while legalPersonName, legalPersonID and creditNumber print bare.
 */
package com.bradavik.agency.dto;

public class DtoEnterpriseManageInfo extends DtoResult<DtoEnterpriseManageInfo> {
	/*
     * 公司名称
	 */
	public String orgFullName;

	/*
     * 公司简称
	 */
	public String orgShortName;

    /*
     * 所在地城市
     */
    public int townId;

    /*
     * 公司地址
     */
    public String companyAddress;

    /*
     * 联系人
     */
    public String contactPerson;

    /*
     * 联系电话
     */
    public String contactTel;

    /*
     * 联系手机
     */
    public String contactMobile;

    /*
     * 电子邮箱
     */
    public String email;


    /*
    * logo
    */
    public String logoUrl;

    /*
     * 认证状态
     */
    public boolean isAuthCompany;

    /**
     * These three legal fields stay null until assigned, and this class does not check their
     * format.
     */
    public String legalPersonName;

    public String legalPersonID;

    public String creditNumber;




    @Override
    public String toString() {
        return "DtoEnterpriseManageInfo{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", townId=" + townId +
                ", companyAddress='" + companyAddress + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", email='" + email + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", isAuthCompany=" + isAuthCompany +
                ", legalPersonName=" + legalPersonName +
                ", legalPersonID=" + legalPersonID +
                ", creditNumber=" + creditNumber +
                '}';
    }
}
