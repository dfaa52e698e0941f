/*
 * Holds order messages in itemList with a totalCount stored as a String. toString prints the
 * count, then the list.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderMessageList;

import java.util.List;

public class DtoGeneralOrderMessageList extends DtoResult<DtoGeneralOrderMessageList> {

    public String totalCount;
    public List <EntityGeneralOrderMessageList> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderMessageList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
