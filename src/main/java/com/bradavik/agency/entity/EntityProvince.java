/*
 * A province entry with an id, a name and an enable value. toString prints it as, for example,
 * EntityProvince [Id=3, name=X].
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityProvince implements Serializable{
    /**
     * A fixed version id for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    public int Id;
    public String name;
    public int enable;

    @Override
    public String toString() {
        return "EntityProvince [Id=" + Id + ", name=" + name + "]";
    }
}
