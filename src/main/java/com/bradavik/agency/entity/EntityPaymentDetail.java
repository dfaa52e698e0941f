/*
 * Payment detail for one insured person: name, id card, time, city, base number and amount, all as
 * strings. It also holds two lists of breakdown items and a bilingId. Both lists start as empty
 * ArrayLists, so a new object can be iterated without a null check.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 缴费明细
 */
public class EntityPaymentDetail implements Serializable{

    public String insureName;
    public String insureIdCard;
    public String paymentTime;
    public String paymentCity;
    public String paymentBaseNumber;
    public String paymentMoney;
    /**
     * toString prints this list through each element's own toString.
     */
    public List<EntityAgencyOrderDetailsItem> itemList = new ArrayList<>();
    public List<EntityBaseNumberPaymentDetail> entityBaseNumberPaymentDetailList = new ArrayList<>();
    /**
     * bilingId is an int and reads 0 until assigned.
     */
    public int bilingId;

    @Override
    public String toString() {
        return "EntityPaymentDetail{" +
                "insureName='" + insureName + '\'' +
                ", insureIdCard='" + insureIdCard + '\'' +
                ", paymentTime='" + paymentTime + '\'' +
                ", paymentCity='" + paymentCity + '\'' +
                ", paymentBaseNumber='" + paymentBaseNumber + '\'' +
                ", paymentMoney='" + paymentMoney + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
