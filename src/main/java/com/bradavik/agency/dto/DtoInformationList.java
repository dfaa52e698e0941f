/*
 * Holds a list of EntityInformationList items with an int totalCount, on a DtoResult subtype typed
 * on itself; toString shows both.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityInformationList;

import java.util.List;

/**
 * @explain:推荐阅读
 */
public class DtoInformationList extends DtoResult<DtoInformationList> {
    public int totalCount;
    public List<EntityInformationList> itemList;

    public DtoInformationList() {
    }

    @Override
    public String toString() {
        return "DtoInformationList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
