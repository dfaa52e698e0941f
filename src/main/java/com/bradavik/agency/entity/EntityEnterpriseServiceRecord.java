/*
 * Serializable service-period status for social insurance, housing fund and income tax, each a
 * status code paired with a data string, plus counselor details. The status codes are ints with no
 * checks, so an unset one reads 0, which the field notes list as not served.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityEnterpriseServiceRecord implements Serializable {

    public int siStatus;

    public String siData;

    public int afStatus;

    public String afData;

    public int itStatus;

    public String itData;
    /** The enterprise's counselor. */
    public EntityEnterpriseCounselorInfo counselorInfo;

    @Override
    public String toString() {
        // counselorInfo is not printed, and the int statuses appear quoted like strings.
        return "EntityEnterpriseServiceRecord{" +
                "siStatus='" + siStatus + '\'' +
                ", siData='" + siData + '\'' +
                ", afStatus='" + afStatus + '\'' +
                ", afData='" + afData + '\'' +
                ", itStatus='" + itStatus + '\'' +
                ", itData='" + itData + '\'' +
                '}';
    }

//    属性siStatus
//    说明社会保险服务期状态（1：服务中，2：已开通，3：已停保，0：未服务）
//    属性siData
//    说明社保服务期数据如果状态为1，则显示剩余天数
//    属性afStatus
//    说明公积金服务期状态（1：服务中，2：已开通，3：已停保，0：未服务）
//    属性afData
//    说明公积金服务期数据如果状态为1，则显示剩余天数
//    属性itStatus
//    说明个税服务期状态（1：服务中，2：已开通，3：已停保，0：未服务）
//    属性itData
//    说明个税服务期数据如果状态为1，则显示剩余天数
}
