/*
 * Reads the display metrics of the application context, either to store the pixel size in
 * Constants or to estimate the diagonal in inches.
 */
package com.bradavik.agency.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.bradavik.agency.constants.Constants;

public class GetAndroidScreenSize {
	
	
	/**
	 * 获取手机分辨率
	 * @param context
	 */
	public static void getScreenPixels(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// These are static fields, so other code sees the values only after this method has run.
		Constants.ANDROID_HEIGHT = screenHeight;
		Constants.ANDROID_WIDTH = screenWidth;
	}
	/**
	 * 获取手机屏幕尺寸
	 * 
	 * @param context
	 * @return 尺寸
	 */
	public static double getScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float density = dm.density;

		double x = Math.pow(screenWidth, 2);
		double y = Math.pow(screenHeight, 2);

		double diagonal = Math.sqrt(x + y);

		// 160 times density approximates dots per inch. For example, 1080x1920 at density 3 gives
		// a diagonal of about 2202.9 px, and 2202.9 / 480 is about 4.59.
		double screenSize = diagonal / (160 * density);
		
		return screenSize;
	}
}
