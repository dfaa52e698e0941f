/*
 * Summarizes one trusteeship account as public fields, with counts as ints and fees as doubles.
 * Nothing here ties paymentFee or otherFee to the counts.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *	托管账户实体类
 */

public class EntityTrusteeshipAccount implements Serializable {

    public int id;

    public String accountName;

    public int accountStatus;

    public int paymentRecordCnt;

    public int increaseCnt;

    public int attritionCnt;

    public double paymentFee;

    public double otherFee;

    @Override
    public String toString() {
        // Prints every field in declaration order with only accountName quoted. Unset numbers show
        // as 0 or 0.0.
        return "EntityTrusteeshipAccount{" +
                "id=" + id +
                ", accountName='" + accountName + '\'' +
                ", accountStatus=" + accountStatus +
                ", paymentRecordCnt=" + paymentRecordCnt +
                ", increaseCnt=" + increaseCnt +
                ", attritionCnt=" + attritionCnt +
                ", paymentFee=" + paymentFee +
                ", otherFee=" + otherFee +
                '}';
    }
}
