/*
 * Serializable enterprise notice with a title, content, creation date, creator, int id, an int
 * state in currentStarts, and start and end dates as strings. createby and createBy are distinct
 * fields, so setting one leaves the other unchanged, and toString prints both.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityEnterpriseAnnouncement implements Serializable {

    public String title;

    public String content;

    public String createdate;

    public String createby;

    public int id;

    public int currentStarts;

    public String startdate;

    public String enddate;

    public String createBy;

    @Override
    public String toString() {
        return "EntityEnterpriseAnnouncement{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createdate='" + createdate + '\'' +
                ", createby='" + createby + '\'' +
                ", id=" + id +
                ", currentStarts=" + currentStarts +
                ", startdate='" + startdate + '\'' +
                ", enddate='" + enddate + '\'' +
                ", createBy='" + createBy + '\'' +
                '}';
    }
}
