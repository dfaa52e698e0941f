/*
 * Reply that carries one advertisement in a private info field, read through getInfo.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_Ret_AdInfo extends Entity_Ret implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Entity_Ad info;

	@Override
	public void splitRetAndMessage(String retString) {
	// Splits exactly as the base class does, setting only ret and message.
	String[] temps = retString.split("::");
	ret = temps[0];
	message = temps.length > 1 ? temps[1] : "";
	}

	public Entity_Ad getInfo() {
		return info;
	}

	@Override
	public String toString() {
		// Prints only info, none of the inherited reply fields.
		return "Entity_Ret_HistoryRecord [info=" + info + "]";
	}
	
	
}
