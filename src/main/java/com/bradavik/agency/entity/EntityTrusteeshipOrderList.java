/*
 * Represents one order in a list together with its nested order inputs in orderInfo and its
 * payment rows in detailInfo, plus three payment totals, numeric type and status codes with
 * separate names, and audit strings. The nested types are Serializable too, so the whole graph
 * serializes together, provided the List assigned to detailInfo is a serializable implementation
 * such as ArrayList.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

/**
 *
 *	订单列表实体类
 */

public class EntityTrusteeshipOrderList implements Serializable {

    public int id;

    public int usermemberId;

    /**
     * responsibleId is a String, while usermemberId and accountId are ints.
     */
    public String responsibleId;

    public int accountId;

    public String orderNo;

    public int orderType;

    public String handleMonth;

    public String handleDeadline;

    public String executionMonth;

    public double enterprisePayment;

    public double personalPayment;

    public double totalPayment;

    public int orderStatus;

    public int handleStatus;

    /**
     * orderInfo has no initializer, so it stays null until set, and toString then prints
     * orderInfo=null.
     */
    public EntityTrusteeshipOrderInfoAll orderInfo;

    /**
     * detailInfo is also null by default, unlike the lists in EntitySetDepartmentInfo, so callers
     * must check it before iterating.
     */
    public List<EntityTrusteeshipPaymentDetail> detailInfo;

    public String remark;

    public String createdDate;

    public String createdBy;

    public String updatedDate;

    public String updatedBy;

    public String accountType;

    public String orderTypeName;

    public String orderStatusName;

    public String handleStatusName;

    @Override
    public String toString() {
        // Nests the full toString of orderInfo and of each detail row, so one order can yield a
        // very long line. responsibleId prints unquoted.
        return "EntityTrusteeshipOrderList{" +
                "id=" + id +
                ", usermemberId=" + usermemberId +
                ", responsibleId=" + responsibleId +
                ", accountId=" + accountId +
                ", orderNo='" + orderNo + '\'' +
                ", orderType=" + orderType +
                ", handleMonth='" + handleMonth + '\'' +
                ", handleDeadline='" + handleDeadline + '\'' +
                ", executionMonth='" + executionMonth + '\'' +
                ", enterprisePayment=" + enterprisePayment +
                ", personalPayment=" + personalPayment +
                ", totalPayment=" + totalPayment +
                ", orderStatus=" + orderStatus +
                ", handleStatus=" + handleStatus +
                ", orderInfo=" + orderInfo +
                ", detailInfo=" + detailInfo +
                ", remark='" + remark + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", accountType='" + accountType + '\'' +
                ", orderTypeName='" + orderTypeName + '\'' +
                ", orderStatusName='" + orderStatusName + '\'' +
                ", handleStatusName='" + handleStatusName + '\'' +
                '}';
    }
}
