/*
 * Combines one order entry with a list of detail item entries. toString prints both, item first.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityAgencyOrderDetailsItem;
import com.bradavik.agency.entity.EntityTrusteeshipOrder;

import java.util.List;

public class DtoTrusteeshipOrderDetails extends DtoResult<DtoTrusteeshipOrderDetails>{
    public EntityTrusteeshipOrder item;
    public List<EntityAgencyOrderDetailsItem> itemList; // 服务明细

    @Override
    public String toString() {
        return "DtoTrusteeshipOrderDetails{" +
                "item=" + item +
                ", itemList=" + itemList +
                '}';
    }
}
