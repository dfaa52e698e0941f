/*
 * Holds one city's settings: an int id, a name, a description, three link strings and an int flag.
 * None of these values is checked or transformed here.
 */
package com.bradavik.agency.dto;

/**
 * 对外开放的城市信息
 */
public class DtoSearchBusinessCityInfo extends DtoResult<DtoSearchBusinessCityInfo> {
    public int cityId; // 城市Id

    public String searchname; // 直考公司名称

    public String description; // 描述

    public String searchurl; // 网址

    public String appurl; // IOS版链接

    public String androidurl; // Android版本链接

    /**
     * An int rather than a boolean, so any numeric code the server sends is kept as it is. Nothing
     * here maps those codes to meanings.
     */
    public int isqqxb; // 是否开放七险一备

    @Override
    public String toString() {
        return "DtoSearchBusinessCityInfo{" +
                "cityId=" + cityId +
                ", searchname='" + searchname + '\'' +
                ", description='" + description + '\'' +
                ", searchurl='" + searchurl + '\'' +
                ", appurl='" + appurl + '\'' +
                ", androidurl='" + androidurl + '\'' +
                '}';
    }
}
