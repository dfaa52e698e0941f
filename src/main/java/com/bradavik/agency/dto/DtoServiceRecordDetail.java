/*
 * Combines one record entry in item with a list of insurance entries in itemList. toString prints
 * the list first.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityInsurance;
import com.bradavik.agency.entity.EntityServiceAgencyRecordItem;

import java.util.List;

public class DtoServiceRecordDetail extends DtoResult<DtoServiceRecordDetail> {
    public List<EntityInsurance> itemList;
    public EntityServiceAgencyRecordItem item;


    @Override
    public String toString() {
        return "DtoServiceRecordDetail{" +
                "itemList=" + itemList +
                ", item=" + item +
                '}';
    }
}
