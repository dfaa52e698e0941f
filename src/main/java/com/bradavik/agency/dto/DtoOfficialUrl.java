/*
 * Groups ten Strings into three sets of query address, name and description, plus one extra social
 * field; no value is checked or parsed here.
 */
package com.bradavik.agency.dto;

/**
 * @explain:官网查询网址
 */
public class DtoOfficialUrl extends DtoResult<DtoOfficialUrl> {
    /**
     * Each search address is a plain String with no format check, so callers must validate it
     * before opening it.
     */
    public String socialsearchurl;      //社保官网查询网址
    public String socialsearchname;     //社保官网查询名称
    public String socialdescription;    //社保文字描述
    /**
     * Only the social set has this extra field; the fund and person sets have none.
     */
    public String socialappandroid;     //社保版本
    public String fundsearchurl;        //公积金官网查询网址
    public String fundsearchname;       //公积金官网名称
    public String funddescription;      //公积金官网文字描述
    public String personsearchurl;      //个税官网查询网址
    public String personsearchname;     //个税官网名称
    public String persondescription;    //个税官网文字描述

    public DtoOfficialUrl() {
    }

    @Override
    public String toString() {
        // Prints all ten fields in single quotes, with null shown as null.
        return "DtoOfficialUrl{" +
                "socialsearchurl='" + socialsearchurl + '\'' +
                ", socialsearchname='" + socialsearchname + '\'' +
                ", socialdescription='" + socialdescription + '\'' +
                ", socialappandroid='" + socialappandroid + '\'' +
                ", fundsearchurl='" + fundsearchurl + '\'' +
                ", fundsearchname='" + fundsearchname + '\'' +
                ", funddescription='" + funddescription + '\'' +
                ", personsearchurl='" + personsearchurl + '\'' +
                ", personsearchname='" + personsearchname + '\'' +
                ", persondescription='" + persondescription + '\'' +
                '}';
    }
}
