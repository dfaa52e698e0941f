/*
 * Carries the official lookup site's address, name and description for each of social insurance,
 * housing fund and personal income tax. It also holds a social-insurance Android app link, and
 * Entity_Ret.info holds this object. Every field is a plain String.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class Entity_OfficialUrl implements Serializable {
	private static final long serialVersionUID = 1L;
//社保查询官网url
    public String socialsearchurl;
    //社保查询官网名
    public String socialsearchname;
    //社保官网简介
    public String socialdescription;
    //下载官网APP android
    public String socialappandroid;
  //公积金查询官网url
    public String fundsearchurl;
    //公积金查询官网名
    public String fundsearchname;
    //公积金官网简介
    public String funddescription;
  //个税查询官网url
    public String personsearchurl;
    //个税查询官网名
    public String personsearchname;
    //个税官网简介
    public String persondescription;
	@Override
	public String toString() {
		// Prints all ten fields, so long descriptions make long log lines.
		return "Entity_OfficialUrl [socialsearchurl=" + socialsearchurl
				+ ", socialsearchname=" + socialsearchname
				+ ", socialdescription=" + socialdescription
				+ ", socialappandroid=" + socialappandroid + ", fundsearchurl="
				+ fundsearchurl + ", fundsearchname=" + fundsearchname
				+ ", funddescription=" + funddescription + ", personsearchurl="
				+ personsearchurl + ", personsearchname=" + personsearchname
				+ ", persondescription=" + persondescription + "]";
	}
    
    
}
