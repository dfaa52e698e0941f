/*
 * Holds a list of information-type entities with a total count, on a DtoResult subtype typed on
 * itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityInformationTypeList;

import java.util.List;

/**
 * @explain:资讯类型列表
 */
public class DtoInformationTypeList extends DtoResult<DtoInformationTypeList> {
    /**
     * Declared long, where the sibling list classes use int or String.
     */
    public long totalCount;
    public List<EntityInformationTypeList> itemList;

    public DtoInformationTypeList() {
    }

    @Override
    public String toString() {
        return "DtoInformationTypeList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
