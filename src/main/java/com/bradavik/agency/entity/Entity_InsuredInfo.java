/*
 * Collects an insurance application as strings: agent mobile, company, source province and city
 * ids, residence id and plan id.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_InsuredInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	//代理人手机号
	public String mobile;
	//申请单位
	public String company;
	//派发省份ID
	public String fromprovinceid;	
	//派发城市ID
	public String fromcityid;		
	//户籍所在地
	public String registeredresidenceid;
	//服务平台Id
	public String socialplanid;
}
