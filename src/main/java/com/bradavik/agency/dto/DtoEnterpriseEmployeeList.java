/*
 * Carries a list of employees together with the enterprise's group list, a total count, the id and
 * name of a current group, and a second total, totalNumber.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEmployee;
import com.bradavik.agency.entity.EntityEmployeeGroup;

import java.util.List;

public class DtoEnterpriseEmployeeList extends DtoResult<DtoEnterpriseEmployeeList> {
    public List<EntityEmployee> itemList;
    public List<EntityEmployeeGroup> groupList;
    /**
     * totalCount and totalNumber are separate ints, and this class never derives either one from
     * itemList.
     */
    public int totalCount;

    /**
     * Stays 0, with currentGroupName null, until the code that fills this object assigns them.
     */
    public int currentGroupId;
    public String currentGroupName;
    public int totalNumber;

    @Override
    public String toString() {
        return "DtoEnterpriseEmployeeList{" +
                "totalCount=" + totalCount +

                "totalNumber=" + totalNumber +

                ", currentGroupId='" + currentGroupId + '\'' +
                ", currentGroupName='" + currentGroupName + '\'' +
                ", itemList=" + itemList +
                ", groupList=" + groupList +
                '}';
    }
}
