/*
 * Serializable set of fields for an enterprise to be created: its orgID, full and short names,
 * province, city and county ids, address, and a contact's name, phone and email. The fields are
 * public and unchecked, so the ints read 0 and the strings read null until filled.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityCreateEnterprise implements Serializable {

    public int orgID;

    public String companyName;

    public String companyShortName;

    public int provinceID;

    public int cityID;

    public int countyID;

    public String companyAddress;

    public String name;

    public String tel;

    public String email;

    @Override
    public String toString() {
        // The cityID field is printed under the key cityId.
        return "EntityCreateEnterprise{" +
                "orgID=" + orgID +
                ", companyName='" + companyName + '\'' +
                ", companyShortName='" + companyShortName + '\'' +
                ", provinceID=" + provinceID +
                ", cityId=" + cityID +
                ", countyID=" + countyID +
                ", companyAddress='" + companyAddress + '\'' +
                ", name='" + name + '\'' +
                ", tel='" + tel + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

//    属性orgID
//    说明企业Id
//    属性companyName
//    说明企业全称
//    属性companyShortName
//    说明企业简称
//    属性provinceID
//    说明省ID
//    属性cityID
//    说明市id
//    属性countyID
//    说明县级id
//    属性companyAddress
//    说明企业地址
//    属性name
//    说明联系人姓名
//    属性tel
//    说明联系电话
//    属性email
//    说明联系人邮箱
}
