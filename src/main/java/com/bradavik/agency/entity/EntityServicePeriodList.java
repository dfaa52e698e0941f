/*
 * Holds one row of a service-period list as public fields. servicePeriodId is a long, while the
 * begin and end dates stay strings, so no date parsing or range check happens here.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *
 * 我的工伤--服务期管理
 */
public class EntityServicePeriodList implements Serializable{
    public long servicePeriodId;
    public String insuredCity;
    public String begin;//开始日期
    public String end;//结束日期
    public boolean isAutoCreate;
    public int state;



    @Override
    public String toString() {
        // servicePeriodId is printed inside single quotes even though it is numeric, for example
        // servicePeriodId='42'.
        return "EntityServicePeriodList{" +
                "servicePeriodId='" + servicePeriodId + '\'' +
                ", insuredCity='" + insuredCity + '\'' +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", isAutoCreate=" + isAutoCreate +
                ", state=" + state +
                '}';
    }
}
