/*
 * One line of a refund breakdown: personal and company amounts for one insurance category, given
 * by an int code and a name.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 退款详情的明细
 *
 */
public class EntityRefundDetailItem implements Serializable{

    /**
     * The two amounts are kept apart. For example, 100.0 and 200.0 make a line total of 300.0 only
     * if the caller adds them.
     */
    public double personMoney;
    public double companyMoney;
    public int InsuranceCategory;
    public String InsuranceCategoryName;

    @Override
    public String toString() {
        return "EntityRefundDetailItem{" +
                "personMoney=" + personMoney +
                ", companyMoney=" + companyMoney +
                ", InsuranceCategory=" + InsuranceCategory +
                ", InsuranceCategoryName='" + InsuranceCategoryName + '\'' +
                '}';
    }
}
