/*
 * Holds a list of enterprises, a total count and a single enterprise item side by side. Nothing
 * here limits a result to filling just one of them, and toString prints all three.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEnterprise;

import java.util.List;

public class DtoEnterpriseList extends DtoResult<DtoEnterpriseList> {

    public int totalCount;

    public List<EntityEnterprise> itemList;

    public EntityEnterprise item;

    @Override
    public String toString() {
        return "DtoEnterpriseList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                ", item=" + item +
                '}';
    }
}
