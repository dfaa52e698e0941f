/*
 * Static checks of device features, location providers, network connectivity and external storage.
 * Each takes what it needs from the given Context and keeps no state.
 */
package com.bradavik.agency.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class HardwareStateCheck {
	
	/**
	 * 检查设备的照相功能 
	 * @param context
	 * @return 是否有照相功能
	 */
	public static boolean checkCameraHardware(Context context) {
		// This reports whether the device declares the feature, not whether it can be used right
		// now.
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}
	
	/**
	 * GPS模块是否存在
	 * 
	 * @param context
	 */
	public static boolean hasGPSModule(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean hasGPS = pm.hasSystemFeature("android.hardware.location.gps");
		return hasGPS;
	}

	/**
	 * 检查当前是否有可用的GPS模式
	 *
	 * @param context
	 * @return
	 */
	public static boolean isProviderGPS(Context context) {
		LocationManager alm = (LocationManager) context.getSystemService(
				Context.LOCATION_SERVICE);
		// This reports whether the provider is enabled in settings, not whether a location fix is
		// available.
		return alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 基站定位模式
	 * @param context
	 * @return
	 */
	public static boolean isProviderNetWork(Context context) {
		LocationManager alm = (LocationManager) context.getSystemService(
				Context.LOCATION_SERVICE);
		return alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public static boolean isConectInternet(Context context) {
		ConnectivityManager con = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = con.getActiveNetworkInfo();
		// No active network gives false.
		return networkinfo != null && networkinfo.isAvailable();
	}

	public static boolean checkGPRS(Context context) {
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cwjManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		// A device that reports no mobile NetworkInfo gets a null state here, so the check returns
		// false.
		android.net.NetworkInfo.State gprs = mobile == null ? null : mobile.getState();

		// CONNECTING also counts as true, so true does not mean data can flow yet.
		if (gprs == android.net.NetworkInfo.State.CONNECTED
				|| gprs == android.net.NetworkInfo.State.CONNECTING) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	public static boolean checkWIFI(Context context) {
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cwjManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		android.net.NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		if (wifi == android.net.NetworkInfo.State.CONNECTED
				|| wifi == android.net.NetworkInfo.State.CONNECTING) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断sd卡是否被挂载
	 * 
	 * @return
	 */
	public static boolean isSdCardAvailable() {
		boolean flag = false;
		String status = Environment.getExternalStorageState();
		
		// Only MEDIA_MOUNTED returns true. A read-only mount and every other state return false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			flag = true;
		} else if (status.equals(Environment.MEDIA_REMOVED)) {

		} else if (status.equals(Environment.MEDIA_BAD_REMOVAL)) {

		} else if (status.equals(Environment.MEDIA_CHECKING)) {

		}
		return flag;
	}
}
