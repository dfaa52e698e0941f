/*
 * A service group with a String id and a name. toString prints both quoted, for example
 * EntityServiceGroup{id='7', name='A'}.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 服务组
 */
public class EntityServiceGroup implements Serializable{

    public String id;
    public String name;

    @Override
    public String toString() {
        return "EntityServiceGroup{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
