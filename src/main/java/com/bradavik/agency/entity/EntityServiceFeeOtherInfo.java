/*
 * Other deduction information: content, remark, amount, execution time, and a status given both as
 * an int and as text in statusName.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *
 * 实体扣款其他信息
 *
 */
public class EntityServiceFeeOtherInfo implements Serializable{
    public String content;
    public String remark;
    public double money;
    public String excuteTime;
    /**
     * status and statusName are stored separately, so changing one does not update the other.
     */
    public int status;
    public String statusName;

    @Override
    public String toString() {
        return "EntityServiceFeeOtherInfo{" +
                "content='" + content + '\'' +
                ", remark='" + remark + '\'' +
                ", money=" + money +
                ", excuteTime='" + excuteTime + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                '}';
    }
}
