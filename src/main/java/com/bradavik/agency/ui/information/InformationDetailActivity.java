/*
 * Shows one information article in a web view from the URL passed in the starting intent, then
 * lets the user share it to QQ, WeChat, WeChat Moments or a general share sheet. initData reads
 * the extras, shows a loading dialog and starts the page load. onPageFinished later dismisses the
 * dialog and reveals the share bar, so the share buttons appear only after the page has loaded.
 * Each platform share registers this activity as its PlatformActionListener, and those callbacks
 * log the result and toast success or failure. Opening the screen also increments a stored read
 * counter through GiveStarManager.
 */
package com.bradavik.agency.ui.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.entity.EntityGiveStarCount;
import com.bradavik.agency.manager.GiveStarManager;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ShareHelper;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.view.BaseWebView;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class InformationDetailActivity extends BaseActivity implements PlatformActionListener, BaseWebView.PageFinishedListener {

    @ViewInject(R.id.webView)
    BaseWebView webView;
    @ViewInject(R.id.relativeShare)
    RelativeLayout relativeShare;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;

    /**
     * Article address from the intent; it is both the page loaded in the web view and the link
     * placed in every share.
     */
    private String url;
    private String imageUrl;
    private String shareTitle;
    private String shareDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        this.subTag = "资讯详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        shareTitle = intent.getStringExtra("shareTitle");
        shareDesc = intent.getStringExtra("shareDesc");
        String shareLogo = intent.getStringExtra("shareLogo");
        // Without a URL there is nothing to load, so the activity shows an error toast and closes
        // before any view, loading dialog or ShareSDK setup below runs.
        if (TextUtils.isEmpty(url)) {
            DialogUtils.showToast(context, "数据获取有误,请稍后重试");
            finish();
            return;
        }
        // A missing or empty title falls back to a fixed heading.
        if (!TextUtils.isEmpty(title)) {
            relativeTitle.setTitleText(title);
        } else {
            relativeTitle.setTitleText("详情");
        }
        webView.setPageFinishedListener(this);
        // An empty imageUrl makes every share method fall back to the local image at
        // AppConstants.defaultSharePath; a non-empty logo is first passed through
        // BaseApplication.getThirdTokenWithSuffix.
        imageUrl = TextUtils.isEmpty(shareLogo) ? "" : BaseApplication.getThirdTokenWithSuffix(shareLogo);
        MLog.i("InformationDetailActivity", "initData imageUrl = " + imageUrl);
        // The loading dialog opened here stays up until onPageFinished dismisses it.
        DialogUtils.showLoading(context);
        webView.loadUrl(url);
        // ShareSDK is initialised here, before the share bar can become visible in onPageFinished.
        ShareSDK.initSDK(this);
        // Each open of this screen counts as one read, whether or not the page later finishes
        // loading.
        recordReadInformation(context);
    }

    /**
     * Replaces the base hook with an empty body and does not call super.
     */
    @Override
    protected void addToActivityList() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnWeChatShare:
                shareToWechat();
                break;
            case R.id.btnWeChatFriendShare:
                shareToWechatMoments();
                break;
            case R.id.btnQQShare:
                shareToQq();
                break;
            // Both the more-share button and the right title image open the general share helper.
            // Any exception from it is logged and turned into a toast instead of escaping the
            // click handler.
            case R.id.btnMoreShare:
            case R.id.btnImageRight:
                try {
                    ShareHelper.share(MainActivity.mainActivity, shareTitle, shareDesc, AppConstants.defaultSharePath, url, imageUrl, R.layout.activity_information_detail);
                } catch (Exception e) {
                    MLog.e("InformationDetailActivity", "onClick" + e.toString());
                    DialogUtils.showToast(context, "分享功能暂时不能使用,请稍后重试");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a webpage card for QQ, which takes the link through setTitleUrl. The image is either
     * the remote logo or, when imageUrl is empty, the local default file.
     */
    private void shareToQq() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        sp.setTitleUrl(url);
        sp.setText(shareDesc);
        if (TextUtils.isEmpty(imageUrl)) {
            sp.setImagePath(AppConstants.defaultSharePath);
        } else {
            sp.setImageUrl(imageUrl);
        }
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * For WeChat the link is set with setUrl and is also appended to the description text. Image
     * data is set to null, and the image comes from the path or URL chosen below.
     */
    private void shareToWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(shareTitle);
        sp.setText(shareDesc + url);
        sp.setImageData(null);
        if (TextUtils.isEmpty(imageUrl)) {
            sp.setImagePath(AppConstants.defaultSharePath);
        } else {
            sp.setImageUrl(imageUrl);
        }
        sp.setUrl(url);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * Uses the same parameters as shareToWechat but sends them to the Moments platform.
     */
    private void shareToWechatMoments() {
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp2 = new Platform.ShareParams();
        sp2.setShareType(Platform.SHARE_WEBPAGE);
        sp2.setTitle(shareTitle);
        sp2.setText(shareDesc + url);
        sp2.setImageData(null);
        if (TextUtils.isEmpty(imageUrl)) {
            sp2.setImagePath(AppConstants.defaultSharePath);
        } else {
            sp2.setImageUrl(imageUrl);
        }
        sp2.setUrl(url);
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(sp2);
    }

    /**
     * Results from all three platform shares arrive in these callbacks. Complete and error each
     * show a toast, while a cancel is only logged.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        MLog.i("InformationDetailActivity", "onComplete platform = " + platform);
        DialogUtils.showToast(context, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        MLog.i("InformationDetailActivity", "onError i = " + i + " throwable = " + throwable);
        DialogUtils.showToast(context, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        MLog.i("InformationDetailActivity", "onCancel platform = " + platform);
    }

    /**
     * BaseWebView calls this when loading ends; the url argument is not used.
     */
    @Override
    public void onPageFinished(String url) {
        DialogUtils.dismissLoading();
        relativeShare.setVisibility(View.VISIBLE);
    }

    /**
     * Static and independent of the activity; the context argument is not used. With no stored
     * count it starts at 1, otherwise the stored value is incremented (4 becomes 5), and the
     * object is saved back.
     */
    public static void recordReadInformation(Context context) {
        EntityGiveStarCount starCount = GiveStarManager.getInstance().getGiveStarCount();
        if (starCount == null) {
            starCount = new EntityGiveStarCount();
            starCount.readInformationCount = 1;
        } else {
            starCount.readInformationCount++;
        }
        GiveStarManager.getInstance().saveGiveStarCount(starCount);
    }
}
