/*
 * Holds a list of EntityInsuredAgencyOrder items with employeeName, totalCount, totalMoney and
 * payMonths, on a DtoResult subtype typed on itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityInsuredAgencyOrder;

import java.util.List;

/**
 * @explain:企业订单列表
 */
public class DtoInsuredAgencyOrderList extends DtoResult<DtoInsuredAgencyOrderList> {
    public String employeeName;
    public int totalCount;
    /**
     * A double set as received; it is not summed from itemList here.
     */
    public double totalMoney;
    public int payMonths;
    public List<EntityInsuredAgencyOrder> itemList;

    public DtoInsuredAgencyOrderList() {
    }

    @Override
    public String toString() {
        return "DtoInsuredAgencyOrderList{" +
                "employeeName='" + employeeName + '\'' +
                ", totalCount=" + totalCount +
                ", totalMoney=" + totalMoney +
                ", payMonths=" + payMonths +
                ", itemList=" + itemList +
                '}';
    }
}
