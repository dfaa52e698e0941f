/*
 * Holds a list of result entities with a count, on a DtoResult subtype typed on itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderResultList;

import java.util.List;

public class DtoGeneralOrderResultList extends DtoResult<DtoGeneralOrderResultList> {
    /**
     * A String, so it is null when unset and must be parsed before any numeric use.
     */
    public String totalCount;
    public List<EntityGeneralOrderResultList> itemList;

    public DtoGeneralOrderResultList() {
    }

    @Override
    public String toString() {
        return "DtoGeneralOrderResultList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
