/*
 * Serializable link between an employee and an enterprise: the employee's id and name, the
 * enterprise's id and full and short names, the employee's grade of rights, and the group names
 * both as one joined string and as an array. The private nullable Long greendaoId is reached only
 * through its accessors. The other fields are public and also have getters and setters.
 * serialVersionUID is fixed at 1.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityEnterpriseBindInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long greendaoId;
    /**
     * 员工Id
     */
    public long ownerEmployeeId;

    /**
     * 员工名字
     */
    public String employeeName;

    /**
     * 员工所在的企业ID
     */
    public int ownerOrgId;

    /**
     * 员工所在的企业全称
     */
    public String orgFullName;

    /**
     * 员工所在的企业简称
     */
    public String orgShortName;

    /**
     * 拥有的权限标识(1-单独用户，2-企业管理员，3-企业负责人)
     */
    public int accountGrade;

    /**
     * 职员所在的组名（用逗号连接）
     */
    public String groupNames;

    /**
     * Set only by direct assignment, because the constructor and the accessors handle groupNames
     * alone, so the array and the joined string can differ.
     */
    public String[] groupName;

    /**
     * groupNames comes before accountGrade in this parameter list, unlike the field order, and the
     * groupName array is left null.
     */
    public EntityEnterpriseBindInfo(Long greendaoId, long ownerEmployeeId, String employeeName, int ownerOrgId, String orgFullName, String orgShortName, String groupNames, int accountGrade) {
        this.greendaoId = greendaoId;
        this.ownerEmployeeId = ownerEmployeeId;
        this.employeeName = employeeName;
        this.ownerOrgId = ownerOrgId;
        this.orgFullName = orgFullName;
        this.orgShortName = orgShortName;
        this.groupNames = groupNames;
        this.accountGrade = accountGrade;
    }

    public EntityEnterpriseBindInfo() {
    }

    @Override
    public String toString() {
        // Omits greendaoId, groupNames and groupName.
        return "EntityEnterpriseBindInfo{" +
                "ownerEmployeeId=" + ownerEmployeeId +
                ", employeeName='" + employeeName + '\'' +
                ", ownerOrgId=" + ownerOrgId +
                ", orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", accountGrade=" + accountGrade +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    /**
     * Returns a long, while the enterprise id is an int.
     */
    public long getOwnerEmployeeId() {
        return ownerEmployeeId;
    }

    public void setOwnerEmployeeId(long ownerEmployeeId) {
        this.ownerEmployeeId = ownerEmployeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public int getOwnerOrgId() {
        return ownerOrgId;
    }

    public void setOwnerOrgId(int ownerOrgId) {
        this.ownerOrgId = ownerOrgId;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public String getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(String groupNames) {
        this.groupNames = groupNames;
    }

    public int getAccountGrade() {
        return accountGrade;
    }

    /**
     * Stores any int; the field notes list 1 to 3 as meaningful, and an unset record holds 0.
     */
    public void setAccountGrade(int accountGrade) {
        this.accountGrade = accountGrade;
    }
}
