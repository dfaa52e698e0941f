/*
 * Holds a list of EntityDescription items, the same entity type that DtoPayBusinessCityInfo keeps
 * under descriptions.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityDescription;

import java.util.List;

/**
 * @explain:确认缴费-服务地区列表(订单描述)
 */
public class DtoOrderDescription extends DtoResult<DtoOrderDescription> {
    public List<EntityDescription> itemList;

    public DtoOrderDescription() {
    }

    @Override
    public String toString() {
        return "DtoOrderDescription{" +
                "itemList=" + itemList +
                '}';
    }
}
