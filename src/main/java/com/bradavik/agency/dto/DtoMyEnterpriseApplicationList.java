/*
 * Holds a list of EntityMyEnterpriseApplication items with an int totalCount, on a DtoResult
 * subtype typed on itself; toString prints both fields.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityMyEnterpriseApplication;

import java.util.List;

public class DtoMyEnterpriseApplicationList extends DtoResult<DtoMyEnterpriseApplicationList> {
    public int totalCount;
    public List<EntityMyEnterpriseApplication> itemList;

    public DtoMyEnterpriseApplicationList() {
    }

    @Override
    public String toString() {
        return "DtoMyEnterpriseApplicationList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
