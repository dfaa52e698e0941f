/*
 * Carries the data used to share an employee invitation: a task name, a company name, a url and a
 * key. All four are strings, and toString prints them quoted.
 */
package com.bradavik.agency.dto;

public class DtoEmployeeInvitationInfo extends DtoResult<DtoEmployeeInvitationInfo> {
    public String name;//任务名称

    public String companyName;

    public String url;

    public String key;//分享邀请Id

    @Override
    public String toString() {
        return "DtoEmployeeInvitationInfo{" +
                "name='" + name + '\'' +
                ", companyName='" + companyName + '\'' +
                ", url='" + url + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
