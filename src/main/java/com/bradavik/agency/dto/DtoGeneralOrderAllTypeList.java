/*
 * Holds orders of all types in itemList together with a totalCount.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderAllType;

import java.util.List;

public class DtoGeneralOrderAllTypeList extends DtoResult<DtoGeneralOrderAllTypeList> {

    /**
     * A String rather than an int, so callers must parse it before doing arithmetic on it.
     */
    public String totalCount;
    public List<EntityGeneralOrderAllType> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
