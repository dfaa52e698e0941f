/*
 * Serializable account summary for one enterprise: an int orgId, a logo string, the short and full
 * names, and the balance as a double. Because balance is a double it uses binary rounding, so 0.1
 * + 0.2 gives 0.30000000000000004.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityEnterpriseAccountInfo implements Serializable {

    public int orgId;

    public String logo;

    public String orgShortName;

    public String orgFullName;

    public double balance;

    @Override
    public String toString() {
        return "EntityEnterpriseAccountInfo{" +
                "orgId=" + orgId +
                ", logo='" + logo + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", orgFullName='" + orgFullName + '\'' +
                ", balance=" + balance +
                '}';
    }

//    属性orgId
//    说明企业Id
//    属性logo
//    说明Logo
//    属性orgShortName
//    说明企业简称
//    属性orgFullName
//    说明企业全称
//    属性balance
//    说明余额
}
