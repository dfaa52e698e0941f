/*
 * Links a user to an organization: a record id, member ids on both sides, an employee id and the
 * organization's id, names and url. The ids use mixed widths: userMemberId and employeeId are
 * longs, while recordId, orgUserMemberId and orgId are ints, so copying a long id into an int
 * field silently truncates anything above 2147483647. Missing numeric keys read 0. The class is
 * Serializable and toString prints the numbers bare and the strings quoted.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGetOrgInfo implements Serializable {

    /**
     * recordId : 1
     * userMemberId :
     * orgUserMemberId :
     * orgAccountName :
     * employeeId : 1
     * orgId : 104
     * orgName :
     * orgShortName :
     * url :
     */

    public int recordId;
    /**
     * long, while orgUserMemberId just below is an int, so the two member ids cannot be compared
     * without widening.
     */
    public long userMemberId;
    public int orgUserMemberId;
    public String orgAccountName;
    public long employeeId;
    public int orgId;
    public String orgName;
    public String orgShortName;
    public String url;

    @Override
    public String toString() {
        return "EntityGetOrgInfo{" +
                "recordId=" + recordId +
                ", userMemberId=" + userMemberId +
                ", orgUserMemberId=" + orgUserMemberId +
                ", orgAccountName='" + orgAccountName + '\'' +
                ", employeeId=" + employeeId +
                ", orgId=" + orgId +
                ", orgName='" + orgName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
