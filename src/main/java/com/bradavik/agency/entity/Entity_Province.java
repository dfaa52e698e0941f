/*
 * Holds a province's id and name plus enable, a count of service platforms opened there; toString
 * leaves enable out.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_Province implements Serializable {

	private static final long serialVersionUID = 1L;
	//省份ID
	public int provinceid;
	//省份名称
	public String provincename;
	//开通该城市的服务平台数量
	public int enable;

	@Override
	public String toString() {
		return "Entity_Province [provinceid=" + provinceid + ", provincename="
				+ provincename + "]";
	}
   
	
}
