/*
 * Holds the full detail of one order: identifiers, product naming, contact fields, status, dates
 * and creator data, plus six lists of EntityServiceGroup. Almost every scalar is a String;
 * parentTypeId is the only int, so it alone reads 0 when missing, while the others read null. In
 * the sample each list element has serviceName, memberIds, createdBy and createdRole, and every
 * list holds a single entry. The class is Serializable, and toString dumps everything, appending
 * each list through its own toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

public class EntityGeneralOrderDetail implements Serializable {

    /**
     * orderId : 2008070220082569187018
     * orderNo : 202007023321
     * productId : 55
     * parentTypeId : 101
     * shortName :
     * logo :
     * orderDesc :
     * createdDate : 2020-07-08 15:04:39
     * phone :
     * email :
     * orderStatus : 3
     * statusName : 完成
     * unPaymentCnt : 0
     * innerName : 内部名称，核保单查询
     * outerName : 外部名称，核保单查询
     * parentTypeName : 车险
     * typeName : 车险规则体系W
     * createdRole : jniter
     * createdBy :
     * deadline : 2020-07-03 15:04:39
     * userId :
     * userName :
     * service : [{"serviceName":"查看报价","memberIds":"","createdBy":"","createdRole":"jniter"}]
     * firstResponsible : [{"serviceName":"search","memberIds":"","createdBy":"","createdRole":"mter"}]
     * currentResponsible : [{"serviceName":"search","memberIds":"","createdBy":"","createdRole":"jniter"}]
     * coordinator : [{"serviceName":"导出报价","memberIds":"","createdBy":"","createdRole":"differ"}]
     * attention : [{"serviceName":"查询报价","memberIds":"","createdBy":"","createdRole":"sysu"}]
     * srcPlatform : 1
     * mark : 1
     * backUpdatedBy :
     * backUpdatedDate : 08:30:35
     * updatedDate : 2019-11-22 08:30:35
     * charge : [{"serviceName":"导出报价","memberIds":"","createdBy":"","createdRole":"jniter"}]
     * backDesc : 内部描述
     */
    public String orderId;
    public String orderNo;
    /**
     * Kept as a String here even though EntityGeneralOrderDes holds productId as an int, so moving
     * the value between the two needs a parse or a format step.
     */
    public String productId;
    public int parentTypeId;
    public String shortName;
    public String logo;
    public String orderDesc;
    public String createdDate;
    public String phone;
    public String email;
    /**
     * orderStatus is a code and statusName its label; both arrive from the data and are never
     * derived from each other.
     */
    public String orderStatus;
    public String statusName;
    /**
     * A count held as text, e.g. "0" in the sample, so arithmetic on it needs Integer.parseInt and
     * must handle null.
     */
    public String unPaymentCnt;
    public String innerName;
    public String outerName;
    public String parentTypeName;
    public String typeName;
    public String createdRole;
    public String createdBy;
    public String deadline;
    public String userId;
    public String userName;
    public String srcPlatform;
    public String mark;
    public String backUpdatedBy;
    /**
     * In the sample this carries only a time of day, unlike updatedDate, which has a full date and
     * time, so one parsing pattern cannot read both fields.
     */
    public String backUpdatedDate;
    public String updatedDate;
    public String backDesc;
    /**
     * All six lists share the element type EntityServiceGroup; any of them may be null or empty,
     * and toString prints a null list as null.
     */
    public List<EntityServiceGroup> service;
    public List<EntityServiceGroup> firstResponsible;
    public List<EntityServiceGroup> currentResponsible;
    public List<EntityServiceGroup> coordinator;
    public List<EntityServiceGroup> attention;
    public List<EntityServiceGroup> charge;

    /**
     * The field order in the output differs from the declaration order: the role lists come before
     * srcPlatform and charge after updatedDate, so read log lines by label, not by position.
     */
    @Override
    public String toString() {
        return "EntityGeneralOrderDetail{" +
                "orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", productId='" + productId + '\'' +
                ", parentTypeId=" + parentTypeId +
                ", shortName='" + shortName + '\'' +
                ", logo='" + logo + '\'' +
                ", orderDesc='" + orderDesc + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", statusName='" + statusName + '\'' +
                ", unPaymentCnt='" + unPaymentCnt + '\'' +
                ", innerName='" + innerName + '\'' +
                ", outerName='" + outerName + '\'' +
                ", parentTypeName='" + parentTypeName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", createdRole='" + createdRole + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", deadline='" + deadline + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", service=" + service +
                ", firstResponsible=" + firstResponsible +
                ", currentResponsible=" + currentResponsible +
                ", coordinator=" + coordinator +
                ", attention=" + attention +
                ", srcPlatform='" + srcPlatform + '\'' +
                ", mark='" + mark + '\'' +
                ", backUpdatedBy='" + backUpdatedBy + '\'' +
                ", backUpdatedDate='" + backUpdatedDate + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", charge=" + charge +
                ", backDesc='" + backDesc + '\'' +
                '}';
    }
}
