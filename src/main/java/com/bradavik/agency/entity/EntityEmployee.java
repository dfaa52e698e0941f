/*
 * Serializable profile that holds either a staff member or an enterprise, chosen by type. With
 * type 1, id is the staff id and fetterID is the owning enterprise. With type 2, id is the
 * enterprise id and equals fetterID. The profile also carries contact fields, the viewer's
 * relation and grade toward the record, and an array of group names.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityEmployee implements Serializable {

    /**
     * 职员Id（当type=1时，ID代表职员的ID；当type=2时，ID代表企业的ID）
     */
    public int id;

    /**
     * 查询的类型（1-个人，2-企业）
     */
    public int type;

    /**
     * 用户(职员)头像
     */
    public String photo;

    /**
     * 职员身份证号
     */
    public String cardID;

    /**
     * 职员手机号
     */
    public String mobile;

    /**
     * 职员姓名
     */
    public String name;

    /**
     * 职员或企业座机
     */
    public String tel;

    /**
     * 查询人（系统人）与该职员的关系（普通员工、接口人-管理员、企业负责人）
     */
    public String position;

    /**
     * 查询人对该职员的档案权限（1-普通职员档案，2-企业管理员，3-企业负责人）
     */
    public int acountGrade;

    /**
     * 该职员所在的企业Id（当所查询为个人的时候此字段有效，如果为企业此字段==id）
     */
    public int fetterID;

    /**
     * 职员QQ号
     */
    public String qqNo;

    /**
     * 职员微信号
     */
    public String wechatNo;

    /**
     * 职员邮箱
     */
    public String email;

    /**
     * 职员所在的部门名称（可在多个部门）
     */
    public String[] groupName;

    @Override
    public String toString() {
        // qqNo, wechatNo, email and groupName are not printed.
        return "EntityEmployee{" +
                "id=" + id +
                ", type=" + type +
                ", photo='" + photo + '\'' +
                ", cardID='" + cardID + '\'' +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", tel='" + tel + '\'' +
                ", position='" + position + '\'' +
                ", acountGrade=" + acountGrade +
                ", fetterID=" + fetterID +
                '}';
    }
}
