package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Contact details of one employee, looked up by employee id, plus the tags attached to that
 * employee.
 */
public class EntityEmployeeDetailByEmployeeId implements Serializable {
    public String name;
    public String mobile;
    public String tel;
    public String address;
    public String qq;
    public String weiXin;
    public String email;
    /**
     * Tags are EntityEnterpriseGroup objects; toString prints the list through each element's own toString.
     */
    public List<EntityEnterpriseGroup> tag;

    @Override
    public String toString() {
        return "EntityEmployeeDetailByEmployeeId{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", tel='" + tel + '\'' +
                ", address='" + address + '\'' +
                ", qq='" + qq + '\'' +
                ", weiXin='" + weiXin + '\'' +
                ", email='" + email + '\'' +
                ", tag=" + tag +
                '}';
    }

//    属性name
//    说明职员姓名
//    属性mobile
//    说明职员手机号
//    属性tel
//    说明职员座机
//    属性address
//    说明职员地址
//    属性qq
//    说明职员qq
//    属性weiXin
//    说明职员微信号
//    属性email
//    说明职员邮箱
//    属性tag
//    说明标签对象
}
