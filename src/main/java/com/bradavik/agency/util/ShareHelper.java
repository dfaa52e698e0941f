package com.bradavik.agency.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;

import java.util.HashMap;

/**
 * The share panel: a dialog listing WeChat friends, WeChat Moments and QQ; the chosen platform
 * gets a web page share (title, text, link, and the image url or, without one, the local image).
 * Success and failure are shown as a toast, a cancelled share is only logged.
 */
public class ShareHelper {
    private static final String TAG = "ShareHelper";

    private static final String[] PLATFORM_TITLES = {"微信好友", "微信朋友圈", "QQ"};
    private static final String[] PLATFORM_NAMES = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};

    /**
     * @param imagePath local image shared when imageUrl is empty
     * @param url       the page the share links to
     * @param imageUrl  image on the net; empty or null to use imagePath
     * @param layout    the calling screen's layout; the panel is a dialog over context, so it is
     *                  not needed to place it
     */
    public static void share(final Context context, final String title, final String text, final String imagePath,
                             final String url, final String imageUrl, int layout) {
        // In front of the screen shown now, which asked for it; a caller may pass another screen
        // (the article passes the main screen), whose window lies behind.
        Activity shown = BaseApplication.instance.currentActivity;
        new AlertDialog.Builder(shown != null ? shown : context)
                .setTitle("分享到")
                .setItems(PLATFORM_TITLES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareTo(context, PLATFORM_NAMES[which], title, text, imagePath, url, imageUrl);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Without an image url; the local share image of the app is used. */
    public static void share(Context context, String title, String text, String url, String imageUrl, int layout) {
        share(context, title, text, AppConstants.defaultSharePath, url, imageUrl, layout);
    }

    /** The link is the part of text from its first "http" on (text then carries the link). */
    public static void share(Context context, String title, String text, String imagePath, int layout) {
        String url = null;
        if (text != null && text.contains("http")) {
            url = text.substring(text.indexOf("http")).trim();
        }
        share(context, title, text, imagePath, url, "", layout);
    }

    private static void shareTo(final Context context, String platformName, String title, String text,
                                String imagePath, String url, String imageUrl) {
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        if (QQ.NAME.equals(platformName)) {
            // QQ takes the link as the title's link; the text is the text alone.
            params.setTitleUrl(url);
            params.setText(text);
        } else {
            params.setText(url == null || text == null || text.contains(url) ? text : text + url);
            params.setUrl(url);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            params.setImagePath(imagePath);
        } else {
            params.setImageUrl(imageUrl);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                DialogUtils.showToast(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                MLog.e(TAG, "onError " + platform.getName() + " " + throwable);
                DialogUtils.showToast(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                MLog.i(TAG, "onCancel " + platform.getName());
            }
        });
        platform.share(params);
    }
}
