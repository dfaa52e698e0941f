/*
 * Holds a list of EntityPaymentFeeConfig items and nothing else, on a DtoResult subtype typed on
 * itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityPaymentFeeConfig;

import java.util.List;

public class DtoPaymentFeeConfig extends DtoResult<DtoPaymentFeeConfig> {

    public List<EntityPaymentFeeConfig> itemList;

    public DtoPaymentFeeConfig() {
    }

    @Override
    public String toString() {
        return "DtoPaymentFeeConfig{" +
                "itemList=" + itemList +
                '}';
    }
}
