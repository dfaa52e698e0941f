/*
 * Serializable market-survey record for one person's order: status, residence type, start year and
 * month, insured city, income, totals and a list of per-insurance detail rows. All fields are
 * public and nothing is summed here; totals such as payment and totalArMoney are stored as given
 * rather than derived from the detail list.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 市调
 */

public class EntityBusinessSAIManifest implements Serializable {

    public String name;//姓名
    public int orderId;//订单id
    public double payment;
    public int residenceCategory;//户口类型
    public int regResidenceProperty;//户籍性质
    public int status;//订单状态id
    public String statusName;//订单状态名称
    /**
     * Ints here, while EntityAgencyOrder stores the start year and month as strings.
     */
    public int excuteYear;//起缴年
    public int excuteMonth;//起缴月
    public int toCityId;//保险城市id
    public String toCity;//保险城市名称
    public double income;//收入
    /**
     * Null until set; toString then prints detail=null, otherwise each row's own toString inside
     * brackets.
     */
    public List<EntityBusinessSAIPaymentManifest> detail;  //明细
    public String position;
    public double totalReturnMoney;//退款
    public double totalArMoney;//本次缴纳
    public double reallyPayment;//预缴存金额

    /**
     * Prints payment after toCity instead of in declaration order, and quotes orderId, the year
     * and the month even though they are ints, e.g. orderId='12'.
     */
    @Override
    public String toString() {
        return "EntityBusinessSAIManifest{" +
                "name='" + name + '\'' +
                ", orderId='" + orderId + '\'' +
                ", residenceCategory=" + residenceCategory +
                ", regResidenceProperty=" + regResidenceProperty +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", excuteYear='" + excuteYear + '\'' +
                ", excuteMonth='" + excuteMonth + '\'' +
                ", toCityId=" + toCityId +
                ", toCity='" + toCity + '\'' +
                ", payment=" + payment +
                ", income=" + income +
                ", detail=" + detail +
                ", position=" + position +
                ", totalReturnMoney=" + totalReturnMoney +
                ", totalArMoney=" + totalArMoney +
                ", reallyPayment=" + reallyPayment +
                '}';
    }
}
