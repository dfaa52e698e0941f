/*
 * Stores an external open id with its display name and type, plus a greenDAO key. The values are
 * exposed both as public fields and through getter/setter pairs. The full constructor sets all
 * four values at once. The empty constructor leaves the strings null, opentype 0 and the key null.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityOpenIdInfo implements Serializable {

    /**
     greenDAO 主键
     */
    private Long greendaoId;

    private static final long serialVersionUID = 1L;
    public String openId;
    public String openName;
    public int opentype;

    /**
     * Assigns the fields in parameter order; null is accepted for greendaoId.
     */
    public EntityOpenIdInfo(Long greendaoId, String openId, String openName, int opentype) {
        this.greendaoId = greendaoId;
        this.openId = openId;
        this.openName = openName;
        this.opentype = opentype;
    }

    /**
     * The no-argument constructor leaves every field at its default.
     */
    public EntityOpenIdInfo() {

    }

    @Override
    public String toString() {
        return "EntityOpenIdInfo{" +
                "openId='" + openId + '\'' +
                ", openName='" + openName + '\'' +
                ", opentype=" + opentype +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    /**
     * These accessors read and write the same public fields, so a direct field write and a setter
     * call have the same effect.
     */
    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public int getOpentype() {
        return opentype;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }
}
