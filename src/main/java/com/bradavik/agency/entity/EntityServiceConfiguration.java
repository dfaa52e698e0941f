/*
 * Service configuration: the system date string and three day settings, for new increase
 * deduction, transfer increase deduction and attrition. Each setting is paired with a type int,
 * and the class also holds a servicename.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityServiceConfiguration implements Serializable{

    /**
     * sysDate is kept as text, so date use needs parsing.
     */
    public String sysDate;

    /**
     * Each qqxb value has a matching Type field. The class stores the two independently, and both
     * are 0 until set.
     */
    public int qqxbNewIncreaseDeductionFeeDate;
    public int qqxbNewIncreaseDeductionFeeDateType;
    public int qqxbTransferreIncreaseDeductionFeeDate;
    public int qqxbTransferreIncreaseDeductionFeeDateType;
    public int qqxbAttritionDate;
    public int qqxbAttritionDateType;
    public String servicename;// 方案名称

    @Override
    public String toString() {
        return "EntityServiceConfiguration{" +
                "sysDate='" + sysDate + '\'' +
                ", qqxbNewIncreaseDeductionFeeDate=" + qqxbNewIncreaseDeductionFeeDate +
                ", qqxbNewIncreaseDeductionFeeDateType=" + qqxbNewIncreaseDeductionFeeDateType +
                ", qqxbTransferreIncreaseDeductionFeeDate=" + qqxbTransferreIncreaseDeductionFeeDate +
                ", qqxbTransferreIncreaseDeductionFeeDateType=" + qqxbTransferreIncreaseDeductionFeeDateType +
                ", qqxbAttritionDate=" + qqxbAttritionDate +
                ", qqxbAttritionDateType=" + qqxbAttritionDateType +
                '}';
    }
}
