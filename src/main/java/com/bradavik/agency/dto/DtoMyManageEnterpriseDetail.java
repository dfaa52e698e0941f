/*
 * Describes one managed enterprise: names, address, town id, contact details, owner, status codes,
 * a waiting-message count, plan count, money figures, account grade and remark, all public and
 * unset until filled.
 */
package com.bradavik.agency.dto;

public class DtoMyManageEnterpriseDetail extends DtoResult<DtoMyManageEnterpriseDetail> {
    public String orgFullName;
    public String orgShortName;
    public String companyAddress;
    public int townID;
    public String contactPerson;
    public String contactTel;
    public String email;
    public String onwerName;
    public int currentStates;
    /**
     * uthStatus and authStatus are two separate ints, each defaulting to 0.
     */
    public int uthStatus;
    public int waitmsgcount;
    /**
     * planCount is a String, while the other counts are ints.
     */
    public String planCount;
    public double currorcextMoney;
    public double balance;
    public int accountGrade;
    public int authStatus;
    public String remark;

    public DtoMyManageEnterpriseDetail() {
    }

    @Override
    public String toString() {
        // The remark field appears as Remark, with a capital R, in the output.
        return "DtoMyManageEnterpriseDetail{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", townID=" + townID +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", email='" + email + '\'' +
                ", onwerName='" + onwerName + '\'' +
                ", currentStates=" + currentStates +
                ", uthStatus=" + uthStatus +
                ", waitmsgcount=" + waitmsgcount +
                ", planCount='" + planCount + '\'' +
                ", currorcextMoney=" + currorcextMoney +
                ", balance=" + balance +
                ", accountGrade=" + accountGrade +
                ", authStatus=" + authStatus +
                ", Remark='" + remark + '\'' +
                '}';
    }
}
