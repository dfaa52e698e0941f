package com.bradavik.agency.utils;

import android.content.Context;

import com.bradavik.agency.R;

/**
 * 检测更新
 */
public class CheckVersion {
	String newVersion;
	String nowVersion;
	String minUpdateVersion;

	Context context = null;
	
	public CheckVersion(Context context,String newVersion,String minUpdateVersion) {
		this.context = context;
		this.newVersion = newVersion;
		this.nowVersion = context.getString(R.string.app_version_number);
		this.minUpdateVersion = minUpdateVersion;
	}
	
	/**
	 * Versions are compared as decimal numbers, so "1.5" is newer than "1.4". An unparseable
	 * string gives false.
	 */
	public boolean check() {
		boolean isNewer = false;
		try{
			isNewer = !(Double.parseDouble(newVersion) <= Double.parseDouble(nowVersion));
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return isNewer;
	}
	
	/**
	 * An empty minimum never forces an update. Otherwise the versions are compared as decimal numbers
	 * (as strings if either is unparseable), and true means the installed version is at or below the minimum.
	 */
	public boolean checkMustUpdate() {
		boolean isNewer = false;
		if(!StringUtils.isEmpty(minUpdateVersion)){
			int result;
			try{
				result = Double.compare(Double.parseDouble(nowVersion), Double.parseDouble(minUpdateVersion));
			}catch (NumberFormatException e) {
				result = nowVersion.compareTo(minUpdateVersion);
			}
			isNewer = (result <= 0);
		}
		return isNewer;
	}
	
}
