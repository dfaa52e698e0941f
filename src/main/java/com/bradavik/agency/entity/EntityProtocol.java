/*
 * Names an agreement document by name and code and points to it by url; toString prints all three.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityProtocol implements Serializable{

    public String name;
    public String code;
    /**
     * Kept as a plain String; nothing here checks its format.
     */
    public String url;

    @Override
    public String toString() {
        return "EntityProtocol{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
