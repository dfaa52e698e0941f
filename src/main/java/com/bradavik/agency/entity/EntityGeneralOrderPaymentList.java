/*
 * Describes one payment line item: id, code, name, a nominal code, an amount and a description,
 * all as Strings, printed quoted by toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderPaymentList implements Serializable {

    /**
     * itemId : 1230
     * itemCode : 12346
     * itemName : 称呼
     * itemNominal : 3
     * itemMoney : 8
     * itemDesc : 备注
     */
    public String itemId;
    public String itemCode;
    public String itemName;
    /**
     * In the parent sample itemNominal and itemId arrive as bare numbers and itemMoney as quoted
     * text, yet all of them land in String fields here.
     */
    public String itemNominal;
    public String itemMoney;
    public String itemDesc;

    @Override
    public String toString() {
        return "EntityGeneralOrderPaymentList{" +
                "itemId='" + itemId + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemNominal='" + itemNominal + '\'' +
                ", itemMoney='" + itemMoney + '\'' +
                ", itemDesc='" + itemDesc + '\'' +
                '}';
    }
}
