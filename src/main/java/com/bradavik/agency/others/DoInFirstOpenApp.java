/*
 * Prepares local storage on first launch. When the SD card is usable, it records the screen size
 * and creates the image and cache folders. It copies a bundled share picture out of assets if that
 * file is not on disk yet, then copies the bundled database into the files directory. The folder
 * paths are fixed in static fields when the class loads, and prepareData is the only public entry
 * point.
 */
package com.bradavik.agency.others;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.Toast;

import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsSDPath;
import com.bradavik.agency.utils.FileUtils;
import com.bradavik.agency.utils.GetAndroidScreenSize;
import com.bradavik.agency.utils.HardwareStateCheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 程序首次运行时，需要进行的操作
 */
public class DoInFirstOpenApp {
	/**
	 * 程序运行时需要创建的文件和文件夹
	 */
	private static File fileAppDatabase = null;
	private static File fileImagePath = new File(ConstantsSDPath.APP_IMAGE_SD_PATH);
	private static File fileCachePath = new File(ConstantsSDPath.APP_CACHE_SD_PATH);

	
	
	/**
	 * 在程序第一次运行时需要进行的操作
	 * 
	 * @return true:程序获取相关资源成功<br>
	 *         false:程序获取资源失败
	 * @throws Exception
	 */
	public static boolean prepareData(Context context) throws Exception {
		// If the SD card check fails, this shows a toast, touches no file and returns false.
		// Otherwise it runs the three steps in order and returns true. An IOException from folder
		// creation propagates to the caller instead.
		boolean isSuccess = false;
		if (HardwareStateCheck.isSdCardAvailable() == false) {
			Toast.makeText(context, "您的SD卡无法被识别,请检查", Toast.LENGTH_SHORT).show();
			isSuccess = false;
		} else {
			getScreenSize(context);
			createAppFile(context);// 创建本地文件夹
			createDatabase(context);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 获取当前手机的实际屏幕分辨率
	 */
	private static void getScreenSize(Context context) {
		GetAndroidScreenSize.getScreenPixels(context);
	}

	/**
	 * 在程序初次启动时，需要建立相关的文件夹
	 * 
	 * @throws IOException
	 */
	private static void createAppFile(Context context) throws IOException {
		if (!fileImagePath.exists()) {
			fileImagePath.mkdirs();
		}
		if (!fileCachePath.exists()) {
			fileCachePath.mkdirs();
		}
		// The picture is copied only when it is missing, so later launches keep any file already
		// there.
		File file = new File(ConstantsSDPath.APP_SHARE_IMAGE_NAME);
		if(!file.exists()){
			createWeiXinPic(context, "weixinpic.png",ConstantsSDPath.APP_SHARE_IMAGE_NAME);
		}
	}
	
	/**
	 * 根据传入的图片名字和路径，将assets文件夹中的图片复制到SD卡
	 */
	private static void createWeiXinPic(Context context,String picName,String path){
		AssetManager assets=context.getAssets();
		InputStream is = null;
		OutputStream os = null;
		// Copies the asset in 1024-byte chunks. Any failure is logged and the partial file removed,
		// and the caller is not told whether the copy succeeded.
		byte[] bt = new byte[1024];
		try {
			File dbfile = new File(path);
			// createNewFile does nothing if the file already exists. FileOutputStream then
			// truncates it, so each copy starts from an empty file.
			dbfile.createNewFile();
			os = new FileOutputStream(dbfile);
			is = assets.open(picName);
			int len;
			while ((len = is.read(bt)) != -1) {
				os.write(bt, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			new File(path).delete();
			Log.e("DoFirst", "createWeixinPic1"+picName);
		}finally{
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("FileUtils", "createWeixinPic2"+picName);
			}
		}
	}

	/**
	 * 在程序初次启动时，需要建立相关的数据库
	 */
	private static void createDatabase(Context context) {

		// 主数据资源包
		fileAppDatabase = new File(BaseActivity.context.getFilesDir()
				.getPath(), "database.db");
		// The target is database.db under the files directory of BaseActivity.context. The copy
		// itself is done by FileUtils.copyDatabaseToSD.
		FileUtils.copyDatabaseToSD(context, fileAppDatabase, "database.db",
				6);
	}

}
