/*
 * Returns a copy of an int array that is one element longer, with num inserted at pos.
 */
package com.belrinex.cleanmaster.plugin.clean.utils;

/**
 * 优化工具类
 */
public class SysClearUtils {

	private static Boolean flag;
	
	private static final String TAG = "SysClearUtils";

	/**
	 * 根据下标将 元素插入到指定位置 并返回新的数组
	 */
	public static int[] insertElement(int arr[], int num, int pos) {
		// 新数组，默认 长度+1
		int[] newArr = new int[arr.length + 1];
		// pos must be between 0 and arr.length. For example, {1,2,3} with num 9 at pos 1 gives
		// {1,9,2,3}.
		System.arraycopy(arr, 0, newArr, 0, pos);
		newArr[pos] = num;
		System.arraycopy(arr, pos, newArr, pos + 1, arr.length - pos);
		return newArr;
	}


}
