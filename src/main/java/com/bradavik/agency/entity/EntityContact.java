/*
 * Serializable contact entry keyed by mobile number. equals and hashCode both look only at mobile,
 * so two entries with the same number count as duplicates in a hash set whatever their names,
 * while compareTo orders entries by sort_key. The richer constructors chain to the three-argument
 * one, which sets name, mobile and sort_key.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 本地通讯录实体类
 */
public class EntityContact implements Serializable, Comparable<EntityContact> {

    /**
     * ID
     */
    public int id;

    /**
     * 名字
     */
    public String name;

    /**
     * 号码
     */
    public String mobile;

    /**
     * 首字母
     */
    public String sort_key;

    /**
     * 是否是推荐的好友
     */
    public boolean is_recommend;

    /**
     * 是否已经注册
     */
    public int IsRegister;

    private static final long serialVersionUID = 1L;

    public EntityContact() {
    }

    public EntityContact(String name, String mobile, String sort_key) {
        this.name = name;
        this.mobile = mobile;
        this.sort_key = sort_key;
    }

    public EntityContact(String name, String mobile, String sort_key, boolean is_recommend) {
        this(name, mobile, sort_key);
        this.is_recommend = is_recommend;
    }

    public EntityContact(int id, String name, String mobile, String sort_key, boolean is_recommend, int IsRegister) {
        this(name, mobile, sort_key);
        this.is_recommend = is_recommend;
        this.id = id;
        this.IsRegister = IsRegister;
    }

    /**
     * 是否选择
     */
    public String selectState = "false";

    @Override
    public String toString() {
        return "Entity_Contacts [id=" + id + ", name=" + name + ", phone="
                + mobile + "]";
    }


    @Override
    public int compareTo(EntityContact another) {
        // Plain String comparison of sort_key, so "A" sorts before "B" and uppercase letters
        // before lowercase; sort_key must be non-null on both sides, or a NullPointerException is
        // thrown.
        return sort_key.compareTo(another.sort_key);
    }

    @Override
    public int hashCode() {
        final int result = 31;
        // A null mobile hashes as 0 and gives 31; a non-null mobile gives its hash plus 31, which
        // keeps this consistent with equals.
        int temp = mobile == null ? 0 : mobile.hashCode();
        return temp + result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof EntityContact))
            return false;

        EntityContact tmpObj = (EntityContact) obj;
        // Two distinct objects whose mobile is null are never equal.
        return tmpObj.mobile != null
                && this.mobile != null
                && this.mobile.equals(tmpObj.mobile);
    }
}
