/*
 * Collects share content through setters, then show(context) opens a list of three platforms; the
 * tapped row picks the matching ShareSDK platform name, and shareTo builds webpage-type
 * ShareParams from the stored title, links, text, image path, site and venue fields. If a
 * ShareContentCustomizeCallback is set, it can edit those params for the chosen platform before
 * Platform.share sends them. The setters must run before the person taps a platform, since shareTo
 * reads the fields only at that moment.
 */
package com.bradavik.agency.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The one-step share: collects what to share, then show() lets the person pick a platform and
 * shares there (the customize callback may change the parameters per platform).
 */
public class OnekeyShare {

    /**
     * Parallel to PLATFORM_NAMES: the row tapped in show() indexes both arrays, so they must keep
     * the same length and order; e.g. tapping row 2 shares to QQ.NAME.
     */
    private static final String[] PLATFORM_TITLES = {"微信好友", "微信朋友圈", "QQ"};
    private static final String[] PLATFORM_NAMES = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};

    private int notificationIcon;
    private String notificationTitle;
    private String address;
    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;
    private String filePath;
    private String comment;
    private String site;
    private String siteUrl;
    private String venueName;
    private String venueDescription;
    private float latitude;
    private float longitude;
    private boolean silent;
    private boolean shareFromQQAuthSupport;
    private boolean dialogMode;
    private View editPageBackground;
    /**
     * Null by default; when it is null, shareTo sends the params exactly as copied from the
     * fields.
     */
    private ShareContentCustomizeCallback customizeCallback;

    public void setNotification(int icon, String title) {
        this.notificationIcon = icon;
        this.notificationTitle = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void setVenueDescription(String venueDescription) {
        this.venueDescription = venueDescription;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setShareFromQQAuthSupport(boolean shareFromQQAuthSupport) {
        this.shareFromQQAuthSupport = shareFromQQAuthSupport;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setDialogMode() {
        this.dialogMode = true;
    }

    public void setEditPageBackground(View background) {
        this.editPageBackground = background;
    }

    /** Asks for the platform, then shares there. */
    public void show(Context context) {
        // The dialog is built on the caller's context, which AlertDialog needs to be able to show
        // a window (normally an Activity); the negative button has no listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORM_TITLES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's position, 0 to 2 here.
                        shareTo(PLATFORM_NAMES[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void shareTo(String platformName) {
        // The params are built fresh on every call, so a field changed between two shares takes
        // effect on the next one.
        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        // Every share is sent as webpage type, whichever platform was chosen.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setImagePath(imagePath);
        params.setUrl(url);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        params.setVenueName(venueName);
        params.setVenueDescription(venueDescription);
        // Runs after all fields are copied, so the callback can override any of them for one
        // platform, e.g. a shorter text, before the share is sent.
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        // String fields that were never set are passed as null.
        platform.share(params);
    }
}
