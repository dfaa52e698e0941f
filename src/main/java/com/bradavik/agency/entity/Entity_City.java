/*
 * Holds a city's id, name, parent province id and an enable flag as public fields.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_City implements Serializable {
 
	private static final long serialVersionUID = 1L;
	//城市ID
	public int cityid;
	//城市名称
	public String cityname;
	//所属省份 ID
	public int provinceid;
    //是否开通
	public int enable;
	@Override
	public String toString() {
		// Omits enable from the output.
		return "Entity_City [cityid=" + cityid + ", cityname=" + cityname
				+ ", provinceid=" + provinceid + "]";
	}
	
}
