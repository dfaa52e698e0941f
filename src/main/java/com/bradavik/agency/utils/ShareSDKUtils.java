/*
 * Builds a OnekeyShare dialog from a title, message and image path, takes the share link from the
 * message text, and shows the dialog.
 */
package com.bradavik.agency.utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.onekeyshare.OnekeyShare;
import com.bradavik.agency.onekeyshare.ShareContentCustomizeDemo;

/**
 * ShareSDK分享相关的工具
 */
public class ShareSDKUtils {
	public final static String TAG = "ShareSDKUtils";

	/**
	 * 分享
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param msg
	 *            消息摘要，其中的链接作为分享地址
	 * @param imagePath
	 *            分享图片的路径
	 */
	public static void showShare(Context context, String title, String msg, String imagePath) {
		// The link is the text after the first "http", cut off at any second "http". For example,
		// "A httpB httpC" splits into "A ", "B ", "C", giving "httpB ". With no text after "http",
		// the array has length 1 and AppConstants.SHARE_URL is used.
		String[] temp = msg.split("http");
		String webUrl ;
		if (temp.length > 1){
			webUrl = "http" + temp[1];
		} else {
			webUrl = AppConstants.SHARE_URL;
		}
		OnekeyShare oks = new OnekeyShare();
		String appName = context.getString(R.string.app_name);
		// 通知栏图标
		oks.setNotification(R.drawable.ic_launcher, appName);
		oks.setAddress("");
		// 标题
		oks.setTitle(title);
		oks.setTitleUrl(webUrl);
		// 分享文本
		oks.setText(msg);
		// 分享缩略图
		oks.setImagePath(imagePath);
		// 链接地址
		oks.setUrl(webUrl);
		// filePath是待分享应用程序的本地路径，仅在微信（易信）好友和Dropbox中使用，否则可以不提供
		oks.setFilePath(imagePath);
		// 评论
		oks.setComment("欢迎大家关注" + context.getString(R.string.app_name));
		// 分享网站名称
		oks.setSite(appName);
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供
		oks.setSiteUrl(webUrl);

		// 设置地址
		oks.setVenueName(appName);
		oks.setVenueDescription(appName + "  手机就能缴纳五险、公积金、个税");
		// 设置位置经纬度
		try {
			// A failed parse is logged and sharing continues. If the latitude parses but the
			// longitude fails, only the latitude is set.
			oks.setLatitude(Float.parseFloat(BaseApplication.latitudeText));
			oks.setLongitude(Float.parseFloat(BaseApplication.longitudeText));
		} catch (Exception e) {
			Log.e(TAG, "分享坐标错误" + e.getMessage());
		}

		// 是否直接分享
		oks.setSilent(false);

		// 是否从QQ登录调用分享编辑页的开关
		oks.setShareFromQQAuthSupport(false);
		// 自定义分享文本与图片内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo(title, msg, webUrl, imagePath));
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// 设置编辑页的背景
		oks.setEditPageBackground(LayoutInflater.from(context).inflate(R.layout.activity_recommend, null));

		// show runs last so that it sees every setting made above.
		oks.show(context);
	}
}
