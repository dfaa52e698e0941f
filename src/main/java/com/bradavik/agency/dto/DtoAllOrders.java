package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityAllOrders;

import java.util.List;

/**
 * The caller's orders of all businesses: one row per business with its order count.
 */
public class DtoAllOrders extends DtoResult<DtoAllOrders> {
    public int totalCount; // 总项数
    public List<EntityAllOrders> itemList;

    @Override
    public String toString() {
        return "DtoAllOrders{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
