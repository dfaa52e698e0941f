/*
 * Hosts four tab fragments (activity, bonus, red packet, message) in one frame, with a tab bar and
 * an unread-message badge. initData adds only the first tab's fragment; onClick sets nowTab,
 * restyles the tab bar through showTab and switches fragments through showFragmentTab. That method
 * adds a fragment on first use, calls onResume on an already-added one, pauses the previous tab
 * and shows only the current fragment. The badge is refreshed from MessageCountManager on tab
 * changes and on resume, and hidden while the message tab is current.
 */
package com.bradavik.agency.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.ui.MainActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动页，含活动、奖金、红包、消息四个标签
 */
@ContentView(R.layout.activity_fragment)
public class ActivityFragment extends BaseFragment {
    public static final String TAG = ActivityFragment.class.getSimpleName();


    @ViewInject(R.id.btnActivity)
    TextView btnActivity;
    @ViewInject(R.id.btnBonus)
    TextView btnBonus;
    @ViewInject(R.id.btnRedPackage)
    TextView btnRedPackage;
    @ViewInject(R.id.btnMessage)
    TextView btnMessage;

    @ViewInject(R.id.frame_content)
    FrameLayout frameLayout;
    @ViewInject(R.id.textMessage)
    TextView textMessage;


    /**
     * Index of the current tab, 0 to 3, used both to style the tab bar and to pick from fragments.
     */
    private int nowTab = 0;
    private int notSelectColor;
    private int selectColor;
    private TextPaint tpActivity;
    private TextPaint tpBonus;
    private TextPaint tpRedPackage;
    private TextPaint tpMessage;

    @Override
    protected void initView() {
        tpActivity = btnActivity.getPaint();
        tpBonus = btnBonus.getPaint();
        tpRedPackage = btnRedPackage.getPaint();
        tpMessage = btnMessage.getPaint();

        // The colors are resolved through the static MainActivity.mainActivity rather than this
        // fragment's context.
        notSelectColor = ContextCompat.getColor(MainActivity.mainActivity, R.color.text_hint_color_deep);
        selectColor = ContextCompat.getColor(MainActivity.mainActivity, R.color.text_color);

        // Tab 0 starts bold to match the initial nowTab of 0.
        tpActivity.setFakeBoldText(true);
    }

    @Override
    protected void initData() {
        subTag = TAG;

        initFragment();
    }


    @Override
    protected void initListener() {
        btnActivity.setOnClickListener(this);
        btnBonus.setOnClickListener(this);
        btnRedPackage.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The previous tab is saved before the switch changes nowTab, so showFragmentTab can pause
        // it.
        int lastTab = nowTab;
        switch (v.getId()) {
            case R.id.btnActivity:
                nowTab = 0;
                // Tapping any tab except message re-reads the badge count.
                initMsgData();
                showTab();
                break;
            case R.id.btnBonus:
                nowTab = 1;
                initMsgData();
                showTab();
                break;
            case R.id.btnRedPackage:
                nowTab = 2;
                initMsgData();
                showTab();
                break;
            case R.id.btnMessage:
                // Opening the message tab hides the badge instead of re-reading the count.
                textMessage.setVisibility(View.GONE);
                nowTab = 3;
                showTab();
                break;
        }
        // Runs even when the current tab is tapped again; then lastTab equals nowTab, nothing is
        // paused, and that fragment's onResume runs again, so the bonus tab reloads page 1.
        showFragmentTab(lastTab, nowTab);
    }

    private ArrayList<Fragment> fragments;

    /**
     * All four fragments are created up front, but only the first is added here; the others are
     * added the first time their tab is opened.
     */
    private void initFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        fragments = new ArrayList<Fragment>();
        ActivityCenterFragment fragmentFirst = new ActivityCenterFragment();
        ActivityBonusFragment fragmentSecond = new ActivityBonusFragment();
        ActivityRedPackageFragment fragmentThird = new ActivityRedPackageFragment();
        ActivityMessageFragment fragmentFour = new ActivityMessageFragment();
        fragments.add(fragmentFirst);
        fragments.add(fragmentSecond);
        fragments.add(fragmentThird);
        fragments.add(fragmentFour);

        transaction.add(R.id.frame_content, fragmentFirst);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The selected tab gets selectColor, 24sp and fake bold; the other three get notSelectColor,
     * 18sp and normal weight.
     */
    private void showTab() {
        switch (nowTab) {
            case 0:
                btnActivity.setTextColor(selectColor);
                btnBonus.setTextColor(notSelectColor);
                btnRedPackage.setTextColor(notSelectColor);
                btnMessage.setTextColor(notSelectColor);
                btnActivity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                tpActivity.setFakeBoldText(true);
                btnBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpBonus.setFakeBoldText(false);
                btnRedPackage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpRedPackage.setFakeBoldText(false);
                btnMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpMessage.setFakeBoldText(false);
                break;
            case 1:
                btnActivity.setTextColor(notSelectColor);
                btnBonus.setTextColor(selectColor);
                btnRedPackage.setTextColor(notSelectColor);
                btnMessage.setTextColor(notSelectColor);
                btnActivity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpActivity.setFakeBoldText(false);
                btnBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                tpBonus.setFakeBoldText(true);
                btnRedPackage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpRedPackage.setFakeBoldText(false);
                btnMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpMessage.setFakeBoldText(false);
                break;
            case 2:
                btnActivity.setTextColor(notSelectColor);
                btnBonus.setTextColor(notSelectColor);
                btnRedPackage.setTextColor(selectColor);
                btnMessage.setTextColor(notSelectColor);
                btnActivity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpActivity.setFakeBoldText(false);
                btnBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpBonus.setFakeBoldText(false);
                btnRedPackage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                tpRedPackage.setFakeBoldText(true);
                btnMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpMessage.setFakeBoldText(false);
                break;
            case 3:
                btnActivity.setTextColor(notSelectColor);
                btnBonus.setTextColor(notSelectColor);
                btnRedPackage.setTextColor(notSelectColor);
                btnMessage.setTextColor(selectColor);
                btnActivity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpActivity.setFakeBoldText(false);
                btnBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpBonus.setFakeBoldText(false);
                btnRedPackage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tpRedPackage.setFakeBoldText(false);
                btnMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                tpMessage.setFakeBoldText(true);
                break;
        }

    }

    private void showFragmentTab(int lastTab, int nowTab) {
        // nowTab must be 0 to 3, the indexes filled by initFragment.
        Fragment fragment = fragments.get(nowTab);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            // Showing or hiding a fragment does not rerun its lifecycle, so an already-added
            // fragment gets onResume called directly to reload its data.
            fragment.onResume();
        } else {
            // A new fragment is added in this transaction, which is committed only after the
            // show/hide loop.
            fragmentTransaction.add(R.id.frame_content, fragment);
        }
        //暂停上一个
        if (lastTab >= 0 && lastTab != nowTab) {
            Fragment lastFragment = fragments.get(lastTab);
            lastFragment.onPause();
        }
        //显示当前的 同时隐藏其他的
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment1 = fragments.get(i);
            // Each fragment is shown or hidden in its own transaction, committed inside the loop.
            FragmentTransaction transaction1 = getChildFragmentManager().beginTransaction();
            if (nowTab == i) {
                transaction1.show(fragment1);
            } else {
                transaction1.hide(fragment1);
            }
            transaction1.commitAllowingStateLoss();
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        //显示红点
        if(nowTab == 3){
            textMessage.setVisibility(View.GONE);
        } else {
            initMsgData();
        }
    }

    private void initMsgData() {
        EntityMessageCount entityMessageCount = MessageCountManager.getInstance().getMessageCount();
        if (entityMessageCount != null) {
            if (entityMessageCount.activityMsgCount > 0) {
                textMessage.setVisibility(View.VISIBLE);
                // Counts above 9 are capped: 12 shows "9+", 3 shows "3", 0 hides the badge, and a
                // null count leaves the badge unchanged.
                if (entityMessageCount.activityMsgCount > 9) {
                    textMessage.setText("9+");
                } else {
                    textMessage.setText("" + entityMessageCount.activityMsgCount);
                }
            } else {
                textMessage.setVisibility(View.GONE);
            }
        }
    }

}
