/*
 * Holds a list of EntityCustomMenuList items with an int totalCount, on a DtoResult subtype typed
 * on itself; toString prints both.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityCustomMenuList;

import java.util.List;

/**
 * @explain:主页最新业务信息列表(短信列表信息)
 */
public class DtoMainServiceList extends DtoResult<DtoMainServiceList>{
    public int totalCount;
    public List<EntityCustomMenuList> itemList;

    public DtoMainServiceList() {
    }

    @Override
    public String toString() {
        return "DtoMainServiceList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
