/*
 * Carries two independent count-and-list pairs: totalCount with itemList of user entries, and
 * otherTotalCount with otherItemList of other entries. Neither count is derived from its list, and
 * toString prints all four fields in declaration order.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityServiceFeeOtherInfo;
import com.bradavik.agency.entity.EntityServiceFeeUserInfo;

import java.util.List;

public class DtoServiceFeeManifestItemList extends DtoResult<DtoServiceFeeManifestItemList> {
    public int totalCount;
    public int otherTotalCount;

    public List<EntityServiceFeeUserInfo> itemList;
    public List<EntityServiceFeeOtherInfo> otherItemList;

    @Override
    public String toString() {
        return "DtoServiceFeeManifestItemList{" +
                "totalCount=" + totalCount +
                ", otherTotalCount=" + otherTotalCount +
                ", itemList=" + itemList +
                ", otherItemList=" + otherItemList +
                '}';
    }
}
