package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 选择的缴费月份：time 为月份列表中的位置（从 1 起）
 */
public class EntitySocialChooseTime implements Serializable {
    /**
     * The month labels on offer, in list order (set when the payment months are worked out).
     */
    public static String[] monthLabels;

    public int time;

    /** The label of the chosen month, or "" when it is not on offer. */
    public String getDescri() {
        if (monthLabels == null || time < 1 || time > monthLabels.length || monthLabels[time - 1] == null) {
            return "";
        }
        return monthLabels[time - 1];
    }
}
