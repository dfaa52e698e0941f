/*
 * Holds one employee's contact details, photo path, town id and a list of enterprise group tags as
 * public fields. toString prints every field, quoting the strings and printing the tag list
 * through each element's own string form.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEnterpriseGroup;

import java.util.List;

public class DtoEmployeeDetailByEmployeeId extends DtoResult<DtoEmployeeDetailByEmployeeId> {
    public String name;
    public String mobile;
    public String tel;
    public String address;
    public String qq;
    public String weiXin;
    public String email;
    public String smallPhotoPath;
    /**
     * An int, so it stays 0 until assigned.
     */
    public int    townid;
    /**
     * Stays null until assigned, and toString then prints tag=null.
     */
    public List<EntityEnterpriseGroup> tag;

    @Override
    public String toString() {
        return "DtoEmployeeDetailByEmployeeId{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", tel='" + tel + '\'' +
                ", address='" + address + '\'' +
                ", qq='" + qq + '\'' +
                ", weiXin='" + weiXin + '\'' +
                ", email='" + email + '\'' +
                ", smallPhotoPath='" + smallPhotoPath + '\'' +
                ", townid=" + townid +
                ", tag=" + tag +
                '}';
    }
}
