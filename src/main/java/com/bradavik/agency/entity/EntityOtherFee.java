/*
 * Describes one extra fee line on an order: fee type code and name, deal type, description,
 * creation date, contact, and two amounts. The fields are public and unchecked, and toString lists
 * them in declaration order.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityOtherFee implements Serializable {

    public String orderId;              // 订单号
    public String bizCode;              // 费种代码
    public String bizCodeName;          // 费种名称
    public int dealType;                // 费种类型
    public String description;          // 费种描述
    public String createDate;           // 创建日期
    public String person;               // 联系人
    /**
     * fee and serviceFee are separate doubles. Nothing here adds them, so any total is computed by
     * the caller.
     */
    public double fee;                  // 保费金额
    public double serviceFee;           // 服务费

    @Override
    public String toString() {
        return "EntityOtherFee{" +
                "orderId='" + orderId + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", bizCodeName='" + bizCodeName + '\'' +
                ", dealType=" + dealType +
                ", description='" + description + '\'' +
                ", createDate='" + createDate + '\'' +
                ", person='" + person + '\'' +
                ", fee=" + fee +
                ", serviceFee=" + serviceFee +
                '}';
    }
}
