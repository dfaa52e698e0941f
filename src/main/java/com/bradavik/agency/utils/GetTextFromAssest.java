/*
 * Reads a text asset as UTF-8 into one string, and returns a placeholder when nothing was read.
 */
package com.bradavik.agency.utils;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 获取文本文件的内容
 */
public class GetTextFromAssest {
	
	/**
	 * 获取文本文件的内容
	 * 
	 * @param assetManager 
	 * @param filePath
	 * @return 文件内容，为空时返回提示文字
	 */
	public static String getTextFromAsset(AssetManager assetManager , String filePath){
		String message = "";
		String line;
		try (InputStream input = assetManager.open(filePath);
			BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"))) {
			while ((line = reader.readLine()) != null) {
				// Every line, including the last, ends with "\n", so "\r\n" endings become "\n".
				message += line + "\n";
			}
		} catch (IOException e) {
			Log.e("GetTextFromAssest", "txtError");
		}
		// A missing file and an empty file both give the placeholder. A read error partway through
		// keeps the lines read so far.
		if (message.equals("")) {
			message = "暂无信息";
		}

		return message;
	}
}
