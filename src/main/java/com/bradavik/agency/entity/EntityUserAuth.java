/*
 * Holds one real-name verification record as a greenDAO-persisted, Serializable bean: the person's
 * name, ID number, phone, ID photo location, organisation short code, review result, verification
 * mode, review date and reviewer. Values can come from the all-columns constructor, or from the
 * no-argument constructor followed by setters or direct writes to the public fields. Both paths
 * write the same fields, so a getter returns whatever was written last.
 */
package com.bradavik.agency.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 实名认证
 */
@Entity
public class EntityUserAuth implements Serializable {

    /**
     * Kept fixed so that instances serialized before a compatible edit to the class can still be
     * read back; changing it makes older serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This is the local database key only. With autoincrement, a null value on insert lets the
     * database assign the next row id.
     */
    @Id(autoincrement = true)
    private Long greendaoId;

    /**
     * Takes every stored column in the order the fields are declared; pass null for greendaoId
     * when the record has not been saved yet.
     */
    public EntityUserAuth(Long greendaoId, String personalName, String personalIdCardNo, String mobilePhone,
                          String idCardInfoUrl, String orgShortCode, int uthStatus, int authMode, String auditDate,
                          String auditBy) {
        this.greendaoId = greendaoId;
        this.personalName = personalName;
        this.personalIdCardNo = personalIdCardNo;
        this.mobilePhone = mobilePhone;
        this.idCardInfoUrl = idCardInfoUrl;
        this.orgShortCode = orgShortCode;
        this.uthStatus = uthStatus;
        this.authMode = authMode;
        this.auditDate = auditDate;
        this.auditBy = auditBy;
    }

    @Override
    public String toString() {
        // Prints every field except greendaoId, so two rows holding equal data print identically
        // even when their database keys differ.
        return "EntityUserAuth{" +
                ", personalName='" + personalName + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", idCardInfoUrl='" + idCardInfoUrl + '\'' +
                ", orgShortCode='" + orgShortCode + '\'' +
                ", uthStatus=" + uthStatus +
                ", authMode=" + authMode +
                ", auditDate='" + auditDate + '\'' +
                ", auditBy='" + auditBy + '\'' +
                '}';
    }

    /*实名的真实姓名*/
    public String personalName;
    /*实名的证件号码*/
    public String personalIdCardNo;
    /*实名的手机号码*/
    public String mobilePhone;
    /*身份证照片*/
    public String idCardInfoUrl;
    /*实名组织简称*/
    public String orgShortCode;
    /*审核结果*/
    public int uthStatus;
    /*认证方式*/
    public int authMode;
    /*审核日期*/
    public String auditDate;
    /*审核人*/
    public String auditBy;


    /**
     * Leaves every string null and both int codes at 0 until they are set through setters or the
     * public fields.
     */
    public EntityUserAuth() {
    }


    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }



    public String getPersonalName() {
        return this.personalName;
    }


    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }


    public String getPersonalIdCardNo() {
        return this.personalIdCardNo;
    }


    public void setPersonalIdCardNo(String personalIdCardNo) {
        this.personalIdCardNo = personalIdCardNo;
    }


    public String getMobilePhone() {
        return this.mobilePhone;
    }


    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }


    public String getIdCardInfoUrl() {
        return this.idCardInfoUrl;
    }


    public void setIdCardInfoUrl(String idCardInfoUrl) {
        this.idCardInfoUrl = idCardInfoUrl;
    }


    public String getOrgShortCode() {
        return this.orgShortCode;
    }


    public void setOrgShortCode(String orgShortCode) {
        this.orgShortCode = orgShortCode;
    }


    public int getUthStatus() {
        return this.uthStatus;
    }


    public void setUthStatus(int uthStatus) {
        this.uthStatus = uthStatus;
    }


    public int getAuthMode() {
        return this.authMode;
    }


    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }


    public String getAuditDate() {
        return this.auditDate;
    }


    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }


    public String getAuditBy() {
        return this.auditBy;
    }


    public void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }
}
