/*
 * Serializable wrapper around one double payment, 0 until set and printed by toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 工伤
 */

public class EntityBaseNumberPaymentItDetail implements Serializable {
    public double payment;  //个人应缴纳

    @Override
    public String toString() {
        return "EntityBaseNumberPaymentItDetail{" +
                "payment=" + payment +
                '}';
    }
}
