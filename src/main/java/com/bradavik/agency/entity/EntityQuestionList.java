/*
 * One question entry: id, content, name, top flag, pv text, created and updated dates, link and an
 * isShow flag.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityQuestionList implements Serializable {
    public long id;
    public String content;
    public String name;
    /**
     * isTop is an int while isShow is a boolean, so the two flags are tested in different ways.
     */
    public int isTop;
    /**
     * pv is a String, so any numeric use needs parsing.
     */
    public String pv;
    public String createdDate;
    public String updatedDate;
    public String url;
    public boolean isShow;

    @Override
    public String toString() {
        return "EntityQuestionList{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", isTop=" + isTop +
                ", pv='" + pv + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", url='" + url + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
