/*
 * Sorts a list in place over the inclusive range start to end with quicksort, using the first
 * element of the range as the pivot.
 */
package com.bradavik.agency.utils;

import java.util.List;

/**
 * 排序工具类
 */
public class SortUtils {
	/**
	 * 快速排序算法，在原列表上排序
	 * 
	 * @param targetArr
	 *            目标数组
	 * @param start
	 *            起始点
	 * @param end
	 *            结束点
	 */
	public <T extends Comparable<? super T>> void quickSort(List<T> targetArr,
			int start, int end) {
		int i = start;
		int j = end;
		// start must be a valid index. The pivot's slot becomes a hole that the two scans fill in
		// turn.
		T key = targetArr.get(start);

		while (i < j) {
			/****** 从队列尾部找出比key小的数 ******/
			while ((j > i) && (targetArr.get(j).compareTo(key) >= 0)) {
				j--;
			}
			// j指的数肯定比key小
			if (i < j) {
				targetArr.set(i, targetArr.get(j));
			}

			/****** 从队列首部找出不比key小的数 ******/
			while ((i < j) && (targetArr.get(i).compareTo(key) < 0)) {
				i++;
			}
			// i指的数肯定不比key小
			if (i < j) {
				targetArr.set(j, targetArr.get(i));
			}
		}
		targetArr.set(i, key);
		/** 递归调用 **/
		if ((i - start) > 1) {
			quickSort(targetArr, start, i - 1);
		}
		if ((end - j) > 1) {
			quickSort(targetArr, j + 1, end);
		}
	}
}
