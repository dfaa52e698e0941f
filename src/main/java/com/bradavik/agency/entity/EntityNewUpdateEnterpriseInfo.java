/*
 * Holds the business details submitted for enterprise verification as plain public fields, and
 * toString builds a one-line dump of them for logging. Nothing checks the fields. Strings stay
 * null and cityId stays 0 until they are set, and a null string prints as the word null.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 需要认证的商家信息
 */
public class EntityNewUpdateEnterpriseInfo implements Serializable{
    public String orgFullName;
    public String orgShortName;
    public String creditNumber;
    /**
     * cityId is an int id rather than a city name, so an unset value reads as 0.
     */
    public int cityId;
    public String companyAddress;
    public String contactPerson;
    public String contactTel;
    public String email;
    public String legalPersonName;
    public String legalPersonID;
    public String contactMobile;

    @Override
    public String toString() {
        return "EntityNewUpdateEnterpriseInfo{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", cityId=" + cityId +
                ", companyAddress='" + companyAddress + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", contactTel='" + contactTel + '\'' +
                ", email='" + email + '\'' +
                ", legalPersonName='" + legalPersonName + '\'' +
                ", legalPersonID='" + legalPersonID + '\'' +
                ", creditNumber='" + creditNumber + '\'' +
                '}';
    }
}
