/*
 * Serializable deposit transaction record: a string order id, a business code and name, trade type
 * and state as int codes, the time as a string, the amount as a double, and a description. The
 * codes are plain ints with no checks, so an unset type or state reads 0, which the field notes
 * list as unknown and in-progress.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityDepositOrder implements Serializable {

    public String orderId;

    public int businessCode;

    public String businessName;

    public int tradeType;

    public int tradeState;

    public String tradeTime;

    public double tradeMoney;

    public String description;

    @Override
    public String toString() {
        return "EntityDepositOrder{" +
                "orderId=" + orderId +
                ", businessCode=" + businessCode +
                ", businessName='" + businessName + '\'' +
                ", tradeType=" + tradeType +
                ", tradeState=" + tradeState +
                ", tradeTime='" + tradeTime + '\'' +
                ", tradeMoney=" + tradeMoney +
                ", description='" + description + '\'' +
                '}';
    }

//    属性orderId
//    说明订单Id
//    属性businessCode
//    说明代码
//    属性businessName
//    说明业务名称
//    属性tradeType
//    说明交易类型（0-未知，1-保证金充值，2-投诉收取，3-抱怨收取，4-激活保证金收取，5-差错赔付，6-费用结算）
//    属性tradeState
//    说明交易状态（0-处理中，1-成功，2-失败）
//    属性tradeTime
//    说明交易时间
//    属性tradeMoney
//    说明交易金额
//    属性description
//    说明描述
}
