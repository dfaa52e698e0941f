/*
 * Holds a single company name, listed by Entity_Ret_And_CompanyList, with a toString for logging.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_Company implements Serializable {
 
	private static final long serialVersionUID = 1L;
	//公司名称
	public String company;

	@Override
	public String toString() {
		return "Entity_Company [company=" + company + "]";
	}
}
