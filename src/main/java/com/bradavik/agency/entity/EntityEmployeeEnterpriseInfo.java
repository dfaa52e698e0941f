/*
 * Serializable summary of the enterprise an employee belongs to: a role code, the org id and name,
 * paid and managed flags, and an account state code. Role and state are plain int codes, so an
 * unset role reads 0, outside the listed 1 to 3, and an unset state reads 0.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityEmployeeEnterpriseInfo implements Serializable {

    public int vocationalType;

    public int orgID;

    public String orgName;

    public boolean ifPayMember;

    public boolean ifManagerMember;

    public int currentStates;

    @Override
    public String toString() {
        return "EntityEmployeeEnterpriseInfo{" +
                "vocationalType=" + vocationalType +
                ", orgID=" + orgID +
                ", orgName='" + orgName + '\'' +
                ", ifPayMember=" + ifPayMember +
                ", ifManagerMember=" + ifManagerMember +
                ", currentStates=" + currentStates +
                '}';
    }

//    属性vocationalType
//    说明职员角色（1-普通职员，2-企业管理员，3-企业负责人）
//    属性orgID
//    说明企业Id
//    属性orgName
//    说明企业名称
//    属性ifPayMember
//    说明是否为付费会员
//    属性ifManagerMember
//    说明是否为管理版本(教学辅助)
//    属性currentStates
//    说明当前账号的状态（0-待审核，1-正常，2-破产）
}
