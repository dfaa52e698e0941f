/*
 * Wraps a single EntityCreateServicePeriod in item. toString prints only that item, through the
 * entity's own string form.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityCreateServicePeriod;

public class DtoCreateServicePeriod extends DtoResult<DtoCreateServicePeriod>{
   public EntityCreateServicePeriod item;

    @Override
    public String toString() {
        return "DtoServiceFeeOrderDetail{" +
                "item=" + item +
                '}';
    }
}
