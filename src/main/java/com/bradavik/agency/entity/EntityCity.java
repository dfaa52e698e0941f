/*
 * Serializable city record linked to its parent through parentId, with an int enable flag that
 * takes 1 or 0.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 城市实体类
 */
public class EntityCity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int Id; //城市id

    public String name; //城市名称

    public int parentId;  //父id

    public int enable; //是否可用    1或0 ； 1：可用 ；0：不可用

    @Override
    public String toString() {
        // The enable flag is left out of the printed form.
        return "EntityCity [Id=" + Id + ", name=" + name + ", parentId="
                + parentId + "]";
    }

}
