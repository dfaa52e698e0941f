/*
 * Hosts seven business-type tabs as a horizontal RecyclerView above a container that shows one
 * fragment at a time. initData copies the account id, business flag and start date from the intent
 * into public static fields, and the order fee into an instance field. It then builds the tab list
 * and the fragment list in the same order, so a tab index is also a fragment index. onNewIntent
 * repeats the whole setup for the new intent. tabRefreshAdapter moves the highlight to a new index
 * and asks showFragmentTab to swap the visible fragment.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.recycler.BusinessTabAdapter;
import com.bradavik.agency.base.BaseFragmentActivity;
import com.bradavik.agency.entity.EntityBusinessTypeList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TrusteeshipBusinessHandleActivity extends BaseFragmentActivity implements View.OnClickListener{

    public static final String TAG = "事务办理页面";
    @ViewInject(R.id.textHandleMonth)
    private TextView textHandleMonth;

    @ViewInject(R.id.textHandleMonthTag)
    private TextView textHandleMonthTag;

    @ViewInject(R.id.recyclerViewBusinessTab)
    RecyclerView recyclerViewBusinessTab;

    private BusinessTabAdapter businessTabRecyclerAdapter;

    private BusinessTabTouchListener tabTouchListener;

    private TrusteeshipBusinessHandleActivity activity;

    private List<EntityBusinessTypeList> entityBusinessTypeList;

    /**
     * Index of the highlighted tab and of the visible fragment. It starts as the intent's type
     * extra minus one.
     */
    private int nowTab = 0;

    private ArrayList<Fragment> fragments;

    /**
     * Static, so each new intent or instance overwrites the value for every class that reads it
     * through TrusteeshipBusinessHandleActivity.
     */
    public static int accountId;

    public static String businessTag;

    public static String startDate;

    private double orderFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trusteeship_business_handle);
        activity = this;
        // Injection must happen before initData, which writes to textHandleMonthTag and
        // textHandleMonth.
        x.view().inject(this);

        initData();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in initData would still return the first intent and its old
        // extras.
        setIntent(intent);
        initData();
        initListener();
    }

    private void initData(){
        Intent intent = getIntent();

        accountId = intent.getIntExtra("accountId",0);
        businessTag = intent.getStringExtra("businessTypeFlag");
        startDate = intent.getStringExtra("startDate");
        orderFee = intent.getDoubleExtra("orderFee",0);

        // Only the first two dash-separated parts are used, as year and month in the label.
        // startDate therefore needs at least one dash.
        String[] split = startDate.split("-");
        String text = split[0] + "年" + split[1] +"月事务办理金额";
        textHandleMonthTag.setText(text);

        // The fee defaults to 0 when the extra is absent. It is formatted by NumberUtils and
        // followed by 元.
        textHandleMonth.setText(NumberUtils.formatFloatNumber(orderFee) + "元");

        int type = intent.getIntExtra("type",1);

        // Type 1, which is also the default, gives tab 0 (增员), and type 2 gives tab 1 (减员). Type 3
        // gives nowTab 2: no tab starts highlighted, and initFragment shows the 增员 fragment.
        nowTab = type - 1;

        initTab();
        initFragment();
    }

    /** The listener added for the intent before is taken off, so a tap switches tabs once. */
    private void initListener(){
        recyclerViewBusinessTab.removeOnItemTouchListener(tabTouchListener);
        tabTouchListener = new BusinessTabTouchListener(this,recyclerViewBusinessTab);
        recyclerViewBusinessTab.addOnItemTouchListener(tabTouchListener);
    }

    /**
     * The old tab is cleared and the new one set, and only those two rows are refreshed. nowTab
     * changes last because showFragmentTab needs the old index to pause that fragment. Passing the
     * current index sets isShow false and then true on the same item, so it stays highlighted.
     */
    final void tabRefreshAdapter(int now) {
        entityBusinessTypeList.get(nowTab).isShow = false;
        entityBusinessTypeList.get(now).isShow = true;
        businessTabRecyclerAdapter.notifyItemChanged(nowTab);
        businessTabRecyclerAdapter.notifyItemChanged(now);

        showFragmentTab(nowTab,now);
        nowTab = now;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    private void initTab() {
        entityBusinessTypeList = new ArrayList<>();

        // Only tab 0 or tab 1 can start highlighted. The other five always start off.
        if(nowTab == 0)
        entityBusinessTypeList.add(new EntityBusinessTypeList("增员",true));
        else entityBusinessTypeList.add(new EntityBusinessTypeList("增员",false));

        if(nowTab == 1)
        entityBusinessTypeList.add(new EntityBusinessTypeList("减员",true));
        else entityBusinessTypeList.add(new EntityBusinessTypeList("减员",false));

        entityBusinessTypeList.add(new EntityBusinessTypeList("补缴",false));
        entityBusinessTypeList.add(new EntityBusinessTypeList("改基数",false));
        entityBusinessTypeList.add(new EntityBusinessTypeList("退费",false));
        entityBusinessTypeList.add(new EntityBusinessTypeList("补差",false));
        entityBusinessTypeList.add(new EntityBusinessTypeList("滞纳金",false));


        // A new adapter over a new list is made on each call, so after onNewIntent the tabs
        // reflect the new type.
        businessTabRecyclerAdapter = new BusinessTabAdapter(entityBusinessTypeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewBusinessTab.setLayoutManager(linearLayoutManager);
        recyclerViewBusinessTab.setAdapter(businessTabRecyclerAdapter);
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragments built for an earlier intent leave the container.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    transaction.remove(fragment);
                }
            }
        }
        // The list order must match the tab order built in initTab, because showFragmentTab looks
        // fragments up by tab index.
        fragments = new ArrayList<>();
        IncreaseBusinessFragment increaseBusinessFragment = new IncreaseBusinessFragment();
        DecreaseBusinessFragment decreaseBusinessFragment = new DecreaseBusinessFragment();

        PayPastBusinessFragment payPastBusinessFragment = new PayPastBusinessFragment();
        UpdateBaseNumberBusinessFragment updateBaseNumberBusinessFragment = new UpdateBaseNumberBusinessFragment();
        PayBackBusinessFragment payBackBusinessFragment = new PayBackBusinessFragment();
        PayDifferenceBusinessFragment payDifferenceBusinessFragment = new PayDifferenceBusinessFragment();
        OverdueFeeBusinessFragment overdueFeeBusinessFragment = new OverdueFeeBusinessFragment();


        fragments.add(increaseBusinessFragment);
        fragments.add(decreaseBusinessFragment);
        fragments.add(payPastBusinessFragment);
        fragments.add(updateBaseNumberBusinessFragment);
        fragments.add(payBackBusinessFragment);
        fragments.add(payDifferenceBusinessFragment);
        fragments.add(overdueFeeBusinessFragment);
        // Only the starting fragment is added here. Tab 1 starts on the 减员 fragment and every
        // other index starts on 增员. The rest are added by showFragmentTab the first time their tab
        // is chosen.
        if(nowTab == 1){
            transaction.add(R.id.business_content,decreaseBusinessFragment);
        }
        else transaction.add(R.id.business_content,increaseBusinessFragment);
        // commitAllowingStateLoss lets this run even after the activity state has been saved,
        // which can happen when onNewIntent arrives. The change may then be lost if the activity
        // is restored.
        transaction.commitAllowingStateLoss();
    }

    private void showFragmentTab(int index,int endIndex) {
        Fragment frg = fragments.get(endIndex);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (frg.isAdded()) {
            // A fragment that was already added gets onResume called directly, so its resume code
            // runs again on each revisit. That call does not go through the fragment manager.
            frg.onResume();
        } else {
            ft.add(R.id.business_content, frg);
        }

        // The outgoing fragment is paused only when it differs from the target. Choosing the
        // current tab again resumes it without pausing it.
        if (index >= 0 && index != endIndex) {
            Fragment frgNow = fragments.get(index);
            frgNow.onPause();
        }

        // Each fragment's show or hide goes in its own transaction, committed in list order. ft,
        // which holds any first-time add, is committed after all of them.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            FragmentTransaction tabTransaction = getSupportFragmentManager().beginTransaction();
            if (endIndex == i) {
                tabTransaction.show(f);
            } else {
                tabTransaction.hide(f);
            }
            tabTransaction.commitAllowingStateLoss();
        }
        ft.commitAllowingStateLoss();
    }

}
