/*
 * Serializable node in an organization tree that is a group, an enterprise or a user, chosen by
 * type 1, 2 or 3. The meaning of id, count and subGroupCount shifts with type, and for a user the
 * two counts go unused at 0.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityEmployeeGroup implements Serializable {

    public int id;

    public String name;

    public int type;

    public int count;

    public int subGroupCount;

    @Override
    public String toString() {
        return "EntityEmployeeGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", count=" + count +
                ", subGroupCount=" + subGroupCount +
                '}';
    }

//    属性id
//    说明组或用户Id（1--组ID,2--企业ID,3--用户职员ID）
//    属性name
//    说明名称（组或用户（职员）都有名称 ）
//    属性type
//    说明当前链接的类型（1--组,2--企业,3--用户）；
//    属性count
//    说明内部包含的元素（1--元素代表组中的用户数量，2--元素代表该企业中所拥有的用户数量，3--用户数量=0（此类型就不用这个字段了））
//    属性 subGroupCount
//    说明子组数量。（1--子组的数量，2--该企业中所包含的子组数量，3--用户数量=0（此类型就不用这个字段了））
}
