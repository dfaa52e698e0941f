/*
 * Serializable row of a customer list: company full and short names, a person and their position,
 * the company id, a state, a member flag and an account grade, all public fields.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 客户列表
 */

public class EntityAddEnterpriseList implements Serializable {

    public String companyName;
    public String shorterName;
    public String name;
    public String option;      //职位
    public int companyId;
    public int currentStates;
    /**
     * Boolean here, defaulting to false, whereas EntityAddEnterpriseDetail keeps the same name as
     * an int.
     */
    public boolean isMemberOrg;
    public int accountGrade;

    @Override
    public String toString() {
        return "EntityAddEnterpriseList{" +
                "companyName='" + companyName + '\'' +
                ", shorterName='" + shorterName + '\'' +
                ", name='" + name + '\'' +
                ", option='" + option + '\'' +
                ", companyId=" + companyId +
                ", currentStates=" + currentStates +
                ", isMemberOrg=" + isMemberOrg +
                ", accountGrade=" + accountGrade +
                '}';
    }
}
