/*
 * Carries an agent's id and name as strings, as returned in Entity_Ret.agent, with a toString for
 * logging.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_Agent implements Serializable {
 
	private static final long serialVersionUID = 1L;
	//代理人ID
	public String agentid;
	//代理人姓名  2-5个汉字或英文
	public String agentname;
	@Override
	public String toString() {
		return "Entity_Network_Agent [agentid=" + agentid + ", agentname="
				+ agentname + "]";
	}
	
}
