/*
 * Parameters needed when adding, changing or removing an employee's service fee. They cover start
 * year and month, duration and default months, employee and city, business type, an auto-create
 * flag, the service period id, bizCode, state and money.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 服务费-->员工信息中增员、变更、离职时必需的参数
 *
 */
public class EntityServiceFeeParams implements Serializable{

    /**
     * beginYear and beginMonth are Strings, so building a start date needs parsing.
     */
    public String beginYear;
    public String beginMonth;
    /**
     * duration and defaultMonths are separate ints; the class does not copy one into the other.
     */
    public int duration;
    public String employeeId;
    public int insuredCityId;
    public int businessType ;        //业务类型
    public int defaultMonths;      // 默认月数
    public boolean isAutoCreate;    //是否系统生成
    /**
     * A long, unlike the int ids; it reads 0 when unset.
     */
    public long servicePeriodId;    //服务周期ID
    public String bizCode;          // 险种代码
    public String insuredCityName;
    public String employeeName;
    public int state;
    public double money;

    @Override
    public String toString() {
        return "EntityServiceFeeParams{" +
                "beginYear='" + beginYear + '\'' +
                ", beginMonth='" + beginMonth + '\'' +
                ", duration=" + duration +
                ", employeeId='" + employeeId + '\'' +
                ", insuredCityId=" + insuredCityId +
                ", businessType=" + businessType +
                ", defaultMonths=" + defaultMonths +
                ", isAutoCreate=" + isAutoCreate +
                ", servicePeriodId='" + servicePeriodId + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", state='" + state + '\'' +
                ", money='" + money + '\'' +
                '}';
    }
}
