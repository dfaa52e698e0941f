/*
 * Hosts two tabs in one container: an order list at index 0 and an insured list at index 1, with
 * the start tab taken from the showTab extra. onCreate injects views, reads both label colours,
 * adds only the starting fragment and colours its label. A tap on a label updates nowTab through
 * showOrder or showInsured, and showFragmentTab then adds the new fragment if needed, shows it and
 * hides the other.
 */
package com.bradavik.agency.ui.mypage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseFragmentActivity;
import com.bradavik.agency.ui.insured.InsuredListFragment;
import com.bradavik.agency.ui.service.AllOrderListFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderAndInsuredActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    public static final String TAG = "OrderAndInsuredActivity";
    /**
     * Self reference used as the Context when reading colours.
     */
    public OrderAndInsuredActivity activity;
    @ViewInject(R.id.textOrder)
    TextView textOrder;
    @ViewInject(R.id.textInsured)
    TextView textInsured;

    /**
     * Index into fragments for the visible tab, kept equal to the coloured label.
     */
    private int nowTab;

    private ArrayList<Fragment> fragments;

    private int textColor;
    private int gray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_and_insured);

        activity = this;
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {

        textColor =ContextCompat.getColor(activity,R.color.text_color);
        gray = ContextCompat.getColor(activity,R.color.text_hint_color_deep);

    }

    private void initData() {

        // Defaults to 0. A value other than 0 or 1 adds the order fragment but leaves both labels
        // uncoloured.
        nowTab = getIntent().getIntExtra("showTab", 0);

        initFragment();
        showDefaultTab();
    }

    @Override
    public void onClick(View v) {
        // The previous tab is saved before showOrder or showInsured overwrite the field, then
        // passed to showFragmentTab as last.
        int nowTab = this.nowTab;

        switch (v.getId()) {

            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textOrder:
                showOrder();
                break;
            case R.id.textInsured:
                showInsured();
                break;
            default:
                break;
        }
        // Runs for every click id, including return. When the tab did not change, last equals now.
        showFragmentTab(nowTab, this.nowTab);
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragments = new ArrayList<>();
        AllOrderListFragment productBuyFragment = new AllOrderListFragment();

        InsuredListFragment entPushOrgFragment = new InsuredListFragment();


        fragments.add(productBuyFragment);
        fragments.add(entPushOrgFragment);

        switch (nowTab) {
            case 0:
                fragmentTransaction.add(R.id.order_content, productBuyFragment);
                break;
            case 1:
                fragmentTransaction.add(R.id.order_content, entPushOrgFragment);
                break;
            default:
                fragmentTransaction.add(R.id.order_content, productBuyFragment);
                break;
        }

        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showDefaultTab() {
        switch (nowTab) {
            case 0:
                showOrder();
                break;

            case 1:
                showInsured();
                break;
            default:
                break;
        }
    }

    private void showInsured() {
        nowTab = 1;
        textOrder.setTextColor(gray);
        textInsured.setTextColor(textColor);
    }



    private void showOrder() {
        nowTab = 0;
        textOrder.setTextColor(textColor);
        textInsured.setTextColor(gray);
    }


    private void showFragmentTab(int last, int now) {
        Fragment fragment = fragments.get(now);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // An added fragment gets onResume called directly. A new one is queued in this
        // transaction, which is committed only after the loop.
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            fragmentTransaction.add(R.id.order_content, fragment);
        }

        // The previous fragment is paused only when the tab actually changed.
        if (last >= 0 && last != now) {
            Fragment fragmentL = fragments.get(last);
            fragmentL.onPause();
        }
        // Each fragment is shown or hidden in its own transaction, so exactly the one at index now
        // stays visible.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment2 = fragments.get(i);
            FragmentTransaction fragmentTransaction2 = getSupportFragmentManager()
                    .beginTransaction();
            if (now == i) {
                fragmentTransaction2.show(fragment2);
            } else {
                fragmentTransaction2.hide(fragment2);
            }
            fragmentTransaction2.commitAllowingStateLoss();
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

}
