/*
 * Serializable holder of two public strings, a url and an icon, both null until set and printed
 * quoted by toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityActivityMessage implements Serializable {

    public String url;
    public String icon;

    @Override
    public String toString() {
        return "EntityActivityMessage{" +
                "url='" + url + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }

}
