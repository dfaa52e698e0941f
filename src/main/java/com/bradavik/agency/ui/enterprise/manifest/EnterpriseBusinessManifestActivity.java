/*
 * Lists the enterprise's business records for one month, picked with a year-month selector that
 * defaults to the current month. initData builds the adapter over listDatas and calls
 * loadRequestDatas, which sends startTime to ApiClient2 and hands the result to successLoadData or
 * failLoadData. The selector callback updates startTime and reloads. Both load outcomes clear and
 * refill listDatas in place, because the adapter was built on that list object. Tapping an entry
 * opens a type detail page, and the header buttons lead to the should-pay bill, the employee pay
 * manifest and the account page.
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
import com.bradavik.agency.adapter.EnterpriseBusinessManifestAdapter;
import com.bradavik.agency.api.ApiClient2;
import com.bradavik.agency.api.MyCallBack;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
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
 * 名称：企业业务清单页面
 */

public class EnterpriseBusinessManifestActivity extends BaseActivity {
    /*日期选择*/
    @ViewInject(R.id.textStartTimeChoose)
    TextView textStartTimeChoose;
    /*查看更多*/
    @ViewInject(R.id.textSeeMore)
    TextView textSeeMore;
    /*办理笔数*/
    @ViewInject(R.id.textHandleCount)
    TextView textHandleCount;
    /*代收代付合计*/
    @ViewInject(R.id.textTotalMoneyTag)
    TextView textTotalMoneyTag;
    /*代收、代付*/
    @ViewInject(R.id.textCollectionMoney)
    TextView textCollectionMoney;
    /*代理费*/
    @ViewInject(R.id.textAgencyMoney)
    TextView textAgencyMoney;
    /*列表*/
    @ViewInject(R.id.listRecord)
    MListView listRecord;
    /*暂无数据布局*/
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    /*返回数据*/
    DtoEnterpriseBusinessManifestList dtoEnterpriseBusinessManifestList;
    /**
     * Made visible by successLoadData and hidden by failLoadData, so the summary figures appear
     * only alongside a non-empty list.
     */
    @ViewInject(R.id.linearHeader)
    LinearLayout linearHeader;
    /*适配器*/
    private EnterpriseBusinessManifestAdapter adapter;
    /*来源页面标记*/
    private String acTage;
    /*该页面列表数据集合*/
    List<EntityEnterpriseBusinessManifest> listDatas = new ArrayList<>();
    /*时间选择器*/
    private TimeSelector timeSelector;
    /*初始化起始日期*/
    String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_business_manifest);
        subTag = "历史业务清单页面";
        init();
    }

    @Override
    protected void initData() {
        acTage = getIntent().getStringExtra("acTag");
        // startTime is kept as yyyy-MM because it serves both as the request parameter and as the
        // selector's initial value.
        startTime = DateUtils.getNowDateShortString();
        startTime = DateFormatUtils.toYearMonth(startTime);// 格式化成yyyy-mm的
        textStartTimeChoose.setText(startTime);
        adapter = new EnterpriseBusinessManifestAdapter(listRecord, listDatas,R.layout.list_item_business_manifest);
        listRecord.setAdapter(adapter);
        // The first request runs as soon as the adapter is attached.
        loadRequestDatas();
    }

    @Override
    protected void initListener() {
        listRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果业务类型是业务办理或业务办理取消，不允许点击
                if (TextUtils.equals(listDatas.get(position).type, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name()) ||
                        TextUtils.equals(listDatas.get(position).type, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())) {
                    return;
                }
                // Other entries open EnterpriseBusinessManifestType1Activity with the record's
                // type, refNo and tradeTime, plus this page's subTag.
                startActivity(new Intent(context, EnterpriseBusinessManifestType1Activity.class)
                        .putExtra("recordTypeCode", listDatas.get(position).type)
                        .putExtra("refNo", listDatas.get(position).refNo)
                        .putExtra("tradeTime", listDatas.get(position).tradeTime)
                        .putExtra("subTag", subTag));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textSeeShouldPay:// 查看应付账单
                // When this page was opened from the should-pay bill page, finishing returns there
                // instead of stacking another copy. Otherwise the new page is tagged as launched
                // from here, so its own history button can close back to this one.
                if (TextUtils.equals(acTage, "应付账单页面")) {
                    finish();
                } else {
                    startActivity(new Intent(context, EnterpriseShouldPayBillActivity.class)
                            .putExtra("acTag", "历史业务清单页面"));
                }
                break;
            case R.id.textStartTimeChoose:
                // The label's current text, when not empty, becomes the selector's initial value,
                // so the selector reopens on the last chosen month.
                String startString = textStartTimeChoose.getText().toString().trim();
                if (!TextUtils.isEmpty(startString)) {
                    startTime = startString;
                }
                // The selector is created on first use and reused afterwards.
                if (timeSelector == null) {
                    initTimeSelector();
                }
                // Selectable range runs from 2014 to 2099-12 in year-month mode.
                timeSelector.setTimeRange(2014, startTime, "2099-12", "yyyy-MM");// 起始年份，初始时间，结束时间，输出格式
                timeSelector.setMode(TimeSelector.MODE.YM);
                timeSelector.show();
                break;
            case R.id.textSeeMore:
                // The more page receives the month in startTime together with
                // ManifestType.HISTORY.
                startActivity(new Intent(context, EmployeePayManifestActivity.class)
                        .putExtra("startDate", startTime)
                        .putExtra("manifestType", ManifestType.HISTORY));
                break;
            case R.id.btnRight:
                // Opens the account page unless this page was launched from it, in which case
                // finishing goes back. A missing acTag also opens the account page.
                if (TextUtils.isEmpty(acTage) || (!TextUtils.equals(acTage, "企业账户页面"))) {
                    startActivity(new Intent(context, EnterpriseAccountActivity.class).putExtra("acTag", "历史业务清单页面"));
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 功能：选择起始日期的时间选择
     */
    private void initTimeSelector() {
        // 回调接口，获得选中的时间
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                startTime = time;
                // The selector's value is normalised to yyyy-MM before it is shown and used for
                // the reload.
                startTime=DateFormatUtils.toYearMonth(time);// 格式化成yyyy-mm的
                textStartTimeChoose.setText(startTime);
                loadRequestDatas();
            }
        });
    }

    /**
     * 功能：请求网络数据
     */
    final void loadRequestDatas() {
        ApiClient2.getInstance().getBusinessManifest(startTime, new MyCallBack<DtoEnterpriseBusinessManifestList>(context) {
            @Override
            public void onSuccess(ResponseInfo<DtoEnterpriseBusinessManifestList> responseInfo) {
                dtoEnterpriseBusinessManifestList = responseInfo.result;
                // A null result or an empty itemList is handled the same way as a network failure
                // and shows the no-data layout.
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
        // Replacing the contents keeps the adapter's list object and drops rows from the
        // previously loaded month.
        listDatas.addAll(dtoEnterpriseBusinessManifestList.itemList);
        adapter.refresh(listDatas);
        textHandleCount.setText(String.valueOf(dtoEnterpriseBusinessManifestList.person));
        // The total is collectionMoney plus agentMoney, added before formatting. For example,
        // 1200.5 and 300 are shown as the formatted 1500.5 followed by 元.
        textTotalMoneyTag.setText(NumberUtils.formatFloatNumber(dtoEnterpriseBusinessManifestList.collectionMoney + dtoEnterpriseBusinessManifestList.agentMoney) + "元");
        textCollectionMoney.setText(NumberUtils.formatFloatNumber(dtoEnterpriseBusinessManifestList.collectionMoney) + "元");
        textAgencyMoney.setText(NumberUtils.formatFloatNumber(dtoEnterpriseBusinessManifestList.agentMoney) + "元");
    }

    /**
     * 加载失败
     */
    final void failLoadData() {
        // The summary header is hidden as well, so figures from an earlier month are not left on
        // screen.
        linearHeader.setVisibility(View.GONE);
        relativeNoData.setVisibility(View.VISIBLE);
        listRecord.setVisibility(View.GONE);
        listDatas.clear();
        adapter.refresh(listDatas);
    }
}
