/*
 * Wraps one order detail entry in item. toString delegates to that entry's own toString.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityServiceFeeOrderDetail;

/**
 * 企业清单订单详情Dto
 */
public class DtoServiceFeeOrderDetail extends DtoResult<DtoServiceFeeOrderDetail> {
    public EntityServiceFeeOrderDetail item;

    @Override
    public String toString() {
        return "DtoServiceFeeOrderDetail{" +
                "item=" + item +
                '}';
    }
}
