/*
 * Describes one product definition: numeric ids and codes held as ints, each followed by its
 * display name, then naming, logo, business code and several description texts. Because productId,
 * parentTypeId, typeId, pertain and productStatus are primitive ints, a missing or unset value
 * reads as 0 rather than null, so 0 cannot be told apart from absent. The class is Serializable.
 * toString dumps the fields for logging: ints bare, strings quoted.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderDes implements Serializable {

    /**
     * productId : 1
     * parentTypeId : 101
     * parentTypeName : 车险
     * typeId : 101007
     * typeName : 车险规则体系W
     * pertain : 1
     * pertainName : 平台体系
     * innerName : 内部名称，核保单查询
     * outerName : 外部名称，核保单查询
     * shortName :
     * businessCode : 机密代码
     * logo :
     * webLogo :
     * webDesc :
     * appDesc : 车险规则体系描述
     * backDesc : 内部描述
     * responsibleRole : rlz001
     * productStatus : 1
     * statusName : 正常
     * orderDescTemplate :
     * businessDesc : 机密描述
     */
    public int productId;
    public int parentTypeId;
    public String parentTypeName;
    /**
     * The sample typeId 101007 still fits an int, whose maximum is 2147483647; an id past that
     * would overflow when bound.
     */
    public int typeId;
    public String typeName;
    /**
     * pertain is a numeric code with its text in pertainName; the two are stored independently and
     * nothing here keeps them in step.
     */
    public int pertain;
    public String pertainName;
    public String innerName;
    public String outerName;
    public String shortName;
    public String businessCode;
    public String logo;
    public String webLogo;
    public String webDesc;
    public String appDesc;
    public String backDesc;
    public String responsibleRole;
    /**
     * productStatus pairs with statusName the same way: a number and a label set separately, with
     * no check that they agree.
     */
    public int productStatus;
    public String statusName;
    public String orderDescTemplate;
    public String businessDesc;

    /**
     * Ints print bare and strings quoted, e.g. productId=1 next to typeName='...'; a null string
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "DtoGeneralOrderDes{" +
                "productId=" + productId +
                ", parentTypeId=" + parentTypeId +
                ", parentTypeName='" + parentTypeName + '\'' +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", pertain=" + pertain +
                ", pertainName='" + pertainName + '\'' +
                ", innerName='" + innerName + '\'' +
                ", outerName='" + outerName + '\'' +
                ", shortName='" + shortName + '\'' +
                ", businessCode='" + businessCode + '\'' +
                ", logo='" + logo + '\'' +
                ", webLogo='" + webLogo + '\'' +
                ", webDesc='" + webDesc + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", backDesc='" + backDesc + '\'' +
                ", responsibleRole='" + responsibleRole + '\'' +
                ", productStatus=" + productStatus +
                ", statusName='" + statusName + '\'' +
                ", orderDescTemplate='" + orderDescTemplate + '\'' +
                ", businessDesc='" + businessDesc + '\'' +
                '}';
    }
}
