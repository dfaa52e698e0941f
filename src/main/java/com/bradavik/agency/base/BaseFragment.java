/*
 * Base screen for the app's fragments. It keeps the shared static context and mActivity pointed at
 * the host, refreshing them in onCreate, onCreateView, onResume and setContext. onCreateView binds
 * the layout through xUtils and runs init, which calls initView, initData and initListener in
 * order. When the host implements BackHandledInterface, the fragment registers with it in onStart.
 * onResume recolours the status bar and starts the analytics page under subTag. onPause closes the
 * shared dialogs and toasts and ends that page.
 */
package com.bradavik.agency.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public abstract class BaseFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Static and shared by all fragments, so it always points at the host of the fragment that ran
     * one of the updating calls last.
     */
    public static Context context;

    public static Activity mActivity;
    protected View view;
    public String subTag; // 友盟
    protected BackHandledInterface mBackHandledInterface;

    public void onCreate(Bundle savedInstanceState) {
        // The fragment is already attached at onCreate, so getActivity returns the host here.
        mActivity = getActivity();
        context = mActivity;
        super.onCreate(savedInstanceState);

        // 判断父类Activity是否实现了设定的接口
        if (getActivity() instanceof BackHandledInterface) {
            // Kept only when the host implements the interface; onStart tests the same condition
            // before using it, so a null field is never called.
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The injector inflates the layout named for this class and returns its root view, which
        // the fragment keeps in view.
        view = x.view().inject(this,inflater,container);

        mActivity = getActivity();
        context = mActivity;

        // Runs before the view is returned, so initView can use the bound fields and initData can
        // use the shared context.
        init();

        view.setClickable(true); // Fragment的内容没有填满，会有点击穿透
        return view;
    }

    protected void setStatusBar() {
        // Any failure here, such as a host that is gone, is logged and dropped so that onResume
        // still finishes.
        try {
            int titleColor = ContextCompat.getColor(context, R.color.title_color);
            StatusBarUtil.setColor(mActivity, titleColor);
        } catch (Exception e) {
            MLog.e("BaseFragment", "setStatusBar" + e.toString());
        }
    }

    /**
     * 初始化操作
     */
    public void init() {
        // Falls back to the host when nothing has set the shared context yet.
        if (context == null) {
            context = getActivity();
        }
        initView();
        initData();
        initListener();
    }

    /**
     * 是否自己处理返回键,true则自己拦截,false由Activity处理
     */
    public boolean onBackPressed() {
        // The default returns false, leaving the back press to the host activity.
        return false;
    }

    public void showShortToast(String text) {
        DialogUtils.showShortToast(context, text);
    }

    public void showLongToast(String text) {
        DialogUtils.showLongToast(context, text);
    }

    /**
     * Must be supplied by every subclass; init calls it after initView.
     */
    protected abstract void initData();

    /** The older screens set the shared context to their host before creating views. */
    public void setContext(Activity activity) {
        mActivity = activity;
        context = activity;
    }

    /**
     * The older screens' button that opened their host's sliding menu. The current host shows
     * its tabs at all times, so there is nothing to open.
     */
    public void showSlidingMenu() {
    }

    /** The older screens' spinner (see DialogUtils.showLoading). */
    public void showProgressDialog(Context context, String title, String message, boolean indeterminate,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        DialogUtils.showLoading(context, title, message, indeterminate, cancelable, cancelListener);
    }

    public void closeProgressDialog() {
        DialogUtils.dismissLoading();
    }

    /** The older screens' message dialog (see DialogUtils.showConfirmDialog). */
    public void showMessageDialog(Context context, String title, String message, String confirmText,
                                  String cancelText, View.OnClickListener confirmListener,
                                  View.OnClickListener cancelListener) {
        DialogUtils.showConfirmDialog(context, title, message, confirmText, cancelText, confirmListener, cancelListener);
    }

    public void showMessageDialog(Context context, String title, String message, String confirmText,
                                  String cancelText, View.OnClickListener confirmListener,
                                  View.OnClickListener cancelListener, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListenerOnBack) {
        DialogUtils.showConfirmDialog(context, title, message, confirmText, cancelText, confirmListener,
                cancelListener, cancelable, cancelListenerOnBack);
    }

    public void closeMessageDialog() {
        DialogUtils.dismissDialog();
    }

    protected void initView() {

    }

    protected void initListener() {

    }

    protected boolean onBack() {
        return false;
    }

    protected void closeFragment() {
        // Requires the fragment to be attached, because getActivity is dereferenced directly.
        FragmentTransaction mFt = getActivity().getSupportFragmentManager()
                .beginTransaction();
        mFt.remove(this);
        mFt.hide(this);
        // Commits even after the host's state was saved, which avoids an exception but may lose
        // the removal if that state is restored.
        mFt.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 将自己注册到回退主调
        if (getActivity() instanceof BackHandledInterface) {
            // Runs on every start, so the host always knows which fragment is currently visible.
            this.mBackHandledInterface.setSelectedFragment(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity = getActivity();
        context = mActivity;

        setStatusBar();

        MobclickAgent.onPageStart(subTag); // 手动统计页面(统计某个Fragment时需要加上)
        MobclickAgent.onResume(context);

    }

    @Override
    public void onPause() {
        super.onPause();
        /* dialog消除 */
        DialogUtils.dismissDialog();
        DialogUtils.cancelLongToast();
        DialogUtils.cancelShortToast();

        // Must use the same subTag as the onPageStart call made in onResume.
        MobclickAgent.onPageEnd(subTag);
        MobclickAgent.onPause(context);
    }

}
