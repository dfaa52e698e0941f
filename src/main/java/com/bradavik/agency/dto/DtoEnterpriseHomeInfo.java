/*
 * Gathers enterprise home data into one result: company identity and VIP status, counts of unread
 * messages and pending work, a credit account grade, the assigned counselor as an
 * EntityCounselorInfo, a balance and the employee total.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityCounselorInfo;

public class DtoEnterpriseHomeInfo extends DtoResult<DtoEnterpriseHomeInfo> {
    //company信息
    public int userMemberId;
    public String orgFullName;
    public String orgShortName;
    public int uthStatus;
    public boolean isVIP;
    /**
     * A string, so the period's format is left to the code that fills and reads it.
     */
    public String vipPeriod;
    public String logoUrl;

    //未处理消息数
    public int unreadMsgCount;

    //待办工作数
    public int waitMsgCount;

    //信用账户信息
    public int accountGrade;
    /**
     * Stays null until assigned, and toString then prints guwen=null.
     */
    public EntityCounselorInfo guwen;
    public double balance;
    public int totalEmployee;

    /**
     * Prints every field in declaration order, quoting only the strings.
     */
    @Override
    public String toString() {
        return "DtoEnterpriseHomeInfo{" +
                "userMemberId=" + userMemberId +
                ", orgFullName='" + orgFullName + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", uthStatus=" + uthStatus +
                ", isVIP=" + isVIP +
                ", vipPeriod='" + vipPeriod + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", unreadMsgCount=" + unreadMsgCount +
                ", waitMsgCount=" + waitMsgCount +
                ", accountGrade=" + accountGrade +
                ", guwen=" + guwen +
                ", balance=" + balance +
                ", totalEmployee=" + totalEmployee +
                '}';
    }
}
