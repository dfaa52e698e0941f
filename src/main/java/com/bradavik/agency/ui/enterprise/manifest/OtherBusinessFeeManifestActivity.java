/*
 * Shows a paged list of other-business fee records for a start date. The records come from either
 * the history or the current endpoint, chosen by the manifestType intent extra. The title's right
 * button opens a filter panel with three deal-type tabs (all, 扣费, 退费), and each tab swaps the
 * payment-type grid beneath it. The list reloads from page 1 only when that panel is closed again.
 * The package-visible methods showLoadSuccess and showLoadError apply a load result, and both read
 * the shared pageNo to decide whether feeItems is replaced or extended.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.OtherBusinessFeeAdapter;
import com.bradavik.agency.adapter.PayTypeGridAdapter;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.ApiClient2;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoOtherFeeList;
import com.bradavik.agency.entity.EntityBusinessPersonPayment;
import com.bradavik.agency.entity.EntityOtherFee;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 其他业务费用清单列表
 *
 */
public class OtherBusinessFeeManifestActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listViewManifest)
    AutoListView listView;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.relativeSelectType)
    RelativeLayout selectTypeLayout;

    @ViewInject(R.id.textPay)
    TextView payText;
    @ViewInject(R.id.textAll)
    TextView allText;
    @ViewInject(R.id.textPayBack)
    TextView payBackText;
    @ViewInject(R.id.textBusinessTypeTag)
    TextView businessTypeTagText;
    @ViewInject(R.id.gridType)
    GridView typeGrid;

    /**
     * Bound once to feeItems; after each change to that list, refresh is called with the same
     * list.
     */
    private OtherBusinessFeeAdapter feeAdapter;
    /**
     * Grid adapter whose data is switched among allItems, payItems and payBackItems as the
     * deal-type tabs change.
     */
    PayTypeGridAdapter typeAdapter;

    /**
     * Resolved in initView and used to restyle the three tab labels: the selected tab gets white
     * text on a blue background, and the others get the normal text color on a gray-stroked white
     * background.
     */
    private int textColor;
    private int whiteColor;

    private String startDate;
    /**
     * Holds the latest page response; it must be assigned before showLoadSuccess, which reads its
     * itemList and totalCount.
     */
    DtoOtherFeeList feeListResult;
    /**
     * Chooses between the history and the current endpoint in loadData; it defaults to
     * ManifestType.HISTORY when the intent lacks the extra.
     */
    private int manifestType;

    /**
     * Sent with every list request; every tab switch resets it to empty.
     */
    String keyword = "";
    int selectedType = 0;//0:全部，1:扣费,2:退费
    /**
     * 1-based page index; page 1 makes a result replace feeItems, and any higher page appends to
     * it.
     */
    int pageNo = 1;
    List<EntityOtherFee> feeItems = new ArrayList<>();
    /**
     * allItems holds only the fixed 全部 entry added in initData; payItems and payBackItems start
     * empty here.
     */
    List<EntityBusinessPersonPayment> allItems = new ArrayList<>();
    List<EntityBusinessPersonPayment> payItems = new ArrayList<>();
    List<EntityBusinessPersonPayment> payBackItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_business_fee_manifest);
        this.subTag = "其他业务费用清单页面";
        init();
    }

    @Override
    protected void initView() {
        textColor = ContextCompat.getColor(context,R.color.text_color);
        whiteColor = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        startDate = intent.getStringExtra("startDate");
        manifestType = intent.getIntExtra("manifestType", ManifestType.HISTORY);
        // Seeds the 全部 tab's grid with one entry, so position 0 exists when the tabs reset the
        // selection to it.
        allItems.add(new EntityBusinessPersonPayment("", "全部"));

        feeAdapter = new OtherBusinessFeeAdapter(listView, feeItems, R.layout.list_item_other_business_fee_manifest);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setAdapter(feeAdapter);
        typeAdapter = new PayTypeGridAdapter(typeGrid, allItems, R.layout.grid_item_pay_type);
        typeGrid.setAdapter(typeAdapter);
        // The first load uses the defaults: page 1, selectedType 0 and an empty keyword.
        loadData();
        loadDictionaries();
    }

    @Override
    protected void initListener() {
        typeGrid.setOnItemClickListener(new OtherBusinessGridClickListener(this));
        listView.setOnItemClickListener(new OtherBusinessItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            // Each tab click only restyles the labels, resets the keyword and the grid selection
            // to position 0, and swaps the grid data; no request is sent until the panel is closed
            // through btnRight.
            case R.id.textAll:
                selectedType = 0;
                keyword = "";
                allText.setBackgroundResource(R.drawable.btn_rect_background_blue_solid);
                allText.setTextColor(whiteColor);
                payText.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                payText.setTextColor(textColor);
                payBackText.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                payBackText.setTextColor(textColor);
                typeAdapter.setSelectedPosition(0);
                typeAdapter.refresh(allItems);
                break;
            case R.id.textPay:
                selectedType = 1;
                keyword = "";
                allText.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                allText.setTextColor(textColor);
                payText.setBackgroundResource(R.drawable.btn_rect_background_blue_solid);
                payText.setTextColor(whiteColor);
                payBackText.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                payBackText.setTextColor(textColor);
                typeAdapter.setSelectedPosition(0);
                typeAdapter.refresh(payItems);
                break;
            case R.id.textPayBack:
                selectedType = 2;
                keyword = "";
                allText.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                allText.setTextColor(textColor);
                payText.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                payText.setTextColor(textColor);
                payBackText.setBackgroundResource(R.drawable.btn_rect_background_blue_solid);
                payBackText.setTextColor(whiteColor);
                typeAdapter.setSelectedPosition(0);
                typeAdapter.refresh(payBackItems);
                break;
            // Toggles on the button's current label: 筛选 opens the panel and relabels the button
            // 保存, while any other label closes the panel and reloads page 1 with the chosen
            // selectedType and keyword.
            case R.id.btnRight:
                if (TextUtils.equals(titleView.getRightBtnText(), "筛选")) {
                    titleView.setRightBtnText("保存");
                    selectTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    titleView.setRightBtnText("筛选");
                    selectTypeLayout.setVisibility(View.GONE);
                    pageNo = 1;
                    loadData();
                }
                break;
            default:
                break;
        }

    }

    private void loadData() {
        // Both endpoints get the same four arguments; only the callback class differs.
        if (manifestType == ManifestType.HISTORY) {
            ApiClient2.getInstance().getHistoryOtherFeeList(startDate, pageNo, selectedType, keyword, new OtherFeeListCallback(this, context));
        } else {
            ApiClient2.getInstance().getOtherFeeList(startDate, pageNo, selectedType, keyword, new OtherFeeBackListCallback(this, context));
        }

    }

    /**
     * On page 1 the list is emptied and the no-data view shown; on later pages the items already
     * loaded stay and only the load-more state ends, with pageNo left unchanged.
     */
    final void showLoadError() {
        if (pageNo == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            feeItems.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        listView.setFooterState(0);
        feeAdapter.refresh(feeItems);
    }

    final void showLoadSuccess() {
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (pageNo == 1) {
            feeItems.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        // Example with 10 items per page and totalCount 25: after page 2 feeItems holds 20 < 25,
        // so footer state 2; page 3 brings it to 25 >= 25, so footer state 1.
        feeItems.addAll(feeListResult.itemList);
        if (feeItems.size() >= feeListResult.totalCount) {
            listView.setFooterState(1);
        } else {
            listView.setFooterState(2);
        }
        feeAdapter.refresh(feeItems);
    }

    private void loadDictionaries() {
        // Two separate requests, with arguments 1 and 2, the same codes selectedType uses for 扣费
        // and 退费.
        AccountDataManager.getInstance().getPaymentTypes(1, new DictionaryCallback1(this, context));
        AccountDataManager.getInstance().getPaymentTypes(2, new DictionaryCallback2(this, context));
    }

    @Override
    public void onLoad() {
        // Advances the page before loading, so the success handler appends instead of replacing.
        pageNo++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear feeItems before adding the new items.
        pageNo = 1;
        loadData();
    }

}
