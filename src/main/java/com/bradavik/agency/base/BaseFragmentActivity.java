package com.bradavik.agency.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.bradavik.agency.R;
import com.bradavik.agency.util.DialogUtils;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * The base of the screens that host fragments, like BaseActivity: each one makes itself the
 * shared static context on create and resume and is kept in the application's activity list, so
 * finishAllActivities closes it too.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements
        View.OnClickListener {

    public static final String TAG = "BaseFragmentActivity";

    public static Context context = null;

    public String subTag = ""; // 友盟

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        // Must run before any content is set, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BaseApplication.addActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so the exit animation replaces the default one.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void showShortToast(String text) {
        DialogUtils.showShortToast(context, text);
    }

    public void showLongToast(String text) {
        DialogUtils.showLongToast(context, text);
    }

    @Override
    protected void onResume() {
        context = this;
        StatService.onResume(this);
        MobclickAgent.onPageStart(subTag);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        MobclickAgent.onPageEnd(subTag);
        MobclickAgent.onPause(this);
        DialogUtils.dismissDialog();
        DialogUtils.cancelShortToast();
        DialogUtils.cancelLongToast();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finishAllActivities may already have cleared the list, so only remove when still
        // present.
        if (BaseApplication.activityStack.contains(this)) {
            BaseApplication.removeActivity(this);
        }
    }
}
