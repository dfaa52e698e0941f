/*
 * Holds fixed, minimum and maximum ratios for the individual and company sides, six doubles in
 * all.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityRadio implements Serializable{

    public double individualFixedRatio;// 个人固定费率
    public double companyFixedRatio;// 单位固定费率
    /**
     * The class keeps no order among the ratios. For example, individualMinRatio 0.08 and
     * individualMaxRatio 0.12 are stored and printed exactly as given.
     */
    public double individualMinRatio;// 个人最小费率
    public double companyMinRatio;// 单位最小费率
    public double individualMaxRatio;// 个人最大费率
    public double companyMaxRatio;// 单位最大费率

    @Override
    public String toString() {
        return "EntityRadio{" +
                "individualFixedRatio=" + individualFixedRatio +
                ", companyFixedRatio=" + companyFixedRatio +
                ", individualMinRatio=" + individualMinRatio +
                ", companyMinRatio=" + companyMinRatio +
                ", individualMaxRatio=" + individualMaxRatio +
                ", companyMaxRatio=" + companyMaxRatio +
                '}';
    }
}
