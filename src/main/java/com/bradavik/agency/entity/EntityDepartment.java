/*
 * Serializable staff group with an int GroupID and a GroupName; the capitalized field names appear
 * unchanged in toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityDepartment implements Serializable {

    public int GroupID;

    public String GroupName;

    @Override
    public String toString() {
        return "EntityDepartment{" +
                "GroupID=" + GroupID +
                ", GroupName='" + GroupName + '\'' +
                '}';
    }

//    属性GroupID
//    说明职员组ID
//    属性GroupName
//    说明职员组名称
}
