/*
 * Serializable row of an application list: type, application id, linked member id, the person's
 * name and mobile, a date string and a state, all public with no checks.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityApplicationList implements Serializable {
    public int applicationType;      //类型
    public int applicationID;        //申请ID(注册ID)
    public int usermemberID;            //关联的人员Id
    public String name;      //人员姓名
    public String mobile;          //电话
    public String applicationDate;       //申请时间
    /**
     * An int state starting at 0; this class defines no names for its values.
     */
    public int states;             //状态


    @Override
    public String toString() {
        return "EntityApplicationList{" +
                "applicationType=" + applicationType +
                ", applicationID=" + applicationID +
                ", usermemberID=" + usermemberID +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", applicationDate='" + applicationDate + '\'' +
                ", states=" + states +
                '}';
    }
}
