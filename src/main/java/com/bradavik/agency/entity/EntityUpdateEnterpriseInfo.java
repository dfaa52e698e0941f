/*
 * Carries the values for changing enterprise information: org id, an int type, company name and
 * address, province, city and county ids, and contact fields. All fields are public and unchecked.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *	修改企业信息的实体类
 */
public class EntityUpdateEnterpriseInfo implements Serializable {

    public int orgID;

    public int vocationalType;

    public String companyName;

    public String companyAddress;

    public int provinceID;

    public int cityID;

    public int countyID;

    public String position;

    public String hrName;

    public String hrTel;

    public String name;

    @Override
    public String toString() {
        // cityID is printed under the label cityId, so log searches must use that spelling.
        return "EntityUpdateEnterpriseInfo{" +
                "orgID=" + orgID +
                ", vocationalType=" + vocationalType +
                ", companyName='" + companyName + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", provinceID=" + provinceID +
                ", cityId=" + cityID +
                ", countyID=" + countyID +
                ", position='" + position + '\'' +
                ", hrName='" + hrName + '\'' +
                ", hrTel='" + hrTel + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
