/*
 * Serializable contact card for a counselor: name, mobile, QQ, email, WeChat id, address and
 * landline, all public strings that toString prints in declaration order. serialVersionUID is
 * fixed at 1, so earlier serialized forms still read back after compatible field changes.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityCounselorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;

    public String phone;

    public String qq;

    public String email;

    public String weixin;

    public String address;

    public String tel;

    @Override
    public String toString() {
        return "EntityCounselorInfo{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", qq='" + qq + '\'' +
                ", email='" + email + '\'' +
                ", weixin='" + weixin + '\'' +
                ", address='" + address + '\'' +
                ", tel='" + tel + '\'' +
                '}';
    }

//    属性name
//    说明顾问名
//    属性phone
//    说明顾问手机
//    属性qq
//    说明顾问qq
//    属性email
//    说明顾问邮箱
//    属性weixin
//    说明顾问微信号
//    属性address
//    说明顾问地址
//    属性tel
//    说明顾问电话
}
