/*
 * Version data for an app by os: version, update version, download URL and MD5, plus a second set
 * of the same values under job_android names; the class has fields only and no toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 版本
 */
public class Entity_Version implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 应用
	 */
	public String os;
	/**
	 * 版本
	 */
	public String version;
	/**
	 * 更新版本
	 */
	public String updateversion;
	/**
	 * 下载地址
	 */
	public String downloadurl;
	/**
	 * md5校验
	 */
	public String downloadmd5;
	/**
	 * 招聘应用
	 */
	public String job_android_version;
	/**
	 * 更新版本
	 */
	public String job_android_updateversion;
	/**
	 * 下载地址
	 */
	public String job_android_downloadurl;
	/**
	 * md5校验
	 */
	public String job_android_downloadmd5;
	
}
