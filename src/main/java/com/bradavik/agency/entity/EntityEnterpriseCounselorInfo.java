/*
 * Serializable profile of an enterprise's counselor: system member id, real name, sex as a
 * boolean, email, mobile, QQ, landline, WeChat id and a self-set nickname. Because sex is a
 * primitive boolean it cannot be unknown, so an unset record reads false, which the field notes
 * map to female. toString prints every field in declaration order.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityEnterpriseCounselorInfo implements Serializable {

    public int systemMemberId;

    public String trueName;

    public boolean sex;

    public String email;

    public String mobile;

    public String qq;

    public String phone;

    public String weiXin;

    public String niceName;

    @Override
    public String toString() {
        return "EntityEnterpriseCounselorInfo{" +
                "systemMemberId=" + systemMemberId +
                ", trueName='" + trueName + '\'' +
                ", sex=" + sex +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", qq='" + qq + '\'' +
                ", phone='" + phone + '\'' +
                ", weiXin='" + weiXin + '\'' +
                ", niceName='" + niceName + '\'' +
                '}';
    }

//    属性systemMemberId
//    说明系统用户Id
//    属性trueName
//    说明真实姓名
//    属性sex
//    说明性别(true,男，false,女)
//    属性email
//    说明邮箱
//    属性mobile
//    说明联系方式
//    属性qq
//    说明qq号码
//    属性phone
//    说明座机
//    属性weiXin
//    说明微信号码
//    属性niceName
//    说明自己设置的昵称
}
