/*
 * Holds the full detail of one trusteeship account: identity and login strings, numeric type, city
 * and pay-mode codes each paired with a separate name string, a validity window, audit strings,
 * and fee and count totals. All fields are public and set independently, so a code such as
 * hostingType and its text hostingTypeName are not kept consistent by this class. The validity and
 * audit dates are strings, while paymentDate and the three due-date fields are ints. Without a
 * declared serialVersionUID, adding a field changes the derived stream ID and breaks reading older
 * serialized copies.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *	托管账户详情实体类
 */

public class EntityTrusteeshipAccountDetail implements Serializable {

    public int id;

    public int usermemberId;

    /**
     * managerId is a String, while usermemberId is an int, so the two ids cannot be compared or
     * copied without conversion.
     */
    public String managerId;

    public String accountType;

    public String serialNumber;

    public String loginName;

    public String loginPass;

    public String accountName;

    public int hostingType;

    public int cityId;

    public int payMode;

    /**
     * paymentDate and the due-date fields after it are ints, unlike validStartDate, validEndDate
     * and the audit dates, which are strings.
     */
    public int paymentDate;

    public int newDueDate;

    public int intoDueDate;

    public int attritionDueDate;

    /**
     * isValid is an int flag rather than a boolean, so any integer can be stored, and its meaning
     * rests on the caller.
     */
    public int isValid;

    public String validStartDate;

    public String validEndDate;

    public String remark;

    public String createdDate;

    public String createdBy;

    public String updatedDate;

    public String updatedBy;

    public String accountTypeName;

    public String hostingTypeName;

    public String cityName;

    public String payModeName;

    public String companyName;

    public String managerName;

    /**
     * Fees come in groups of total, enterprise share and personal share. No code here checks that
     * a total equals the sum of its two shares.
     */
    public double paymentFee;

    public double paymentEnterpriseFee;

    public double paymentPersonalFee;

    public double orderFee;

    public double orderEnterPriseFee;

    public double orderPersonalFee;

    public int increaseCnt;

    public int attritionCnt;

    public int orderCnt;

    public int paymentCnt;

    /**
     * The gen fields add a count and three money figures of their own. They are independent of the
     * payment and order groups above.
     */
    public int genOrdCnt;

    public double genPaidFee;

    public double genRefundFee;

    public double genTotlaFee;

    @Override
    public String toString() {
        // Prints managerId without quotes, unlike the other string fields, so its value cannot be
        // told apart from a number in the output.
        return "EntityTrusteeshipAccountDetail{" +
                "id=" + id +
                ", usermemberId=" + usermemberId +
                ", managerId=" + managerId +
                ", accountType='" + accountType + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", loginName='" + loginName + '\'' +
                ", loginPass='" + loginPass + '\'' +
                ", accountName='" + accountName + '\'' +
                ", hostingType=" + hostingType +
                ", cityId=" + cityId +
                ", payMode=" + payMode +
                ", paymentDate=" + paymentDate +
                ", newDueDate=" + newDueDate +
                ", intoDueDate=" + intoDueDate +
                ", attritionDueDate=" + attritionDueDate +
                ", isValid=" + isValid +
                ", validStartDate='" + validStartDate + '\'' +
                ", validEndDate='" + validEndDate + '\'' +
                ", remark='" + remark + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", accountTypeName='" + accountTypeName + '\'' +
                ", hostingTypeName='" + hostingTypeName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", payModeName='" + payModeName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", managerName='" + managerName + '\'' +
                ", paymentFee=" + paymentFee +
                ", paymentEnterpriseFee=" + paymentEnterpriseFee +
                ", paymentPersonalFee=" + paymentPersonalFee +
                ", orderFee=" + orderFee +
                ", orderEnterPriseFee=" + orderEnterPriseFee +
                ", orderPersonalFee=" + orderPersonalFee +
                ", increaseCnt=" + increaseCnt +
                ", attritionCnt=" + attritionCnt +
                ", orderCnt=" + orderCnt +
                ", paymentCnt=" + paymentCnt +
                ", genOrdCnt=" + genOrdCnt +
                ", genPaidFee=" + genPaidFee +
                ", genRefundFee=" + genRefundFee +
                ", genTotlaFee=" + genTotlaFee +
                '}';
    }
}
