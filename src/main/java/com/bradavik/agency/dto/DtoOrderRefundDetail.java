/*
 * Pairs a list of EntityRefundDetailItem rows with one EntityRefundDetail in item, on a DtoResult
 * subtype typed on itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityRefundDetail;
import com.bradavik.agency.entity.EntityRefundDetailItem;

import java.util.List;

/**
 * @explain:退款及减员
 */
public class DtoOrderRefundDetail extends DtoResult<DtoOrderRefundDetail> {
    public List<EntityRefundDetailItem> itemList;
    /**
     * Either field stays null if the response leaves it out.
     */
    public EntityRefundDetail item;

    public DtoOrderRefundDetail() {
    }

    @Override
    public String toString() {
        return "DtoOrderRefundDetail{" +
                "itemList=" + itemList +
                ", item=" + item +
                '}';
    }
}
