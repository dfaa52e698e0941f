/*
 * Holds a cityId and a list of EntityDescription items kept under descriptions rather than
 * itemList, on a DtoResult subtype typed on itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityDescription;

import java.util.List;

/**
 * @explain:缴费说明
 */
public class DtoPayBusinessCityInfo extends DtoResult<DtoPayBusinessCityInfo>{
    public int cityId;
    public List<EntityDescription> descriptions;

    public DtoPayBusinessCityInfo() {
    }

    @Override
    public String toString() {
        return "DtoPayBusinessCityInfo{" +
                "cityId=" + cityId +
                ", descriptions=" + descriptions +
                '}';
    }
}
