/*
 * Holds a list of EntityOrderRefund items with an int count and a double money total.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityOrderRefund;

import java.util.List;

/**
 * @explain:减员列表
 */
public class DtoOrderRefundList extends DtoResult<DtoOrderRefundList> {
    public int totalCount;
    /**
     * Set as received and not summed from itemList here; 0.0 when unset.
     */
    public double totalMoney;
    public List<EntityOrderRefund> itemList;

    public DtoOrderRefundList() {
    }

    @Override
    public String toString() {
        return "DtoOrderRefundList{" +
                "totalCount=" + totalCount +
                ", totalMoney=" + totalMoney +
                ", itemList=" + itemList +
                '}';
    }
}
