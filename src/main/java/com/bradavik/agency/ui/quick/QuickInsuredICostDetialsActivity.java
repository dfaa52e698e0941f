/*
 * Shows the payment history of one insured person's social plan as a paged list, taking the plan
 * from the "entity" intent extra and loading pages of pageSize records through
 * Network_QuickInsurance on an AsyncTask. A refresh (task argument 0) resets pageIndex to 1 and
 * replaces the rows, while a load-more (argument 1) first advances pageIndex and then appends. A
 * failed load-more moves pageIndex back, and each finished task stops the spinner that matches its
 * type. The task reads the shared pageIndex, dataList and adapter fields, so all of them must be
 * set up by initData before any task runs.
 */
package com.bradavik.agency.ui.quick;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.PayDetailAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_PaymentRecord;
import com.bradavik.agency.entity.Entity_Ret_And_InsuredHistoryList;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.network.Network_QuickInsurance;
import com.dxl.utils.view.AutoListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷参保-参保人缴费详情历史记录页面
 *
 */
public class QuickInsuredICostDetialsActivity extends BaseActivity implements View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    public static final String TAG = " 快捷参保-五险/公积金/个税历史记录页面";
    private Network_QuickInsurance network_QuickInsurance;

    private TextView textView_id_card_number, textView_username, textView_statistics;//缴费次数
    private AutoListView listView_history;
    private PayDetailAdapter adapter;
    private List<Entity_PaymentRecord> dataList;
    private ImageView button_return;

    /**
     * One-based page number; onLoad raises it before the request, and a failed load-more lowers it
     * again, e.g. page 2 fails, pageIndex returns to 1 and the next pull asks for page 2 again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private Entity_Socialplan entity_Socialplan;

    private String name, id_num, searchType;
    private int planId;//社保方案id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_insured_cost_details);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        textView_id_card_number = (TextView) findViewById(R.id.textView_id_card_number);
        textView_username = (TextView) findViewById(R.id.textView_username);
        textView_statistics = (TextView) findViewById(R.id.textView_statistics);
        listView_history = (AutoListView) findViewById(R.id.listView_history);
        button_return = (ImageView) findViewById(R.id.button_return);

    }

    @Override
    protected void initData() {
        // Without this extra nothing below runs, so the adapter, list listeners and network
        // instance stay unset and no request is made.
        entity_Socialplan = (Entity_Socialplan) getIntent().getSerializableExtra("entity");
        if (entity_Socialplan != null) {
            name = entity_Socialplan.name;
            id_num = entity_Socialplan.identitycard;
            textView_username.setText(name);
            textView_id_card_number.setText(id_num);
            planId = entity_Socialplan.id;
            searchType = getIntent().getStringExtra("searchType");
            network_QuickInsurance = Network_QuickInsurance.getInstance();
            dataList = new ArrayList<>();
            adapter = new PayDetailAdapter(context, dataList);
            listView_history.setAdapter(adapter);
            listView_history.setOnRefreshListener(this);
            listView_history.setOnLoadListener(this);
            // The argument becomes msgWhat in the task: 0 means replace the rows (refresh), 1
            // means append (load more).
            new AsyncTaskUploadData().execute(0);
        }
    }

    @Override
    protected void initListener() {
        button_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoad() {
        // Incremented before the task starts because doInBackground reads pageIndex when it runs.
        pageIndex = pageIndex + 1;
        new AsyncTaskUploadData().execute(1);

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        new AsyncTaskUploadData().execute(0);

    }

    /**
     * The request runs in doInBackground off the main thread, and its result is stored in a field
     * so onPostExecute can read it back on the main thread.
     */
    class AsyncTaskUploadData extends AsyncTask<Integer, Void, Void> {

        private Entity_Ret_And_InsuredHistoryList ret_And_History_Record;
        private int msgWhat = 0;

        @Override
        protected Void doInBackground(Integer... params) {
            msgWhat = params[0];
            ret_And_History_Record = network_QuickInsurance.searchpaymentbyplanidlist(planId, pageSize, pageIndex, searchType);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null result means no usable response arrived; this is treated like an error reply
            // except for the message shown.
            if (ret_And_History_Record == null) {
                showShortToast("服务器繁忙，请稍候重试");
                if (msgWhat == 1) {
                    pageIndex = pageIndex - 1;
                }
                returnAndDataOp();
            } else if (!ret_And_History_Record.ret.equals("OK")) {
                showShortToast(ret_And_History_Record.message);
                if (msgWhat == 1) {
                    pageIndex = pageIndex - 1;
                }
                returnAndDataOp();
            } else {

                // The totals come from the response, not from the loaded rows, so they are
                // refreshed on every OK reply, including an empty page.
                textView_statistics.setText("累计缴费" + ret_And_History_Record.allcount + "个月,共缴费" + ret_And_History_Record.totaloutcomevalue + "元");
                int size = ret_And_History_Record.list.size();
                // An empty page on refresh shows an empty list; on load-more the rows already
                // shown stay and pageIndex is not rolled back.
                if (size == 0) {
                    if (msgWhat == 0) {
                        adapter.setList(new ArrayList<Entity_PaymentRecord>());
                    }
                    returnAndDataOp();
                } else {
                    if (msgWhat == 0) {
                        listView_history.onRefreshComplete();
                        // Cleared before appending so a refresh replaces page one instead of
                        // adding duplicates of it.
                        dataList.clear();
                        progressData();
                    } else if (msgWhat == 1) {
                        listView_history.onLoadComplete();
                        progressData();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        private void progressData() {
            dataList.addAll(ret_And_History_Record.list);
            adapter.setList(dataList);
            // Compares rows held so far with the server's total count, e.g. resultcount 25 and
            // pageSize 10 gives state 2 after pages one and two (10, 20 rows) and state 1 after
            // page three (25 rows).
            if (dataList.size() >= ret_And_History_Record.resultcount) {
                listView_history.setFooterState(1);
            } else {
                listView_history.setFooterState(2);
            }
        }

        /**
         * Ends only the spinner that matches this task's type, then sets footer state 0.
         */
        private void returnAndDataOp() {
            if (msgWhat == 0) {
                listView_history.onRefreshComplete();
            } else if (msgWhat == 1) {
                listView_history.onLoadComplete();
            }
            listView_history.setFooterState(0);//正常显示
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses TAG, and onPause ends the same page name so each start has a matching
        // end.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
