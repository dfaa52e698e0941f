/*
 * A deduction push order for one city and plan month: business type and name, due date, head
 * count, three amounts and the per-person items.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 实体扣款推单
 *
 */
public class EntityServiceFeeManifest implements Serializable{

    public int bizCodeType;
    public String businessName;
    public int cityId;
    public String cityName;
    public String planMonth;
    public String dueDate;
    /**
     * peopleCount is a separate field; nothing here keeps it equal to itemList.size().
     */
    public int peopleCount;
    /**
     * money, payMoney and paidMoney are separate doubles, so any remaining amount has to be
     * derived by the caller.
     */
    public double money;
    public double payMoney;
    public double paidMoney;
    /**
     * Has no initializer, so it is null until assigned.
     */
    public List<EntityServiceFeeUserInfo> itemList;

    @Override
    public String toString() {
        return "EntityServiceFeeManifest{" +
                "bizCodeType=" + bizCodeType +
                ", businessName='" + businessName + '\'' +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", planMonth='" + planMonth + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", peopleCount=" + peopleCount +
                ", money=" + money +
                ", payMoney=" + payMoney +
                ", paidMoney=" + paidMoney +
                ", itemList=" + itemList +
                '}';
    }
}
