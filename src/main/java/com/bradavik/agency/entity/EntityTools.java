/*
 * Pairs a name with an int drawableId. The no-argument constructor leaves name null and drawableId
 * 0.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityTools implements Serializable {
    public int drawableId;
    public String name;

    public EntityTools() {
    }

    /**
     * Takes name first, although drawableId is declared first. Because the two types differ, a
     * call with the arguments swapped fails to compile.
     */
    public EntityTools(String name, int drawableId) {
        this.drawableId = drawableId;
        this.name = name;
    }

    @Override
    public String toString() {
        return "EntityTools{" +
                "drawableId=" + drawableId +
                ", name='" + name + '\'' +
                '}';
    }
}
