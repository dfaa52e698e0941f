/*
 * Describes one VIP service period: an id, the creation, start and end dates as strings, a status
 * code, a person field, the fee and a description.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityVipServicePeriod implements Serializable{
    public int id;
    public String createDate;
    public String beginDate;
    public String endDate;
    public int status;// 状态
    public int person;
    /**
     * Stored as a double, so toString prints it with Java's default formatting, for example 200.0
     * for a fee of 200.
     */
    public double vipFee;// 服务费
    public String description; // 描述

    @Override
    public String toString() {
        return "EntityVipServicePeriod{" +
                "id=" + id +
                ", createDate='" + createDate + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", status=" + status +
                ", person=" + person +
                ", vipFee=" + vipFee +
                ", description='" + description + '\'' +
                '}';
    }
}
