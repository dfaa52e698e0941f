/*
 * Pairs an int total with a list of fee order entries. Each is set independently.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityServiceFeeOrders;

import java.util.List;

public class DtoServiceFeeOrders extends DtoResult<DtoServiceFeeOrders> {
    public int totalCount; // 总项数
    public List<EntityServiceFeeOrders> itemList;

    @Override
    public String toString() {
        return "DtoAllOrders{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
