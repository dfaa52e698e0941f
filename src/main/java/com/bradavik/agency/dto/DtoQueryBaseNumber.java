/*
 * Holds two upper and lower base limit pairs plus one more base value, all as doubles. Nothing
 * checks that a minimum stays at or below its maximum.
 */
package com.bradavik.agency.dto;

/**
 * 查询六险一金基数2的Dto
 */
public class DtoQueryBaseNumber extends DtoResult<DtoQueryBaseNumber> {
    public double si_MaxSecurityNumber; // 社保基数上限
    public double si_MinSecurityNumber; // 社保基数下限
    public double af_MaxSecurityNumber; // 公基金基数上限
    public double af_MinSecurityNumber; // 公基金基数下限
    public double it_BaseSecurityNumber; // 新个税基数

    /**
     * Each double is wrapped in single quotes, so an upper limit of 5000 prints as
     * si_MaxSecurityNumber='5000.0'.
     */
    @Override
    public String toString() {
        return "DtoQueryBaseNumber{" +
                "si_MaxSecurityNumber='" + si_MaxSecurityNumber + '\'' +
                ", si_MinSecurityNumber='" + si_MinSecurityNumber + '\'' +
                ", af_MaxSecurityNumber='" + af_MaxSecurityNumber + '\'' +
                ", af_MinSecurityNumber='" + af_MinSecurityNumber + '\'' +
                ", it_BaseSecurityNumber='" + it_BaseSecurityNumber + '\'' +
                '}';
    }
}
