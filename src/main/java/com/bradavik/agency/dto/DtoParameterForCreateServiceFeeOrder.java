/*
 * Holds a list of EntityParameterForCreateServiceFeeOrder items together with a beginDate String.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityParameterForCreateServiceFeeOrder;

import java.util.List;

public class DtoParameterForCreateServiceFeeOrder extends DtoResult<DtoParameterForCreateServiceFeeOrder> {
    public List<EntityParameterForCreateServiceFeeOrder> itemList;
    /**
     * A plain String, not parsed or checked here.
     */
    public String beginDate;

    public DtoParameterForCreateServiceFeeOrder() {
    }

    @Override
    public String toString() {
        // Prints beginDate before itemList, the reverse of declaration order.
        return "DtoParameterForCreateServiceFeeOrder{" +
                "beginDate='" + beginDate + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
