/*
 * Serializable record tying an identity value, a date string, an activity id and a user id
 * together, with an optional Long id that only the five-argument constructor or its setter fills.
 * The data fields are public and are also reachable through getters and setters, so either route
 * reads and writes the same state.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityActivityDateAndId implements Serializable {

    /**
     * Fixed at 1L so Java serialization keeps accepting stored objects after recompiling, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed so it can be null; the four-argument and no-argument constructors leave it null.
     */
    private Long greendaoId;

    public int identity;
    public  String dateStr;
    public  int activityId;
    public long userId;

    /**
     * Sets the four data fields and leaves greendaoId null.
     */
    public EntityActivityDateAndId(int identity,String dateStr,int activityId,long userId) {
        this.identity=identity;
        this.dateStr=dateStr;
        this.activityId=activityId;
        this.userId=userId;
    }

    public EntityActivityDateAndId(Long greendaoId, int identity, String dateStr,
            int activityId, long userId) {
        this.greendaoId = greendaoId;
        this.identity = identity;
        this.dateStr = dateStr;
        this.activityId = activityId;
        this.userId = userId;
    }

    /**
     * Leaves the ints and userId at 0 and both references null.
     */
    public EntityActivityDateAndId() {
    }

    /**
     * Leaves out greendaoId; with identity 1, dateStr "x", activityId 7 and userId 42 it prints
     * EntityActivityDateAndId{, identity=1, dateStr='x', activityId=7, userId=42}.
     */
    @Override
    public String toString() {
        return "EntityActivityDateAndId{" +
                "" +
                ", identity=" + identity +
                ", dateStr='" + dateStr + '\'' +
                ", activityId=" + activityId +
                ", userId=" + userId +
                '}';
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public int getIdentity() {
        return this.identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getDateStr() {
        return this.dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getActivityId() {
        return this.activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
