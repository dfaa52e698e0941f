/*
 * Carries two inputs for creating a service fee order: a duration and the total service fee.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityParameterForCreateServiceFeeOrder implements Serializable{
    public int duration;        //服务时长
    /**
     * Both fields default to 0, so an unset object describes a zero duration with a zero fee.
     */
    public double serviceFee;   //服务费总金额

    @Override
    public String toString() {
        return "EntityParameterForCreateServiceFeeOrder{" +
                "duration=" + duration +
                ", serviceFee=" + serviceFee +
                '}';
    }
}
