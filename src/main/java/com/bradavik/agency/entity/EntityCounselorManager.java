/*
 * Serializable record of a customer manager's account id, display name, social id and type, all
 * public strings that toString prints in quotes. There is no explicit serialVersionUID, so
 * changing the fields changes the derived one.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityCounselorManager implements Serializable {

    public String userid;
    public String username;
    public String socialid;
    public String type;

    @Override
    public String toString() {
        return "EntityCounselorManager{" +
                "userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", socialid='" + socialid + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

//    属性userid
//    说明客户经理环信帐号
//    属性username
//    说明客户经理名称
//    属性socialid
//    说明客户经理ID
//    属性type
//    说明客户经理类型
}
