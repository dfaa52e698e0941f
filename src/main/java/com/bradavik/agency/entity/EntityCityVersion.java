/*
 * Serializable pair of a city change string and the newest version number, both public fields that
 * toString prints.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityCityVersion implements Serializable {

    public String changeString;

    /**
     * An int, so it reads 0 until set.
     */
    public int version;

    @Override
    public String toString() {
        return "EntityCityVersion{" +
                "changeString='" + changeString + '\'' +
                ", version=" + version +
                '}';
    }

//    属性changeString
//    说明城市版本变更的字符串(可直接使用此字段,也可根据业务处理)
//    属性version
//    说明最新的版本号
}
