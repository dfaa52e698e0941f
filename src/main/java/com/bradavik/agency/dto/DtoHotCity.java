/*
 * Holds a list of EntityCity items on a DtoResult subtype typed on itself, with no count field;
 * toString prints only the list.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityCity;

import java.util.List;

/**
 * @explain:城市列表
 */
public class DtoHotCity extends DtoResult<DtoHotCity> {
    public List<EntityCity> itemList;

    public DtoHotCity() {
    }

    @Override
    public String toString() {
        return "DtoHotCity{" +
                "itemList=" + itemList +
                '}';
    }
}
