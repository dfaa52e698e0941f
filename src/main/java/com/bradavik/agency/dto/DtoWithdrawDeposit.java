/*
 * Carries three double money totals, an int count and a list of withdrawal entries. The totals are
 * stored as received and are not summed from the list. Adding these doubles can carry rounding;
 * for example, 0.1 + 0.2 gives 0.30000000000000004.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityWithdrawDeposit;

import java.util.List;

public class DtoWithdrawDeposit extends DtoResult<DtoWithdrawDeposit>{
    public double canWithdraw; //[Money]可提现金额
    public double successWithdraw; //[Money]成功提现金额
    public double applyWithdraw; //[Money]申请提现中
    public int totalCount; // 总项数
    public List<EntityWithdrawDeposit> itemList; // 每项提现申请记录

    @Override
    public String toString() {
        return "DtoWithdrawDeposit{" +
                "canWithdraw=" + canWithdraw +
                ", successWithdraw=" + successWithdraw +
                ", applyWithdraw=" + applyWithdraw +
                ", totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
