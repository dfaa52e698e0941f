/*
 * Holds one payment line split into enterprise and personal sides, each with a base number, ratio,
 * variable, amount and payment, plus a total, two type codes with their names, and audit strings.
 * Values are stored exactly as given, and the object enforces no relation among ratio, base,
 * amount and payment.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *
 * 托管缴费明细实体类
 */


public class EntityTrusteeshipPaymentDetail implements Serializable {

    /**
     * calculationType and insuranceType are numeric codes, and their text comes separately in
     * calculationName and insuranceName. This class does not keep each code and its name in step.
     */
    public int calculationType;

    public int insuranceType;

    public double enterpriseBaseNumber;

    public double enterpriseRatio;

    public double enterpriseVariable;

    public double enterpriseAmount;

    public double enterprisePayment;

    public double personalBaseNumber;

    public double personalRatio;

    public double personalVariable;

    public double personalAmount;

    public double personalPayment;

    /**
     * totalPayment is not computed from enterprisePayment and personalPayment here, so it can
     * disagree with their sum.
     */
    public double totalPayment;

    public int id;

    public int recordId;

    public String remark;

    public String createdBy;

    public String createdDate;

    public String updatedDate;

    public String updatedBy;

    public String calculationName;

    public String insuranceName;

    @Override
    public String toString() {
        // Prints every field in declaration order, with the amounts in Double.toString form, for
        // example enterpriseRatio=0.16.
        return "EntityTrusteeshipPaymentDetail{" +
                "calculationType=" + calculationType +
                ", insuranceType=" + insuranceType +
                ", enterpriseBaseNumber=" + enterpriseBaseNumber +
                ", enterpriseRatio=" + enterpriseRatio +
                ", enterpriseVariable=" + enterpriseVariable +
                ", enterpriseAmount=" + enterpriseAmount +
                ", enterprisePayment=" + enterprisePayment +
                ", personalBaseNumber=" + personalBaseNumber +
                ", personalRatio=" + personalRatio +
                ", personalVariable=" + personalVariable +
                ", personalAmount=" + personalAmount +
                ", personalPayment=" + personalPayment +
                ", totalPayment=" + totalPayment +
                ", id=" + id +
                ", recordId=" + recordId +
                ", remark='" + remark + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", calculationName='" + calculationName + '\'' +
                ", insuranceName='" + insuranceName + '\'' +
                '}';
    }
}
