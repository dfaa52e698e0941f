/*
 * One payment fee setting with a code, a subject, a ratio and an int feeVariable, all printed by
 * toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityPaymentFeeConfig implements Serializable{
    public String feeCode;
    public String feeSubject;
    /**
     * A double, so feeRatio 0.08 prints as feeRatio=0.08.
     */
    public double feeRatio;
    public int feeVariable;

    @Override
    public String toString() {
        return "EntityPaymentFeeConfig{" +
                "feeCode='" + feeCode + '\'' +
                ", feeSubject='" + feeSubject + '\'' +
                ", feeRatio=" + feeRatio +
                ", feeVariable=" + feeVariable +
                '}';
    }
}
