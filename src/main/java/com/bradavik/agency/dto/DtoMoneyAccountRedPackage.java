/*
 * Holds a list of EntityRedPackage items with a total count, plus the usable voucher count and
 * money.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityRedPackage;

import java.util.List;

/**
 * @explain:优惠券列表
 */
public class DtoMoneyAccountRedPackage extends DtoResult<DtoMoneyAccountRedPackage> {
    public int vouchersCount;   //可用优惠红包张数
    /**
     * totalCount and vouchersCount are separate ints; nothing here keeps them consistent with each
     * other or with itemList.
     */
    public int totalCount;
    public double vouchersMoney; //可用优惠红包金额
    public List<EntityRedPackage> itemList;

    public DtoMoneyAccountRedPackage() {
    }

    @Override
    public String toString() {
        return "DtoMoneyAccountRedPackage{" +
                "vouchersCount=" + vouchersCount +
                ", totalCount=" + totalCount +
                ", vouchersMoney=" + vouchersMoney +
                ", itemList=" + itemList +
                '}';
    }
}
