/*
 * Carries an int total, a double fee sum and a list of order entries. Neither total is derived
 * from the list in this class.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

import java.util.List;

public class DtoTrusteeshipOrderList extends DtoResult<DtoTrusteeshipOrderList>{
    public int totalCount; // 总项数
    public double totalFee; // 服务总费用
    public List<EntityTrusteeshipOrderList> itemList;

    @Override
    public String toString() {
        return "DtoTrusteeshipOrderList{" +
                "totalCount=" + totalCount +
                ", totalFee=" + totalFee +
                ", itemList=" + itemList +
                '}';
    }
}
