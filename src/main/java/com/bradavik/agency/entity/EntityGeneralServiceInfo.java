/*
 * Holds a service's numeric id with its url and name in a Serializable holder; an unset id reads
 * 0, and toString prints the id bare and the strings quoted.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 服务信息
 */
public class EntityGeneralServiceInfo implements Serializable {

    public int id;
    public String url;
    public String name;

    @Override
    public String toString() {
        return "EntityGeneralServiceInfo{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
