/*
 * Serializable default location with three levels: province, city, and a third level below the
 * city. Each level is an id plus a name, and a flag tells whether the business can be handled
 * online there. The ids are ints that read 0 until set, and the names read null.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityDefaultCity implements Serializable {

    public int defaultProvinceId;

    public String defaultProvinceName;

    public int defaultCityId;

    public String defaultCityName;

    public int defaultThirdCityId;

    public String defaultThirdCityName;

    public boolean isBusiness;

    /**
     * Prints every field, with ids bare and names quoted.
     */
    @Override
    public String toString() {
        return "EntityDefaultCity{" +
                "defaultProvinceId=" + defaultProvinceId +
                ", defaultProvinceName='" + defaultProvinceName + '\'' +
                ", defaultCityId=" + defaultCityId +
                ", defaultCityName='" + defaultCityName + '\'' +
                ", defaultThirdCityId=" + defaultThirdCityId +
                ", defaultThirdCityName='" + defaultThirdCityName + '\'' +
                ", isBusiness=" + isBusiness +
                '}';
    }

//    属性defaultProvinceId
//    说明默认所属省份Id
//    属性defaultProvinceName
//    说明默认所属省份名称
//    属性defaultCityId
//    说明默认所属市Id
//    属性defaultCityName
//    说明默认所属市名称
//    属性defaultThirdCityId
//    说明默认所属区、市Id
//    属性defaultThirdCityName
//    说明默认所属区、市名称
//    属性isBusiness
//    说明是否开通该业务（true-线上办理，false-线下办理）
}
