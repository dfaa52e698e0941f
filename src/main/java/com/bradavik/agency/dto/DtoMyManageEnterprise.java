/*
 * Holds a counted list of EntityEnterprise items, on a DtoResult subtype typed on itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEnterprise;

import java.util.List;

public class DtoMyManageEnterprise extends DtoResult<DtoMyManageEnterprise> {
    public int totalCount;
    public List<EntityEnterprise> itemList;

    public DtoMyManageEnterprise() {
    }

    @Override
    public String toString() {
        // Prints only itemList; totalCount is left out.
        return "DtoMyManageEnterprise{" +
                "itemList=" + itemList +
                '}';
    }
}
