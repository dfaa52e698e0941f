/*
 * Pairs an int total with a list of user file entries. The total is kept as received.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityUserFiles;

import java.util.List;

public class DtoUserFiles extends DtoResult<DtoUserFiles> {
    public int totalCount; // 总条数
    public List<EntityUserFiles> itemList;

    @Override
    public String toString() {
        return "DtoUserFiles{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
