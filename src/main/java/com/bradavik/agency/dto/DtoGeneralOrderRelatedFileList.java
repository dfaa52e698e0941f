/*
 * Holds a list of related-file entities with a totalCount, on a DtoResult subtype typed on itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderRelatedFileList;

import java.util.List;

public class DtoGeneralOrderRelatedFileList extends DtoResult<DtoGeneralOrderRelatedFileList> {
    /**
     * totalCount is a String, so it stays null when unset, and toString prints it without quotes.
     */
    public String totalCount;
    public List<EntityGeneralOrderRelatedFileList> itemList;

    public DtoGeneralOrderRelatedFileList() {
    }

    @Override
    public String toString() {
        return "DtoGeneralOrderRelatedFileList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
