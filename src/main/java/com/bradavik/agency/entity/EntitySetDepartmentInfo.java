/*
 * Holds a group name and count together with two lists that start out as empty ArrayLists, so a
 * fresh instance has no null lists unless a caller assigns null.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntitySetDepartmentInfo implements Serializable {


    public String groupName;
    public int groupCount;
    public List<EntityEnterpriseGroup> groupIDList = new ArrayList<EntityEnterpriseGroup>();
    public List<String> entityChooseGroupNameList = new ArrayList<String>();

    @Override
    public String toString() {
        // Because of the empty leading segment, the output starts with {, groupName. Each list is
        // rendered by its own toString as [a, b], or as [] when empty.
        return "EntitySetDepartmentInfo{" +
                "" +
                ", groupName='" + groupName + '\'' +
                ", groupCount=" + groupCount +
                ", groupIDList=" + groupIDList +
                ", entityChooseGroupNameList=" + entityChooseGroupNameList +
                '}';
    }
}
