/*
 * Describes a launch image with its display window, show time, remote URL and local path. The
 * fields are exposed both as public fields and through getters and setters that read and write the
 * same storage, so either path sees the same value. Unlike most classes in this package, it
 * declares serialVersionUID 1L, so adding a field leaves the stream ID unchanged and older
 * serialized copies still load, with the new field at its default. greendaoId is private and
 * reachable only through its accessors.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 首页启动图
 */
public class EntityStartImage implements Serializable{

    private static final long serialVersionUID = 1L;


    /**
     * Boxed Long, so it can stay null until an id is assigned. It is left out of toString.
     */
    private Long greendaoId;

    public String overdueDate;

    public String startDate;

    public int showTime;

    public String imageUrl;

    public String createTime;

    public String updateTime;

    public String localpath;

    /**
     * Leaves every field at its default: greendaoId and all strings null, showTime 0.
     */
    public EntityStartImage() {
    }

    /**
     * Sets all eight fields in one call. The arguments are positional, and six of them are
     * Strings, so swapping, for example, createTime and updateTime compiles without error and
     * silently stores them crosswise.
     */
    public EntityStartImage(Long greendaoId, String overdueDate, String startDate, int showTime, String imageUrl, String createTime, String updateTime, String localpath) {
        this.greendaoId = greendaoId;
        this.overdueDate = overdueDate;
        this.startDate = startDate;
        this.showTime = showTime;
        this.imageUrl = imageUrl;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.localpath = localpath;
    }

    @Override
    public String toString() {
        // Output starts with {, overdueDate because of the empty leading segment, and it omits
        // greendaoId.
        return "EntityStartImage{" +
                "" +
                ", overdueDate='" + overdueDate + '\'' +
                ", startDate='" + startDate + '\'' +
                ", showTime=" + showTime +
                ", imageUrl='" + imageUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", localpath='" + localpath + '\'' +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public void setOverdueDate(String overdueDate) {
        this.overdueDate = overdueDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }
}
