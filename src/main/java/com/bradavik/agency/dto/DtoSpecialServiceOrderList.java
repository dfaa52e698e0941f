/*
 * Pairs a list of special order entries with an int total. The total is received separately and is
 * not recomputed from the list.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntitySpecialServiceOrder;

import java.util.List;

/**
 * 特殊人员开启本业务的Dto
 */
public class DtoSpecialServiceOrderList extends DtoResult<DtoSpecialServiceOrderList> {
    public List<EntitySpecialServiceOrder> itemList;
    public int totalCount; // 总项数

    @Override
    public String toString() {
        return "DtoAddEnterpriseList{" +
                "itemList=" + itemList +
                ", totalCount=" + totalCount +
                '}';
    }
}
