/*
 * Holds one payment status string in a Serializable holder; the sample value 1 arrives as text, so
 * checks must compare with "1".
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderPaymentStatus implements Serializable {

    /**
     * paymentStatus : 1
     */
    public String paymentStatus;

    @Override
    public String toString() {
        return "EntityGeneralOrderPaymentStatus{" +
                "paymentStatus='" + paymentStatus + '\'' +
                '}';
    }
}
