/*
 * Holds one product-type row: product id, inner and outer names, short name, logo, type name, an
 * order count and a service-required value. Every field is a String matching the sample keys,
 * including the count and the flag, so callers must parse them; e.g. an orderCnt of "12" needs
 * Integer.parseInt before any arithmetic.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderAllType implements Serializable {

    /**
     * productId : 1
     * innerName : 内部名称，核保单查询
     * outerName : 外部名称，核保单查询
     * shortName :
     * logo :
     * typeName : 产品类型名称
     * orderCnt : 总计
     * isServiceRequired : 是否必填
     */
    public String productId;
    public String innerName;
    public String outerName;
    public String shortName;
    public String logo;
    public String typeName;
    public String orderCnt;
    /**
     * A String, not a boolean, so a check must compare text rather than test it directly.
     */
    public String isServiceRequired;
    @Override
    public String toString() {
        return "EntityGeneralOrderAllType{" +
                "productId='" + productId + '\'' +
                ", innerName='" + innerName + '\'' +
                ", outerName='" + outerName + '\'' +
                ", shortName='" + shortName + '\'' +
                ", logo='" + logo + '\'' +
                ", typeName='" + typeName + '\'' +
                ", orderCnt='" + orderCnt + '\'' +
                ", isServiceRequired='" + isServiceRequired + '\'' +
                '}';
    }
}
