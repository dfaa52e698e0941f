/*
 * Serializable set of public fields describing one enterprise being added: full and short names,
 * legal person, position, address, HR contact, owner, and three int states or flags, all printed
 * by toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 新增企业详情
 */

public class EntityAddEnterpriseDetail implements Serializable {

    public String orgFullName;      //机构全称
    public String orgShortName;    //机构简称
    public String name;      //法人
    public String position;            //职位
    public String orgAddress;         //地址
    public String hrName;             //HR姓名
    public String hrTel;           //HR电话
    public int currentStates;           //客户状态
    /**
     * An int rather than a boolean; nothing here checks its value, and it starts at 0.
     */
    public int isDefault;            //是否默认
    public String ownerName;          //跟单业务员
    /**
     * An int here, while EntityAddEnterpriseList declares isMemberOrg as boolean, so the value
     * can't be copied between the two without converting.
     */
    public int isMemberOrg;

    @Override
    public String toString() {
        return "EntityAddEnterpriseDetail{" +
                "orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", name='" + name + '\'' +
                ", position='" + position + '\'' +
                ", orgAddress='" + orgAddress + '\'' +
                ", hrName='" + hrName + '\'' +
                ", hrTel='" + hrTel + '\'' +
                ", currentStates=" + currentStates +
                ", isDefault=" + isDefault +
                ", ownerName='" + ownerName + '\'' +
                ", isMemberOrg=" + isMemberOrg +
                '}';
    }
}
