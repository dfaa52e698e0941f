/*
 * Holds one red-packet ledger line: id, date obtained, type name, signed value, the balance after
 * it, the expiry date and a comment.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_RedPackage implements Serializable {
	private static final long serialVersionUID = 1L;
    public int id;
    //获取时间
    public String getdate;
    //类型名称
    public String typename;
  //收入 是+多少  支出是-多少
    public double value;
    //余额
    public double balance;
    //有效期到
    public String expireddate;
    //备注
    public String comment;
    
	@Override
	public String toString() {
		// Prints all seven fields.
		return "Entity_Red_Package [id=" + id + ", getdate=" + getdate
				+ ", typename=" + typename + ", value=" + value + ", balance="
				+ balance + ", expireddate=" + expireddate + ", comment="
				+ comment + "]";
	}
    
}
