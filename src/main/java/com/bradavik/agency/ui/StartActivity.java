package com.bradavik.agency.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.cache.StartImageCache;
import com.bradavik.agency.data.OperateSharedPreferance;
import com.bradavik.agency.entity.EntityStartImage;
import com.bradavik.agency.others.DoInFirstOpenApp;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.base.PromptNetworkFailActivity;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.MLog;

import org.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * 开始页面: the launcher. Shows the start image (the one MainActivity saved, else the plain one),
 * prepares the app's files on its first run or after an update, then opens the guide on the
 * first run, the no-network page when offline, or else the login screen, which logs in by itself
 * with a saved account and then opens the main screen.
 */
public class StartActivity extends BaseActivity {
    static final long DEFAULT_SHOW_MILLIS = 2000;

    @ViewInject(R.id.imageStart)
    ImageView startImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        subTag = "开始页面";
        init();
    }

    @Override
    protected void initData() {
        BaseApplication.isStarted = true;
        OperateSharedPreferance sharedPreferance = new OperateSharedPreferance(this);
        int openCount = sharedPreferance.getActivityOpenCount();
        String version = getVersionName();
        BaseApplication.isFirstRun = openCount == 0;
        BaseApplication.isUpdateRequired = !TextUtils.equals(version, sharedPreferance.getAppVersion());
        sharedPreferance.addActivityOpenCount(openCount + 1);
        sharedPreferance.setAppVersion(version);
        if (BaseApplication.isFirstRun || BaseApplication.isUpdateRequired) {
            try {
                DoInFirstOpenApp.prepareData(this);
            } catch (Exception e) {
                MLog.e("StartActivity", "prepareData " + e);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        }, showStartImage());
    }

    /** Shows the saved start image, if its file is there; returns how long to show it. */
    private long showStartImage() {
        EntityStartImage image = StartImageCache.getInstance().getStartImage();
        if (image == null || TextUtils.isEmpty(image.localpath) || !new File(image.localpath).exists()) {
            return DEFAULT_SHOW_MILLIS;
        }
        startImage.setImageBitmap(BitmapFactory.decodeFile(image.localpath));
        return image.showTime > 0 ? image.showTime * 1000L : DEFAULT_SHOW_MILLIS;
    }

    void openNextScreen() {
        if (isFinishing()) {
            return;
        }
        if (!HardwareStateCheck.isConectInternet(this)) {
            startActivity(new Intent(this, PromptNetworkFailActivity.class)
                    .putExtra("acTag", "开始页面").putExtra("error_type", 1));
        } else if (BaseApplication.isFirstRun) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            LoginActivity.pendingIntent = new Intent(this, MainActivity.class);
            startActivity(new Intent(this, LoginActivity.class)
                    .putExtra("needJump", true).putExtra("acTag", "开始页面"));
        }
        finish();
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
    }
}
