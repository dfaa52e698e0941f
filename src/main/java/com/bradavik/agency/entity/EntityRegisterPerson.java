/*
 * A registered person under an account and scheme in a city. It holds ids, name and id card,
 * category and status, joining and leaving dates, created/updated audit fields, display names,
 * base number, payment count, hospitals and residence. Several codes have a text twin, such as
 * status with statusName and isNew with isNewName. The class keeps no link between each pair, so
 * updating one leaves the other unchanged. All fields are public and default to 0, 0.0 or null.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityRegisterPerson implements Serializable{

    /**
     * Int ids for the person and the related member, account, scheme, city and employee; each
     * reads 0 when unset.
     */
    public int id;
    public int usermemberId;
    public int accountId;
    public int schemeId;
    public int cityId;
    public int employeeId;
    public String employeeName;
    public String identityCard;
    public int personalCategory;
    public int status;
    /**
     * Dates and months are Strings, so ordering them or doing month arithmetic needs parsing
     * first.
     */
    public String increaseDate;
    public String increaseMonth;
    public int isNew;
    public String attritionDate;
    public String attritionMonth;
    public String remark;
    public String createdDate;
    public String createdBy;
    public String updatedDate;
    public String updatedBy;
    public String accountName;
    /**
     * accountType is a String, unlike the int codes personalCategory, status and isNew.
     */
    public String accountType;
    public String accountTypeName;
    public String schemeName;
    public String cityName;
    public String personalCategoryName;
    public String statusName;
    public String isNewName;
    /**
     * baseNumber is a double while paymentCnt is an int count.
     */
    public double baseNumber;
    public int paymentCnt;
    public String hospitals;
    public String residence;

    @Override
    public String toString() {
        return "EntityRegisterPerson{" +
                "id='" + id + '\'' +
                ", usermemberId=" + usermemberId +
                ", accountId=" + accountId +
                ", schemeId=" + schemeId +
                ", cityId=" + cityId +
                ", employeeId=" + employeeId +
                ", employeeName='" + employeeName + '\'' +
                ", identityCard='" + identityCard + '\'' +
                ", personalCategory=" + personalCategory +
                ", status=" + status +
                ", increaseDate='" + increaseDate + '\'' +
                ", increaseMonth='" + increaseMonth + '\'' +
                ", isNew=" + isNew +
                ", attritionDate='" + attritionDate + '\'' +
                ", attritionMonth='" + attritionMonth + '\'' +
                ", remark='" + remark + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountType='" + accountType + '\'' +
                ", accountTypeName='" + accountTypeName + '\'' +
                ", schemeName='" + schemeName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", personalCategoryName='" + personalCategoryName + '\'' +
                ", statusName='" + statusName + '\'' +
                ", isNewName='" + isNewName + '\'' +
                ", baseNumber=" + baseNumber +
                ", paymentCnt=" + paymentCnt +
                ", hospitals='" + hospitals + '\'' +
                ", residence='" + residence + '\'' +
                '}';
    }
}
