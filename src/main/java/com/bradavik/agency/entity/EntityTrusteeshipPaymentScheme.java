/*
 * Describes one payment scheme with its account link, number, default and validity flags, four
 * usage flags for local or foreign town and rural cases, audit strings and a registered count. The
 * only constructor takes id and schemeName, so each instance starts with those two set and every
 * other field at its default, false for all flags. Without a declared serialVersionUID, changing
 * the field set changes the derived stream ID.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *	托管缴费方案实体类
 */

public class EntityTrusteeshipPaymentScheme implements Serializable {

    public int id;

    public int accountId;

    public String schemeName;

    public String schemeNo;

    public boolean isDefault;

    public boolean isValid;

    public String remark;

    public boolean localTownUsed;

    public boolean localRuralUsed;

    public boolean foreignTownUsed;

    public boolean foreignRuralUsed;

    public String createdDate;

    public String createdBy;

    public String updatedDate;

    public String updatedBy;

    public String accountName;

    public String companyName;

    public int registeredCnt;

    /**
     * Because this constructor is declared, Java supplies no no-argument constructor, so code that
     * creates the class with new and no arguments will not compile.
     */
    public EntityTrusteeshipPaymentScheme(int id, String schemeName) {
        this.id = id;
        this.schemeName = schemeName;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. Boolean flags print as true or false, unquoted.
        return "EntityTrusteeshipPaymentScheme{" +
                "id=" + id +
                ", accountId=" + accountId +
                ", schemeName='" + schemeName + '\'' +
                ", schemeNo='" + schemeNo + '\'' +
                ", isDefault=" + isDefault +
                ", isValid=" + isValid +
                ", remark='" + remark + '\'' +
                ", localTownUsed=" + localTownUsed +
                ", localRuralUsed=" + localRuralUsed +
                ", foreignTownUsed=" + foreignTownUsed +
                ", foreignRuralUsed=" + foreignRuralUsed +
                ", createdDate='" + createdDate + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", accountName='" + accountName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", registeredCnt=" + registeredCnt +
                '}';
    }
}
