/*
 * Serializable service-detail line for one insurance category: enterprise and personal bases,
 * ratios, floating amounts and payments plus the residence property, all public fields with no
 * computation.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 服务详情
 */

public class EntityAgencyOrderDetailsItem implements Serializable {

    /**
     * Nothing here derives a payment from its base and ratio; each amount keeps whatever value was
     * assigned.
     */
    public double enterprisePayment; //企业应缴纳
    public double personPayment;        //个人应缴纳
    public double enterpriseRatio;            //企业比例
    public double personalRatio;        //个人比例
    public double personalVariable;     //个人浮动金额
    public double enterpriseVariable;   //企业浮动金额
    public int categoryValue;       //险种
    public String categoryName;     //险种名称
    public double personalBase;    //个人基数
    public double enterpriseBase;  //企业基数
    /**
     * A separate field from personPayment; setting one never changes the other.
     */
    public double personalPayment;  //个人缴存
    public int fromPerResidenceProperty;    //户籍性质

    /**
     * Output begins with a comma after the brace and wraps the first six doubles in quotes, e.g.
     * enterprisePayment='12.5', while the later numbers print bare.
     */
    @Override
    public String toString() {
        return "EntityAgencyOrderDetailsItem{" +
                ", enterprisePayment='" + enterprisePayment + '\'' +
                ", personPayment='" + personPayment + '\'' +
                ", enterpriseRatio='" + enterpriseRatio + '\'' +
                ", personalRatio='" + personalRatio + '\'' +
                ", personalVariable='" + personalVariable + '\'' +
                ", enterpriseVariable='" + enterpriseVariable + '\'' +
                ", categoryValue=" + categoryValue +
                ", categoryName='" + categoryName + '\'' +
                ", personalBase=" + personalBase +
                ", enterpriseBase=" + enterpriseBase +
                ", personalPayment=" + personalPayment +
                ", fromPerResidenceProperty=" + fromPerResidenceProperty +
                '}';
    }
}
