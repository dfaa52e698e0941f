/*
 * Serializable enterprise group made of an int id and a name. Both fields carry Gson's Expose
 * annotation, so a Gson instance built to require Expose includes them.
 */
package com.bradavik.agency.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class EntityEnterpriseGroup implements Serializable {

    @Expose
    public int groupId;

    @Expose
    public String groupName;

    public EntityEnterpriseGroup() {
    }

    public EntityEnterpriseGroup(int groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        // The int groupId is printed in quotes, for example groupId='5'.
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
