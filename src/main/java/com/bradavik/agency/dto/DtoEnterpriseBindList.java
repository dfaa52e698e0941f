/*
 * Carries a list of enterprise bind records in itemList, with no count field. toString prints only
 * the list.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEnterpriseBindInfo;

import java.util.List;

public class DtoEnterpriseBindList extends DtoResult<DtoEnterpriseBindList> {
    public List<EntityEnterpriseBindInfo> itemList;

    @Override
    public String toString() {
        return "DtoEnterpriseBindList{" +
                "itemList=" + itemList +
                '}';
    }
}
