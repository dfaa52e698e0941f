/*
 * A question type with an int id, a name and a boolean isShow, all printed by toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityQuestionTypeList implements Serializable{
    public int id;
    public String name;
    /**
     * Starts as false, so a new object reads as not shown until it is set.
     */
    public boolean isShow;


    @Override
    public String toString() {
        return "EntityQuestionTypeList{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
