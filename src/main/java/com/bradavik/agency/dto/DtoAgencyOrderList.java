package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityAgencyOrder;

import java.util.List;

/**
 * One page of the caller's agency orders of a business; totalCount counts all its orders.
 */
public class DtoAgencyOrderList extends DtoResult<DtoAgencyOrderList> {
    public int totalCount;
    public List<EntityAgencyOrder> itemList;

    @Override
    public String toString() {
        return "DtoAgencyOrderList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
