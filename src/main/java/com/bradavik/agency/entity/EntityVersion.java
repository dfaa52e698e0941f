/*
 * Describes the app's release state for update checks: operating system, download link, the MD5
 * value given for the download, the current and update version strings, whether the start page
 * needs login, and an Android review flag. It is a greenDAO entity, so such records can be stored
 * locally and read back through the getters. No version comparison happens here; both versions
 * stay plain strings for callers to interpret.
 */
package com.bradavik.agency.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 判断APP是否有版本更新
 */
@Entity
public class EntityVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null on a new object; autoincrement lets the database assign it when the record is inserted.
     */
    @Id(autoincrement = true)
    private Long greendaoId;

    /**
     * Sets all columns in the order the fields are declared; pass null for greendaoId when the
     * record is new.
     */
    public EntityVersion(Long greendaoId, String os, String downloadurl, String downloadmd5, String version, String updateversion, boolean needLogin, boolean androidInReview) {
        this.greendaoId = greendaoId;
        this.os = os;
        this.downloadurl = downloadurl;
        this.downloadmd5 = downloadmd5;
        this.version = version;
        this.updateversion = updateversion;
        this.needLogin = needLogin;
        this.androidInReview = androidInReview;
    }


    /*手机系统*/
    public String os;
    /*下载地址*/
    public String downloadurl;
    /*md5*/
    public String downloadmd5;
    /*当前app版本*/
    public String version;
    /*更新app版本*/
    public String updateversion;
    /*启动页是否需要登录*/
    public boolean needLogin;
    /*安卓是否审核上架*/
    public boolean androidInReview;

    @Override
    public String toString() {
        // Leaves out greendaoId and shows only the release data, with booleans printed unquoted.
        return "EntityVersion{" +
                "os='" + os + '\'' +
                ", downloadurl='" + downloadurl + '\'' +
                ", downloadmd5='" + downloadmd5 + '\'' +
                ", version='" + version + '\'' +
                ", updateversion='" + updateversion + '\'' +
                ", needLogin=" + needLogin +
                ", androidInReview=" + androidInReview +
                '}';
    }

    /**
     * Leaves the strings null and both flags false until they are set.
     */
    public EntityVersion() {
    }


    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getOs() {
        return this.os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDownloadurl() {
        return this.downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getDownloadmd5() {
        return this.downloadmd5;
    }

    public void setDownloadmd5(String downloadmd5) {
        this.downloadmd5 = downloadmd5;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateversion() {
        return this.updateversion;
    }

    public void setUpdateversion(String updateversion) {
        this.updateversion = updateversion;
    }

    public boolean getNeedLogin() {
        return this.needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean getAndroidInReview() {
        return this.androidInReview;
    }

    public void setAndroidInReview(boolean androidInReview) {
        this.androidInReview = androidInReview;
    }
}
