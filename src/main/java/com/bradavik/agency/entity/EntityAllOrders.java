/*
 * Serializable summary of one business type in the all-orders list: a logo url, title, parent id,
 * order count and business code, as public fields.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 全部订单
 */

public class EntityAllOrders  implements Serializable {

    public String logoUrl;
    public String businessTitle;
    /**
     * A string id, while businessCount is an int starting at 0.
     */
    public String parentId;
    public int businessCount;
    public String bizCode;


    @Override
    public String toString() {
        return "EntityAllOrders{" +
                "logoUrl='" + logoUrl + '\'' +
                ", businessTitle='" + businessTitle + '\'' +
                ", bizCode=" + bizCode +
                ", businessCount=" + businessCount +
                ", parentId='" + parentId + '\'' +
                '}';
    }
}
