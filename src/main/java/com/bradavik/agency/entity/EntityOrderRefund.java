/*
 * One refund record row: creation date, execution year and month, amount, status and id. All
 * fields are public and unchecked.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 退款记录的item
 *
 */
public class EntityOrderRefund implements Serializable{

    public String createDate;
    /**
     * excuteYear is a String while excuteMonth is an int, so callers that combine them must
     * convert one side.
     */
    public String excuteYear;
    public int excuteMonth;
    public double payment;
    public int status;

    @Override
    public String toString() {
        return "EntityOrderRefund{" +
                "createDate='" + createDate + '\'' +
                ", excuteYear='" + excuteYear + '\'' +
                ", excuteMonth='" + excuteMonth + '\'' +
                ", payment='" + payment + '\'' +
                ", status='" + status + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * Declared after toString with no initializer, so it is null until assigned.
     */
    public String id;

}
