package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityBaseNumberPaymentDetail;

import java.util.List;

/**
 * 代理订单详情：订单及其缴费明细
 */
public class DtoAgencyNewOrderDetails extends DtoResult<DtoAgencyNewOrderDetails> {
    public EntityAgencyOrder item;// 订单
    public List<EntityBaseNumberPaymentDetail> itemList;// 缴费明细
}
