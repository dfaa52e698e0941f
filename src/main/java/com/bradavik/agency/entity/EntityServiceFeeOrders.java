/*
 * A summary row for one service fee order: its id, employee name, create reason, amount,
 * transaction type and execution state.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityServiceFeeOrders implements Serializable {

    /**
     * The order id is a String key.
     */
    public String serviceFeeOrderId;
    public String employeeName;
    public int createReason;
    public double money;
    public int transactionType;
    /**
     * An int code that reads 0 when unset.
     */
    public int isImplemented;// 执行状态

    @Override
    public String toString() {
        return "EntityServiceFeeOrders{" +
                "serviceFeeOrderId='" + serviceFeeOrderId + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", createReason='" + createReason + '\'' +
                ", money=" + money +
                ", transactionType=" + transactionType +
                ", isImplemented='" + isImplemented + '\'' +
                '}';
    }
}
