/*
 * Holds a service id and name as strings, using the same field names as Entity_Agent, with a
 * toString for logging.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_Paymeng implements Serializable {
 
	private static final long serialVersionUID = 1L;
	//服务ID
	public String agentid;
	//服务名称
	public String agentname;
	@Override
	public String toString() {
		return "Entity_Network_Agent [agentid=" + agentid + ", agentname="
				+ agentname + "]";
	}
	
}
