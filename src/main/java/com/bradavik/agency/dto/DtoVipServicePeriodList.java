/*
 * Pairs an int total with a list of period entries. The total is not counted from the list.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityVipServicePeriod;

import java.util.List;

/**
 * 查询购买时长列表的Dto
 */
public class DtoVipServicePeriodList extends DtoResult<DtoVipServicePeriodList> {
    public int totalCount; // 总项数
    public List<EntityVipServicePeriod> itemList;

    @Override
    public String toString() {
        return "DtoVipServicePeriodList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
