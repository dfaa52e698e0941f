/*
 * Shows a web page whose url, title and share texts come from the launching intent, and lets the
 * user share it through ShareSDK. initData exits with a toast when url is empty; otherwise it
 * shows a loading dialog and loads the page. onPageFinished hides the dialog and reveals the share
 * bar. Each share button builds platform parameters from shareTitle, shareDesc, url and imageUrl,
 * using ApiConstants.shareLogoPath when imageUrl is empty. This activity receives every platform
 * result and toasts success or failure.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bradavik.agency.constants.ApiConstants;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ShareHelper;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.view.BaseWebView;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 资讯详情页面，使用webView加载指定链接
 */
public class InformationDetailActivity extends BaseActivity implements PlatformActionListener, BaseWebView.PageFinishedListener {
    @ViewInject(R.id.webView)
    BaseWebView webView;
    @ViewInject(R.id.relativeShare)
    RelativeLayout shareLayout;
    @ViewInject(R.id.textTitle)
    TextView titleText;

    private String url;
    /**
     * imageUrl is "" when no shareLogo extra was given; each share method then uses the image path
     * from ApiConstants instead of a URL.
     */
    private String imageUrl, shareTitle, shareDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        subTag = "资讯详情页面";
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

        if (TextUtils.isEmpty(url)) {
            DialogUtils.showToast(context, "数据获取有误,请稍后重试");
            // The return after finish stops the rest of the setup from running on a closing
            // activity.
            finish();
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            // A missing or empty title falls back to 详情.
            titleText.setText("详情");
        }

        // The listener is registered before loadUrl so the finished event that dismisses the
        // loading dialog is not missed.
        webView.setPageFinishedListener(this);
        // The logo goes through BaseApplication.getThirdTokenWithSuffix before being used as a
        // share image URL.
        imageUrl = TextUtils.isEmpty(shareLogo) ? "" : BaseApplication.getThirdTokenWithSuffix(shareLogo);
        MLog.i("InformationDetailActivity", "initData imageUrl = " + imageUrl);

        // This dialog stays up until onPageFinished dismisses it.
        DialogUtils.showLoading(context);
        webView.loadUrl(url);

        //初始化SDK
        ShareSDK.initSDK(this);
    }

    /**
     * 点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
            case R.id.btnMoreShare:
                try {
                    // The generic share panel is opened on MainActivity.mainActivity, not on this
                    // activity. Any exception thrown here is logged and shown as a toast instead
                    // of propagating.
                    ShareHelper.share(MainActivity.mainActivity, shareTitle, shareDesc, ApiConstants.shareLogoPath, url, imageUrl, R.layout.activity_information_detail);
                } catch (Exception e) {
                    MLog.e("InformationDetailActivity", "onClick" + e.toString());
                    DialogUtils.showToast(context, "分享功能暂时不能使用,请稍后重试");
                }
                break;
            case R.id.btnWeChatShare:
                shareToWeChat();
                break;
            case R.id.btnWeChatFriendShare:
                shareToWeChatMoments();
                break;
            case R.id.btnQQShare:
                shareToQQ();
                break;
        }
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        QQ.ShareParams shareParams = new QQ.ShareParams();
        // QQ carries the link through setTitleUrl and uses shareDesc alone as text, whereas both
        // WeChat variants append url to the text and also call setUrl.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(shareTitle);
        shareParams.setTitleUrl(url);
        shareParams.setText(shareDesc);
        // Uses the local logo path when no logo URL exists; otherwise the remote image URL.
        if (TextUtils.isEmpty(imageUrl)) {
            shareParams.setImagePath(ApiConstants.shareLogoPath);
        } else {
            shareParams.setImageUrl(imageUrl);
        }
        // Sends the result to onComplete, onError or onCancel on this activity.
        qq.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qq.share(shareParams);
    }

    /**
     * 分享到微信
     */
    private void shareToWeChat() {
        Platform weChat = ShareSDK.getPlatform(this, Wechat.NAME);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(shareTitle);
        // The description is followed directly by the link, with no separator.
        shareParams.setText(shareDesc + url);
        Bitmap b = null;
        // The image data is set to null, so the image comes from the path or URL set below.
        shareParams.setImageData(b);
        if (TextUtils.isEmpty(imageUrl)) {
            shareParams.setImagePath(ApiConstants.shareLogoPath);
        } else {
            shareParams.setImageUrl(imageUrl);
        }
        shareParams.setUrl(url);
        weChat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weChat.share(shareParams);
    }

    /**
     * 分享到朋友圈
     */
    private void shareToWeChatMoments() {
        Platform weChat = ShareSDK.getPlatform(this, WechatMoments.NAME);
        // Same parameters as shareToWeChat, but on the WechatMoments platform with its own
        // ShareParams type.
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(shareTitle);
        shareParams.setText(shareDesc + url);
        Bitmap b = null;
        shareParams.setImageData(b);
        if (TextUtils.isEmpty(imageUrl)) {
            shareParams.setImagePath(ApiConstants.shareLogoPath);
        } else {
            shareParams.setImageUrl(imageUrl);
        }
        shareParams.setUrl(url);
        weChat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weChat.share(shareParams);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        MLog.i("InformationDetailActivity", "onComplete platform = " + platform);
        // Each platform's success ends here with the same toast.
        DialogUtils.showToast(context, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The platform's error code and throwable are only logged; the user sees a generic failure
        // toast.
        MLog.i("InformationDetailActivity", "onError i = " + i + " throwable = " + throwable);
        DialogUtils.showToast(context, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancelled share is only logged, with no toast.
        MLog.i("InformationDetailActivity", "onCancel platform = " + platform);
    }

    @Override
    public void onPageFinished(String url) {
        DialogUtils.dismissLoading();
        // The share bar becomes visible only once a page has finished loading.
        shareLayout.setVisibility(View.VISIBLE);
    }

}
