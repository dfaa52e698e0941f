/*
 * Represents one special-service order as public fields. money is a double, so toString prints it
 * in Double.toString form, for example 1.0E7 for ten million rather than 10000000.0.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 特殊服务下单
 */
public class EntitySpecialServiceOrder implements Serializable{

    public int id;

    public double money;

    public String productName;

    public String itemNominal;

    public int status;

    /**
     * status holds the numeric code and statusName its text. Nothing here keeps the two in step,
     * so whoever fills one must fill the other.
     */
    public String statusName;

    public String createdDate;

    @Override
    public String toString() {
        return "EntitySpecialServiceOrder{" +
                "id=" + id +
                ", money=" + money +
                ", productName='" + productName + '\'' +
                ", itemNominal='" + itemNominal + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", createdDate='" + createdDate + '\'' +
                '}';
    }
}
