package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * An enterprise group id and name; toString quotes the numeric id.
 */
public class EntityEnterpriseGroup implements Serializable {

    public int groupId;

    public String groupName;

    @Override
    public String toString() {
        return "EntityEnterpriseGroup{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                '}';
    }

//    属性groupId
//    说明分组ID
//    属性groupName
//    说明分组名称
}
