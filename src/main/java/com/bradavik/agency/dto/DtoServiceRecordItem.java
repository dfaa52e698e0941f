/*
 * Carries an int total, a double payment sum and a list of record entries. totalPayment is stored
 * as received and not summed from the list.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityServiceAgencyRecordItem;

import java.util.List;

/**
 * 服务记录列表Item的Dto
 */
public class DtoServiceRecordItem extends DtoResult<DtoServiceRecordItem> {
    public int totalCount; // 总项数
    public double totalPayment; // 购买保险总费用
    public List<EntityServiceAgencyRecordItem> itemList;

    @Override
    public String toString() {
        return "DtoServiceRecordItem{" +
                "totalCount=" + totalCount +
                ", totalPayment=" + totalPayment +
                ", itemList=" + itemList +
                '}';
    }
}
