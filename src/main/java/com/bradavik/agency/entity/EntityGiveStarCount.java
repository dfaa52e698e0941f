/*
 * Tracks star-award progress: share and reading counts, the last date either was counted and two
 * yes/no achievements. The fields are public and also reached through getters and setters, so both
 * routes touch the same state. A full constructor fills every field, including the storage id,
 * while the no-argument constructor leaves the counts at 0, the booleans false and the strings and
 * id null.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGiveStarCount implements Serializable {


    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
     * long as the value stays 1L.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A boxed Long, so it can be null before the object has an id; it is private, unlike the other
     * fields, and reached only through getGreendaoId and setGreendaoId.
     */
    private Long greendaoId;

    public int shareSuccessCount;//""分享成功次数;
    public int readInformationCount;//""阅读资讯次数;
    public String lastDate;//""分享成功或者阅读资讯次数最后日期，每天有一次就不会重复;
    public boolean createBusinessOrder;//""是否创建过业务订单;
    public boolean searchSiAf;//""是否查询过社保和公积金;

    /**
     * Sets every field in one call, in declaration order, and the parameter order must match that
     * when passing positional values.
     */
    public EntityGiveStarCount(Long greendaoId, int shareSuccessCount,
            int readInformationCount, String lastDate, boolean createBusinessOrder,
            boolean searchSiAf) {
        this.greendaoId = greendaoId;
        this.shareSuccessCount = shareSuccessCount;
        this.readInformationCount = readInformationCount;
        this.lastDate = lastDate;
        this.createBusinessOrder = createBusinessOrder;
        this.searchSiAf = searchSiAf;
    }

    /**
     * Leaves primitives at their defaults (0 and false) and references null, so lastDate must be
     * null-checked before use.
     */
    public EntityGiveStarCount() {
    }

    /**
     * greendaoId is left out of the output, so two records differing only by id print the same.
     */
    @Override
    public String toString() {
        return "EntityGiveStarCount{" +
                ", shareSuccessCount=" + shareSuccessCount +
                ", readInformationCount=" + readInformationCount +
                ", lastDate='" + lastDate + '\'' +
                ", createBusinessOrder=" + createBusinessOrder +
                ", searchSiAf=" + searchSiAf +
                '}';
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public int getShareSuccessCount() {
        return this.shareSuccessCount;
    }

    public void setShareSuccessCount(int shareSuccessCount) {
        this.shareSuccessCount = shareSuccessCount;
    }

    public int getReadInformationCount() {
        return this.readInformationCount;
    }

    public void setReadInformationCount(int readInformationCount) {
        this.readInformationCount = readInformationCount;
    }

    public String getLastDate() {
        return this.lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    /**
     * Boolean accessors here use the get prefix rather than is, so anything that looks up
     * accessors by naming convention must expect getCreateBusinessOrder and getSearchSiAf.
     */
    public boolean getCreateBusinessOrder() {
        return this.createBusinessOrder;
    }

    public void setCreateBusinessOrder(boolean createBusinessOrder) {
        this.createBusinessOrder = createBusinessOrder;
    }

    public boolean getSearchSiAf() {
        return this.searchSiAf;
    }

    public void setSearchSiAf(boolean searchSiAf) {
        this.searchSiAf = searchSiAf;
    }
}
