/*
 * Summarizes record and order figures for an account: counts as ints and fees as doubles, split
 * into enterprise, personal and total. Nothing checks that a total equals its two parts.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *	托管缴费方案实体类
 */

public class EntityTrusteeshipPaymentPlan implements Serializable {

    public int recordCnt;

    public double recordEnterpriseFee;

    public double recordPersonalFee;

    public double recordTotalFee;

    public int increaseCnt;

    public int attritionCnt;

    public double orderEnterpriseFee;

    public double orderPersonalFee;

    public double orderTotalFee;

    @Override
    public String toString() {
        // Wraps every value, numeric ones included, in single quotes, for example recordCnt='3',
        // recordTotalFee='1200.5'.
        return "EntityTrusteeshipPaymentPlan{" +
                "recordCnt='" + recordCnt + '\'' +
                ", recordEnterpriseFee='" + recordEnterpriseFee + '\'' +
                ", recordPersonalFee='" + recordPersonalFee + '\'' +
                ", recordTotalFee='" + recordTotalFee + '\'' +
                ", increaseCnt='" + increaseCnt + '\'' +
                ", attritionCnt='" + attritionCnt + '\'' +
                ", orderEnterpriseFee='" + orderEnterpriseFee + '\'' +
                ", orderPersonalFee='" + orderPersonalFee + '\'' +
                ", orderTotalFee='" + orderTotalFee + '\'' +
                '}';
    }
}
