/*
 * Holds a list of deposit orders together with a total count.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityDepositOrder;

import java.util.List;

public class DtoDepositOrderList extends DtoResult<DtoDepositOrderList> {

    /**
     * Nothing here keeps totalCount equal to itemList.size(), because each is set on its own.
     */
    public int totalCount;

    public List<EntityDepositOrder> itemList;


    @Override
    public String toString() {
        return "DtoDepositOrderList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
