/*
 * Holds one enterprise-space record as plain public fields whose names match the keys of the
 * sample block below one-to-one, so anything that binds by name can fill it. It nests a list of
 * EntityEnterpriseGroup entries in group, next to counts and contact, consultant and logo strings.
 * It does not implement Serializable, so it cannot be passed anywhere a Serializable is required.
 * Nothing here validates or computes; toString only concatenates the fields for logging.
 */
package com.bradavik.agency.entity;

import java.util.List;

public class EntityEnterpriseSpace {

    /**
     * orgName :
     * name :
     * mobile :
     * photo :
     * position :
     * ownerEmployeeID : 99
     * group : []
     * personnelCount : 13
     * groupCount : 3
     * consultantName :
     * consultantMobile :
     * content :
     * haveOrderOn : false
     * authStatus : 1
     * isMemberOrg : true
     * shorterName :
     * orgContactPerson :
     * orgContactMobile :
     * orgContactTel :
     * orgCompanyAddress :
     * orgSourcelogoUrl :
     * orgLogoUrl :
     * accountGrade : 1
     */

    public String orgName;
    public String name;
    public String mobile;
    public String photo;
    public String position;
    /**
     * Kept as a long, so an id above the int range (past 2147483647) still fits; the sample value
     * is 99.
     */
    public long ownerEmployeeID;
    /**
     * personnelCount and groupCount are stored values, not derived from group: the sample has
     * groupCount 3 while group is an empty list, so group.size() cannot stand in for groupCount.
     */
    public int personnelCount;
    public int groupCount;
    public String consultantName;
    public String consultantMobile;
    public String content;
    public boolean haveOrderOn;
    /**
     * authStatus and accountGrade are bare ints, so a missing key leaves 0 rather than null.
     */
    public int authStatus;
    public boolean isMemberOrg;
    public String shorterName;
    public String orgContactPerson;
    public String orgContactMobile;
    public String orgContactTel;
    public String orgCompanyAddress;
    public String orgSourcelogoUrl;
    public String orgLogoUrl;
    public int accountGrade;
    /**
     * Declared last but appended right after ownerEmployeeID in toString; a null list prints as
     * null.
     */
    public List<EntityEnterpriseGroup> group;

    /**
     * accountGrade is the one int printed inside quotes, e.g. accountGrade='1', while the other
     * numbers and booleans print bare.
     */
    @Override
    public String toString() {
        return "EntityEnterpriseSpace{" +
                "orgName='" + orgName + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", photo='" + photo + '\'' +
                ", position='" + position + '\'' +
                ", ownerEmployeeID=" + ownerEmployeeID +
                ", group=" + group +
                ", personnelCount=" + personnelCount +
                ", groupCount=" + groupCount +
                ", consultantName='" + consultantName + '\'' +
                ", consultantMobile='" + consultantMobile + '\'' +
                ", content='" + content + '\'' +
                ", haveOrderOn=" + haveOrderOn +
                ", authStatus=" + authStatus +
                ", isMemberOrg=" + isMemberOrg +
                ", shorterName='" + shorterName + '\'' +
                ", orgContactPerson='" + orgContactPerson + '\'' +
                ", orgContactMobile='" + orgContactMobile + '\'' +
                ", orgContactTel='" + orgContactTel + '\'' +
                ", orgCompanyAddress='" + orgCompanyAddress + '\'' +
                ", orgSourcelogoUrl='" + orgSourcelogoUrl + '\'' +
                ", orgLogoUrl='" + orgLogoUrl + '\'' +
                ", accountGrade='" + accountGrade + '\'' +
                '}';
    }
}
