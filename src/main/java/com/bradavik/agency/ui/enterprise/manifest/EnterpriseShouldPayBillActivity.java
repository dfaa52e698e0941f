/*
 * Shows the enterprise's payable bill for one day, picked with a year-month-day selector that
 * starts on today's date. initData attaches the adapter to listDatas and calls loadRequestDatas,
 * which sends nowTime to ApiClient2.getShouldPayBill and then calls successLoadData or
 * failLoadData. Picking a date updates nowTime and reloads. listDatas is refilled in place on
 * every outcome, because the adapter was built on that list object. Tapping a row opens its detail
 * page, and the header buttons lead to the employee pay manifest, the history manifest and the
 * account page.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.DateUtils;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ShouldPayBillAdapter;
import com.bradavik.agency.api.ApiClient2;
import com.bradavik.agency.api.MyCallBack;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoEnterpriseBusinessManifestList;
import com.bradavik.agency.entity.EntityEnterpriseBusinessManifest;
import com.bradavik.agency.ui.enterprise.account.EnterpriseAccountActivity;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.view.TimeSelector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 名称：应付账单
 */

public class EnterpriseShouldPayBillActivity extends BaseActivity {
    /*日期选择*/
    @ViewInject(R.id.textStartTimeChoose)
    TextView textStartTimeChoose;
    /*查看更多*/
    @ViewInject(R.id.textSeeMore)
    TextView textSeeMore;
    /*办理笔数*/
    @ViewInject(R.id.textHandleCount)
    TextView textHandleCount;
    /*应付金额*/
    @ViewInject(R.id.textShouldPayMoney)
    TextView textShouldPayMoney;
    /*代收、代付*/
    @ViewInject(R.id.textCollectionMoney)
    TextView textCollectionMoney;
    /*账户余额*/
    @ViewInject(R.id.textAccountBalance)
    TextView textAccountBalance;
    /*列表*/
    @ViewInject(R.id.listRecord)
    MListView listRecord;
    /*暂无数据布局*/
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    /*返回数据*/
    DtoEnterpriseBusinessManifestList dtoEnterpriseBusinessManifestList;
    /**
     * Holds the count, payable, collection and balance figures; successLoadData shows it and
     * failLoadData hides it.
     */
    @ViewInject(R.id.linearHeader)
    LinearLayout linearHeader;
    /*适配器*/
    private ShouldPayBillAdapter adapter;
    /*来源页面标记*/
    private String acTage;
    /*该页面列表数据集合*/
    List<EntityEnterpriseBusinessManifest> listDatas = new ArrayList<>();

    /*初始化时间*/
    String nowTime;
    // 时间选择器
    private TimeSelector timeSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_should_pay_bill);
        subTag = "应付账单页面";
        init();
    }

    @Override
    protected void initData() {
        acTage = getIntent().getStringExtra("acTag");
        adapter = new ShouldPayBillAdapter(listRecord, listDatas,R.layout.list_item_should_pay_bill);
        nowTime = DateUtils.getNowDateShortString();
        // nowTime is normalised to yyyy-MM-dd, the format the selector is also told to return,
        // because both feed the same request.
        nowTime=DateFormatUtils.toYearMonthDay(nowTime);
        textStartTimeChoose.setText(nowTime);

        listRecord.setAdapter(adapter);
        // The first request runs right after the adapter is attached.
        loadRequestDatas();
    }

    @Override
    protected void initListener() {
        listRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entity itself is passed under the entityBusinessSAIAccount key,
                // together with this page's subTag.
                startActivity(new Intent(context,EnterpriseShouldPayBillDetailsActivity.class)
                .putExtra("entityBusinessSAIAccount",listDatas.get(position))
                        .putExtra("subTag",subTag));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textStartTimeChoose:
                // Whatever date the label shows becomes the selector's starting value.
                String startString = textStartTimeChoose.getText().toString().trim();
                if (!TextUtils.isEmpty(startString)) {
                    nowTime = startString;
                }
                // The selector is created once, on first use.
                if (timeSelector == null) {
                    initTimeSelector();
                }
                // Day mode, with dates from 2014 through 2099-12-31.
                timeSelector.setTimeRange(2014, nowTime, "2099-12-31", "yyyy-MM-dd");// 起始年份，初始时间，结束时间，输出格式
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
                break;
            case R.id.textSeeMore://进入查看更多页面
                // Passes the full day string in nowTime with ManifestType.SHOULD_PAY, whereas the
                // history page passes a year-month.
                startActivity(new Intent(context, EmployeePayManifestActivity.class)
                        .putExtra("startDate", nowTime)
                        .putExtra("manifestType",ManifestType.SHOULD_PAY));
                break;
            case R.id.textSeeHistoryManifest://查看历史业务清单
                // Mirrors the history page's button. When this page was opened from the history
                // manifest, finishing returns there; otherwise the history page opens, tagged as
                // launched from here.
                if (TextUtils.equals(acTage, "历史业务清单页面")) {
                    finish();
                } else {
                    startActivity(new Intent(context, EnterpriseBusinessManifestActivity.class).putExtra("acTag", "应付账单页面"));
                }
                break;
            case R.id.btnRight:
                // Same rule as on the history page: the account page opens unless it is the page
                // that launched this one.
                if (TextUtils.isEmpty(acTage) || (!TextUtils.equals(acTage, "企业账户页面"))) {
                    startActivity(new Intent(context, EnterpriseAccountActivity.class).putExtra("acTag", "应付账单页面"));
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 功能：请求网络数据订单费用
     */
    final void loadRequestDatas() {
        ApiClient2.getInstance().getShouldPayBill(nowTime,new MyCallBack<DtoEnterpriseBusinessManifestList>(context) {
            @Override
            public void onSuccess(ResponseInfo<DtoEnterpriseBusinessManifestList> responseInfo) {
                dtoEnterpriseBusinessManifestList= responseInfo.result;
                // A null result or no rows counts as a failure.
                if (dtoEnterpriseBusinessManifestList != null && !ListUtils.isEmpty(dtoEnterpriseBusinessManifestList.itemList)) {
                    successLoadData();
                } else {
                    failLoadData();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                failLoadData();
            }
        });
    }

    /**
     * 加载成功
     */
    final void successLoadData() {
        linearHeader.setVisibility(View.VISIBLE);
        relativeNoData.setVisibility(View.GONE);
        listRecord.setVisibility(View.VISIBLE);
        listDatas.clear();
        listDatas.addAll(dtoEnterpriseBusinessManifestList.itemList);
        adapter.refresh(listDatas);
        textHandleCount.setText(String.valueOf(dtoEnterpriseBusinessManifestList.person));
        // The payable amount is collectionMoney plus agentMoney. agentMoney has no view of its own
        // on this page, while the balance comes straight from the result.
        textShouldPayMoney.setText(NumberUtils.formatFloatNumber(dtoEnterpriseBusinessManifestList.collectionMoney + dtoEnterpriseBusinessManifestList.agentMoney) + "元");
        textCollectionMoney.setText(NumberUtils.formatFloatNumber(dtoEnterpriseBusinessManifestList.collectionMoney) + "元");
        textAccountBalance.setText(NumberUtils.formatFloatNumber(dtoEnterpriseBusinessManifestList.balance) + "元");
    }

    /**
     * 加载失败
     */
    final void failLoadData() {
        // Hides the header so that stale totals are not shown next to the no-data layout.
        linearHeader.setVisibility(View.GONE);
        relativeNoData.setVisibility(View.VISIBLE);
        listRecord.setVisibility(View.GONE);
        listDatas.clear();
        adapter.refresh(listDatas);
    }

    /**
     * 功能：选择起始日期的时间选择
     */
    private void initTimeSelector() {
        // 回调接口，获得选中的时间
        timeSelector = new TimeSelector(EnterpriseShouldPayBillActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Unlike the history page, the picked time is stored and shown exactly as
                // returned, with no reformatting, before the reload.
                nowTime = time;
                textStartTimeChoose.setText(time);
                loadRequestDatas();
            }
        });
    }


}
