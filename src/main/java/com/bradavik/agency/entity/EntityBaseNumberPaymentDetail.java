/*
 * Serializable per-insurance-type payment row: company and individual bases, ratios, addition
 * amounts and resulting money, plus selection, user-type, agent and mobile flags and a remark.
 * Each value is a public field assigned from outside and none is derived here, so the money fields
 * agree with base and ratio only if whoever fills them makes them agree.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 基数--示列数据
 */

public class EntityBaseNumberPaymentDetail implements Serializable {
    /**
     * An int id, 0 until assigned.
     */
    public int baseNumberId;//  基数表id
    public int insuranceType;
    public String insuranceTypeName;
    public boolean userType;
    /**
     * A mutable flag defaulting to false; a caller can toggle it directly.
     */
    public boolean isSelected;
    public double companyBaseNumber;
    public double individualBaseNumber;
    public double companyRatio;
    public double individualRatio;
    public double companyAdditionAmount;
    public double individualAdditionAmount;
    public double companyMoney;
    public double individualMoney;
    public int paymentType;
    /**
     * False by default, like the other boolean flags here.
     */
    public boolean isPayToAgent;// 是否给代理商
    public String remark; //备注
    public boolean isMobile;

    /**
     * Lists every field in declaration order, with only the two strings quoted.
     */
    @Override
    public String toString() {
        return "EntityBaseNumberPaymentDetail{" +
                "baseNumberId=" + baseNumberId +
                ", insuranceType=" + insuranceType +
                ", insuranceTypeName='" + insuranceTypeName + '\'' +
                ", userType=" + userType +
                ", isSelected=" + isSelected +
                ", companyBaseNumber=" + companyBaseNumber +
                ", individualBaseNumber=" + individualBaseNumber +
                ", companyRatio=" + companyRatio +
                ", individualRatio=" + individualRatio +
                ", companyAdditionAmount=" + companyAdditionAmount +
                ", individualAdditionAmount=" + individualAdditionAmount +
                ", companyMoney=" + companyMoney +
                ", individualMoney=" + individualMoney +
                ", paymentType=" + paymentType +
                ", isPayToAgent=" + isPayToAgent +
                ", remark='" + remark + '\'' +
                ", isMobile=" + isMobile +
                '}';
    }
}
