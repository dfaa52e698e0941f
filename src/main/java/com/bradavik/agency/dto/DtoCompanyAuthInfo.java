/*
 * Carries a company's verification submission and its review outcome as public fields: the licence
 * image, registration numbers, the legal representative's identity and ID images, an authorization
 * letter, contact details with a verification code, and the review state with its failure reason.
 * Its only behaviour is toString, which prints every field in declaration order. String fields and
 * the int companyCityId are wrapped in single quotes.
 */
package com.bradavik.agency.dto;

public class DtoCompanyAuthInfo extends DtoResult<DtoResult> {
    /*
     * 营业执照
     */
    public String businessLicenseImg;
    public String orgFullName;//公司名称
    public String orgShortName;//公司简称
    public int companyCityId;//公司所在地
    public String companyAddress;//详细地址
    public String legalPersonName;//法人代表姓名
    public String taxRegistNumber;//税务登记证号
    public String organizationCode;//组织机构代码
    public String creditNumber;//信用代码
    public String legalPersonID;//法人代表证件号码

    /*
     * 身份证
     */
    public String legalPersonIDImg01;//正面
    public String legalPersonIDImg02;//反面

    /*
     * 法定代表人授权书
     */
    public String attorneyPowerUrl_file;
    public boolean isChangeStatus;//修改标记
    /**
     * As a plain int this defaults to 0 until assigned, and 0 is none of the three listed states.
     */
    public int authStatus;//认证状态 【1已提交，审核中 2.已认证 3.已拒绝】
    /**
     * Nothing in this class links authFailReason to authStatus. Callers set and read each one on
     * its own.
     */
    public String authFailReason;//失败原因
    public String contactPerson;//联系人
    public String contactMobile;//联系人手机
    public String verificationCode;//验证码

    /**
     * Defaults to 0 until assigned, and 0 is neither of the two listed levels.
     */
    public int authLevel;//1：法定代表人，2：非法定代表人

    @Override
    public String toString() {
        // Booleans and the ints authStatus and authLevel print bare. Any string left unassigned
        // prints as 'null' inside quotes.
        return "DtoCompanyAuthInfo{" +
                "businessLicenseImg='" + businessLicenseImg + '\'' +
                ", orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", companyCityId='" + companyCityId + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", legalPersonName='" + legalPersonName + '\'' +
                ", taxRegistNumber='" + taxRegistNumber + '\'' +
                ", organizationCode='" + organizationCode + '\'' +
                ", creditNumber='" + creditNumber + '\'' +
                ", legalPersonID='" + legalPersonID + '\'' +
                ", legalPersonIDImg01='" + legalPersonIDImg01 + '\'' +
                ", legalPersonIDImg02='" + legalPersonIDImg02 + '\'' +
                ", attorneyPowerUrl_file='" + attorneyPowerUrl_file + '\'' +
                ", isChangeStatus=" + isChangeStatus +
                ", authStatus=" + authStatus +
                ", authFailReason='" + authFailReason + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                ", authLevel=" + authLevel +
                '}';
    }
}
