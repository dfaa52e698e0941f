/*
 * Shows the tools home tab: a set of buttons that open calculators, query pages, query guides,
 * service records or a web page, plus a user avatar, an unread-message dot and a retry button for
 * when the network is down. Clicks on every listed button go through onClick, which picks the
 * target activity and its extras by view id. initData loads the avatar only when online. onResume
 * reloads it only while the static needRefreshAvatar flag is set, and refreshAvatar clears that
 * flag. Network state and the message dot are checked again on every resume.
 */
package com.bradavik.agency.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dxl.utils.net.NetworkUtils;
import com.dxl.utils.view.RoundImageView;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.base.LoginHelper;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.ui.person.AuthenticationModeListActivity;
import com.bradavik.agency.ui.servicerecord.QQXBServiceRecordActivity;
import com.bradavik.agency.ui.tools.sicalculate.SICalcSplashActivity;
import com.bradavik.agency.ui.tools.siquerytools.BJItPaymentQueryActivity;
import com.bradavik.agency.ui.tools.siquerytools.BJSIQueryActivity;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 工具首页Fragment
 */
@ContentView(R.layout.activity_main_tools)
public class ToolsFragment extends BaseFragment {

    /**
     * Round avatar view in the title bar; refreshAvatar fills it with the user's head portrait or
     * the default drawable.
     */
    @ViewInject(R.id.titleSideMenu)
    private RoundImageView titleSideMenu;

    @ViewInject(R.id.imageMessagePrompt)
    private ImageView imageMessagePrompt;

    @ViewInject(R.id.btnNetworkFail)
    private Button btnNetworkFail;

    public static final String TAG = "工具首页";

    /**
     * Public and static so other screens can ask for a reload. onResume reloads the avatar only
     * while this is true, and refreshAvatar sets it back to false before loading.
     */
    public static boolean needRefreshAvatar = false; // 刷新头像标记

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        subTag = TAG;
        // 初始化将要使用到的控件 (the base class inflates the layout, injects the views and calls init)
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initListener() {
        // Each id must exist in the fragment's layout, since the findViewById result is used
        // without a null check. A button left out of this array gets no click handling.
        int[] buttons = {R.id.btnNetworkFail, R.id.btnServiceRecord, R.id.btnSICalculate, R.id.btnAFCalculate,
                R.id.btnITCalculate, R.id.btnSISearchGuide, R.id.btnBJSISearch, R.id.btnBJAFSearch,
                R.id.btnAFSearchGuide, R.id.btnITSearchGuide, R.id.btnQQLC};
        for (int id : buttons) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    protected void initMsgData() {
        // 1,新消息
        EntityMessageCount msgCount = MessageCountManager.getInstance().getMessageCount();
        // Either count being nonzero shows the dot: allcount 0 with socialmsgcount 3 gives
        // VISIBLE. A null count, or both counts zero, hides the dot with GONE, which also frees
        // its space.
        if ((msgCount != null && msgCount.allcount != 0)
                || (msgCount != null && msgCount.socialmsgcount != 0)) {
            imageMessagePrompt.setVisibility(View.VISIBLE);
        } else {
            imageMessagePrompt.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {

        // 判断网络
        if (NetworkUtils.isNetworkAvailable(context)) {
            btnNetworkFail.setVisibility(View.GONE);
            refreshAvatar();
        } else {
            btnNetworkFail.setVisibility(View.VISIBLE);
        }
    }

    // 控件事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNetworkFail: // 刷新
                initData();
                break;
            case R.id.btnServiceRecord: // 服务记录

                // The cast selects the Activity overload of checkLogin; nothing in this branch
                // runs unless it returns true.
                if (LoginHelper.getInstance().checkLogin((Activity) null)) {
                    // 判断用户是否实名认证
                    EntityUserAuth authInfo = UserAuthManager.getInstance().getUserAuth();
                    // Only status 2 opens the service records. Missing auth info or any other
                    // status shows a toast and sends the user to the authentication mode list
                    // instead.
                    if (authInfo != null
                            && authInfo.uthStatus == 2) {
                        startActivity(new Intent(context, QQXBServiceRecordActivity.class));
                    } else {
                        showShortToast("请您先进行实名认证");
                        startActivity(new Intent(context, AuthenticationModeListActivity.class));
                    }
                }
                break;
            case R.id.btnSICalculate: // 社保计算
                // All three calculators share one splash activity: no acTag here, 2 for the
                // provident fund and 3 for income tax.
                startActivity(new Intent(context, SICalcSplashActivity.class));
                break;
            case R.id.btnAFCalculate: // 公积金计算
                startActivity(new Intent(context, SICalcSplashActivity.class).putExtra("acTag", 2));
                break;
            case R.id.btnITCalculate: // 个税计算器
                startActivity(new Intent(context, SICalcSplashActivity.class).putExtra("acTag", 3));
                break;
            case R.id.btnSISearchGuide: // 社保查询指南
                // Social security (1) and provident fund (2) share this guide activity; the income
                // tax guide (3) uses a separate activity below.
                startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 1));
                break;
            case R.id.btnBJSISearch: // 北京社保
                startActivity(new Intent(context, BJSIQueryActivity.class));
                break;
            case R.id.btnBJAFSearch: // 北京个税查询
                startActivity(new Intent(context, BJItPaymentQueryActivity.class));
                break;
            case R.id.btnAFSearchGuide: // 公积金查询指南
                startActivity(new Intent(context, WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 2));
                break;
            case R.id.btnITSearchGuide: // 个税查询指南
                startActivity(new Intent(context, WebsiteQueryGuideITActivity.class).putExtra("businessTypeFlag", 3));
                break;
            case R.id.btnQQLC:  // 财富管理
                // Opened in the generic web view activity, which receives the page title and
                // address as extras.
                String orderUrl = "https://www.finance.example/mb/";
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("title", "财富管理").putExtra("url", orderUrl));
                break;
            default:
                break;
        }
    }

    private void refreshAvatar() {
        // Cleared first so a later onResume does not reload the avatar unless the flag is set
        // again.
        needRefreshAvatar = false;
        //用户的头像
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // The network is checked again here. A missing user or an empty headPortrait02 falls back
        // to the bundled default avatar. Otherwise Picasso shows that default as a placeholder
        // while loading and resizes the image to title_avatar_width in both dimensions, giving a
        // square.
        if (NetworkUtils.isNetworkAvailable(context) && userInfo != null
                && !TextUtils.isEmpty(userInfo.headPortrait02)) {
            // 加载用户头像
            Picasso
                    .with(context)
                    .load(BaseApplication.getAdPrefixed(userInfo.headPortrait02))
                    .placeholder(R.drawable.ic_title_user_avatar)
                    .resizeDimen(R.dimen.title_avatar_width, R.dimen.title_avatar_width)
                    .into(titleSideMenu);
        } else {
            titleSideMenu.setImageResource(R.drawable.ic_title_user_avatar);
        }
    }

    /**
     * 重写该方法用于初始化刷新数据、打开新的页面重新数据，重新设置新的头像等
     */
    @Override
    public void onResume() {
        // Unlike initData, this only updates the retry button without loading the avatar. The
        // avatar reloads here only when needRefreshAvatar is set, and the message dot is
        // recomputed on each resume.
        super.onResume();
        // 判断网络
        if (NetworkUtils.isNetworkAvailable(context)) {
            btnNetworkFail.setVisibility(View.GONE);
        } else {
            btnNetworkFail.setVisibility(View.VISIBLE);
        }

        if (needRefreshAvatar)
            refreshAvatar();

        initMsgData();
    }
}
