/*
 * Describes an employee's service standing: a personal or company type code, the organisation's id
 * and name, paid-member and manager flags, and a current state code.
 */
package com.bradavik.agency.dto;

public class DtoEmployeeServiceInfo extends DtoResult<DtoEmployeeServiceInfo> {
    /**
     * Defaults to 0 until assigned, and 0 is neither of the two listed values.
     */
    public int vocationalType;//1个人  2企业
    public int orgID;
    public String orgName;
    public boolean ifPayMember;
    public boolean ifManagerMember;
    public int currentStates;



    /**
     * Prints all six fields, quoting only orgName.
     */
    @Override
    public String toString() {
        return "EntityEmployeeEnterpriseInfo{" +
                "vocationalType=" + vocationalType +
                ", orgID=" + orgID +
                ", orgName='" + orgName + '\'' +
                ", ifPayMember=" + ifPayMember +
                ", ifManagerMember=" + ifManagerMember +
                ", currentStates=" + currentStates +
                '}';
    }
}
