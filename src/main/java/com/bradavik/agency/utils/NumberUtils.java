package com.bradavik.agency.utils;

/**
 * 数值工具类
 */
public class NumberUtils {

	/**
	 * 保留两位小数
	 * @param number
	 * @return 四舍五入到两位小数的值
	 */
	public static double omit2DotAfterNumber(double number){
		// Rounds half up before scaling back, for example 3.14159 → 314 → 3.14.
		long cents = Math.round(number*100); //四舍五入
		return cents/100.0; //注意:使用 100.0 而不是 100
	}
}
