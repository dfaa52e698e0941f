/*
 * Holds one premium-difference row: the insurance name, the month it applies to as text, and the
 * difference amount. Entity_Ret_And_DifferenceList lists these rows.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_Difference implements Serializable {

	private static final long serialVersionUID = 1L;
	public String name;//险种名称
    public String excutemonth;//执行月份
    public double differencemoney;//差额
    
	@Override
	public String toString() {
		return "Entity_Difference [name=" + name + ", excutemonth="
				+ excutemonth + ", differencemoney=" + differencemoney + "]";
	}
    
    
}
