/*
 * Carries the values for changing a managing delegation: org id, location ids, address, full and
 * short names, and contact data, all as public unchecked fields.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 修改管理委派的实体类
 */
public class EntityUpdateManageEnterprise implements Serializable {


    public int orgID;

    public int provinceID;

    public int countyID;

    public int cityID;

    public String companyAddress;

    public String orgFullName; //委派方全名

    public String orgShortName; //委派方简称

    public String contactPerson;

    public String contactTel;

    public String email;

    @Override
    public String toString() {
        // Prints countyID before cityID, following declaration order, and labels cityID as cityId.
        return "EntityUpdateManageEnterprise{" +
                "orgID=" + orgID +
                ", provinceID=" + provinceID +
                ", countyID=" + countyID +
                ", cityId=" + cityID +
                ", companyAddress='" + companyAddress + '\'' +
                ", orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
