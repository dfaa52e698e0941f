/*
 * Holds a list of general orders together with a totalCount.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderList;

import java.util.List;

public class DtoGeneralOrderList extends DtoResult<DtoGeneralOrderList>{

    /**
     * A String, so a count such as "25" must be parsed with Integer.parseInt before it is used as
     * a number.
     */
    public String totalCount;
    public List<EntityGeneralOrderList> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
