/*
 * Describes a voucher promotion banner: id, remark, title, links for getting vouchers, usage
 * instructions and the H5 home page, an image, and begin and end times. It also carries an
 * activity type and two status ints. Every field is public except updatedDate, which has no
 * accessor here, so toString is its only reader.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityRedPackageBanner implements Serializable{

    public int ID;
    public String remark;               // 优惠券说明
    public String url;                  // 获取优惠券
    public String createdDate;          // 创建时间
    /**
     * Private, unlike its neighbours, so outside code cannot set or read it directly.
     */
    private String updatedDate;         // 更新时间
    /**
     * beginTime and endTime are Strings, so comparing them needs parsing.
     */
    public String beginTime;
    public String endTime;
    public String title;
    public int activityType;
    /**
     * teleaseStatus and status are separate ints, and both default to 0.
     */
    public int teleaseStatus;           // 状态
    public String img;                  // H5图片
    public String descriptionUrl;       // 使用说明
    public int status;                  // 是否可以使用
    public String homePageUrl;          // H5首页跳转链接


    @Override
    public String toString() {
        return "EntityRedPackageBanner{" +
                "ID=" + ID +
                ", remark='" + remark + '\'' +
                ", url='" + url + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", title='" + title + '\'' +
                ", activityType=" + activityType +
                ", teleaseStatus=" + teleaseStatus +
                ", img='" + img + '\'' +
                ", descriptionUrl='" + descriptionUrl + '\'' +
                ", status=" + status +
                ", homePageUrl='" + homePageUrl + '\'' +
                '}';
    }
}
