/*
 * Bundles a member id, an order id and a mobile number as one Serializable value with a readable
 * toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityValidOrder implements Serializable {
    public long userMemberId;
    public long orderId;
    public String mobile;

    @Override
    public String toString() {
        return "EntityValidOrder{" +
                "userMemberId=" + userMemberId +
                ", orderId=" + orderId +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
