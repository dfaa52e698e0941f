/*
 * Reports whether a service period applies, with that period's state, length, money, begin and end
 * strings, id, and deduction, refund and payment amounts; no constructor is declared, so all
 * fields start at false, 0 or null.
 */
package com.bradavik.agency.dto;

/**
 * @explain:判断是否在服务期
 */
public class DtoIsInServicePeriod extends DtoResult<DtoIsInServicePeriod> {
    public boolean isInServicePeriod;   //是否在服务期
    public int state;
    public int length;
    public double money;
    public String begin;
    public String end;
    /**
     * A long, yet toString wraps it in single quotes like the String fields.
     */
    public long servicePeriodId;
    public double totalDeduction;
    public double totalRefund;
    public double payment;

    @Override
    public String toString() {
        return "DtoIsInServicePeriod{" +
                "isInServicePeriod=" + isInServicePeriod +
                ", state=" + state +
                ", length=" + length +
                ", money=" + money +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", servicePeriodId='" + servicePeriodId + '\'' +
                ", totalDeduction=" + totalDeduction +
                ", totalRefund=" + totalRefund +
                ", payment=" + payment +
                '}';
    }
}
