package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityBaseNumberPaymentDetail;
import com.bradavik.agency.entity.EntityBaseNumberPaymentItDetail;

import java.util.List;

/**
 * 缴费明细：按基数计算出的本次缴纳金额及各险种明细
 */
public class DtoBaseNumberPaymentDetail extends DtoResult<DtoBaseNumberPaymentDetail> {
    public double payment;// 合计应缴
    public String excuteDate;// 执行月份 "Y年M月"
    public List<EntityBaseNumberPaymentDetail> itemList;// 各险种明细
    public EntityBaseNumberPaymentItDetail item;// 个税时的应缴
    public double deposit;// 保证金
    public String depositDes;// 保证金说明
}
