/*
 * Shows the current user's WeChat official-account QR code and lets the user save it or start
 * unbinding. initData reads the bound flag from the intent and calls fetchQrCode, whose result
 * goes to QrCodeRequestCallback. loadQrImage builds a per-user, per-second image path, stores it
 * in qrPath and loads it into the image view with Picasso. The save button needs qrPath to be set,
 * so it only downloads after loadQrImage has run.
 */
package com.bradavik.agency.ui.bind_third_platform;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.api.ApiManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.ui.mypage.MyPageFragment;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FileDownloader;
import com.bradavik.agency.utils.HttpUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

public class BindOfficialAccountActivity extends BaseActivity {

    @ViewInject(R.id.imageQR)
    ImageView qrImage; // 微信二维码图片
    @ViewInject(R.id.relativeNotBind)
    RelativeLayout notBindLayout; // 未绑定布局
    @ViewInject(R.id.relativeBind)
    RelativeLayout bindLayout; // 已绑定布局
    @ViewInject(R.id.btnSaveQR)
    Button saveQrButton; // 保存二维码
    /**
     * Read from the intent extra in initData; it is false when the extra is absent.
     */
    boolean isBound; // 是否已绑定公众号
    /**
     * Stays null until loadQrImage runs, and the save branch in onClick checks for that.
     */
    private String qrPath; // 二维码图片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_official_account);
        subTag = "BindOfficialAccountActivity";
        init();
    }

    @Override
    protected void initData() {
        isBound = getIntent().getBooleanExtra("isBindOfficialAccount", false);
        fetchQrCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.buttonReturn:
                finish();
                break;
            // 下载二维码
            case R.id.btnSaveQR:
                // If the user taps save before the image path exists, only a toast is shown and
                // nothing is downloaded.
                if (qrPath == null) {
                    DialogUtils.showToast(context, "二维码尚未加载完成，请稍后再试");
                    break;
                }
                try {
                    File qrCodeFile = new File(qrPath);
                    // The file name is the text after the last slash, e.g. ".../42/456.png" gives
                    // "456.png"; with no slash, lastIndexOf returns -1 and the whole path is used.
                    String name = qrPath.substring(qrPath.lastIndexOf("/") + 1);
                    new FileDownloader(context).download(qrPath, name);
                    DialogUtils.showToast(context, "已在后台下载，请在通知栏查看下载进度");
                    // This static flag is set only when the download call returns without
                    // throwing.
                    MyPageFragment.needRefresh = true;
                } catch (Exception e) {
                    MLog.e("Downloader", "openFileChooser" + e.toString());
                }
                break;
            // 文字点击事件
            case R.id.textDropBind:
                // Both listeners get this activity; the confirm button is labelled unbind and the
                // cancel button is labelled later.
                DialogUtils.showConfirmDialog(context, "提示", "解除绑定可能导致错过重要的订单状态变更通知", "解绑",
                        "以后再说", new UnbindConfirmListener(this),
                        new UnbindCancelListener(this));
                break;
            default:
                break;
        }
    }

    // 获取二维码
    private void fetchQrCode() {
        // The response is handled by QrCodeRequestCallback, which gets both this activity and its
        // context.
        ApiManager.getInstance().requestQrCode(2,
                new QrCodeRequestCallback(this, context));
    }

    // 显示二维码图片
    final void loadQrImage() {
        // 初始化二维码图片地址
        qrPath = HttpUtils.getUrl("activity/wechat/")
                + UserInfoManager.getInstance().getUserId() + "/"
                + (System.currentTimeMillis() / 1000) + ".png";
        if (qrPath.startsWith("http")) {
            // 网络加载
            Picasso.with(context).load(qrPath)
                    .error(R.drawable.load_failed_pic)
                    .into(qrImage, new QrLoadSuccessCallback(this));
        } else {
            // 本地加载
            Picasso.with(context).load("file://" + qrPath)
                    .error(R.drawable.load_failed_pic)
                    .into(qrImage, new QrLoadFailCallback(this));
        }
    }
}
