/*
 * Serializable name with a show flag, built empty or with both values through the two-argument
 * constructor.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityBusinessTypeList implements Serializable {
    public String name;
    public boolean isShow;

    public EntityBusinessTypeList() {
    }

    /**
     * Assigns both fields; the arguments come name first, then isShow.
     */
    public EntityBusinessTypeList(String name, boolean isShow) {
        this.isShow = isShow;
        this.name = name;
    }

    @Override
    public String toString() {
        return "EntityQuestionTypeList{" +
                "" +
                ", name='" + name + '\'' +
                ", isShow=" + isShow +
                '}';
    }

}
