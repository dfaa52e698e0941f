/*
 * Holds a list of EntityOtherFee items with an int totalCount, on a DtoResult subtype typed on
 * itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityOtherFee;

import java.util.List;

public class DtoOtherFeeList extends DtoResult<DtoOtherFeeList> {
    public List<EntityOtherFee> itemList ;
    public int totalCount;

    public DtoOtherFeeList() {

    }

    @Override
    public String toString() {
        // Output is labelled DtoAddEnterpriseList, not with this class's name.
        return "DtoAddEnterpriseList{" +
                "itemList=" + itemList +
                ", totalCount=" + totalCount +
                '}';
    }
}
