/*
 * Pairs an int total with a list of fee manifest entries. The total is stored as received and is
 * not recomputed from the list's size.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityServiceFeeManifest;

import java.util.List;

/**
 * 查询服务费清单列表Dto
 */
public class DtoServiceFeeManifestList extends DtoResult<DtoServiceFeeManifestList> {
    public int totalCount; // 总项数
    public List<EntityServiceFeeManifest> itemList;

    @Override
    public String toString() {
        return "DtoVipServicePeriodList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
