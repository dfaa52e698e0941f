/*
 * Shows one service-fee bill passed as "entity1", filling the header from its fields and then
 * requesting its detail lines by startDate, cityId and bizCodeType. The request goes to the
 * history or the current endpoint according to manifestType. History mode shows paid and total
 * amounts, and shows month and city only for city-bound types. Current mode shows the outstanding
 * amount and the due date, with a tag that depends on whether the type is entrusted collection.
 * The city text comes from a local CityDatabase lookup.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ServiceFeeDetailAdapter;
import com.bradavik.agency.api.ApiClient2;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityServiceFeeManifest;
import com.bradavik.agency.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务费详情
 *
 */
public class ServiceFeeManifestDetailActivity extends BaseActivity {
	@ViewInject(R.id.textAccountName)
	TextView accountNameText;
	@ViewInject(R.id.textShouldCity)
	TextView shouldCityText;
	@ViewInject(R.id.textDeadline)
	TextView deadlineText;
	@ViewInject(R.id.listViewManifest)
	ListView listView;
	@ViewInject(R.id.textShouldPay)
	TextView shouldPayText;
	@ViewInject(R.id.relativeShouldPay)
	RelativeLayout shouldPayLayout;
	@ViewInject(R.id.textShouldPayTag)
	TextView shouldPayTagText;
	@ViewInject(R.id.textBelongMonthTag)
	TextView belongMonthTagText;
	@ViewInject(R.id.textBelongMonth)
	TextView belongMonthText;
	@ViewInject(R.id.textHistoryCity)
	TextView historyCityText;

	@ViewInject(R.id.textHavePay)
	TextView havePayText;
	@ViewInject(R.id.textTotalPay)
	TextView totalPayText;
	@ViewInject(R.id.relativeHistoryPay)
	RelativeLayout historyPayLayout;

	private EntityServiceFeeManifest feeManifest;
	private String startDate;
	ServiceFeeDetailAdapter detailAdapter;
	private int manifestType;
	private CityDatabase cityDb;
	List<Object> items = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_fee_manifest_detail);
		this.subTag = "服务费账单详情页面";
		this.init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		manifestType = intent.getIntExtra("manifestType", ManifestType.HISTORY);
		startDate = intent.getStringExtra("startDate");
		feeManifest = (EntityServiceFeeManifest) intent.getSerializableExtra("entity1");
		// A missing entity closes the screen before the database, the labels or the adapter are
		// set up.
		if (feeManifest == null) {
			showShortToast("数据有误，请稍后重试！");
			finish();
		} else {
			// Created before fillFields, which queries it for the city.
			cityDb = new CityDatabase(context);
			fillFields();
			detailAdapter = new ServiceFeeDetailAdapter(context);
			detailAdapter.setManifestType(manifestType);
			listView.setAdapter(detailAdapter);
			loadDetail();
		}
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

	private void fillFields() {
		accountNameText.setText(feeManifest.businessName);
		// Queried with the bill's cityId and an empty second argument; a null result leaves
		// cityText empty.
		EntityNewCity city = cityDb.queryCity(feeManifest.cityId, "");
		// Starts as the bill's cityName; in current mode, city-bound types overwrite it with
		// cityText, and in history mode it keeps cityName.
		shouldCityText.setText(feeManifest.cityName);
		String cityText = "";
		if (city != null) {
			// Formats the city as SecondName, a space, then Name.
			cityText = city.SecondName + " " + city.Name;

		}
		if (manifestType == ManifestType.HISTORY) {
			historyPayLayout.setVisibility(View.VISIBLE);
			shouldPayLayout.setVisibility(View.GONE);
			// Types without a city hide the month and city rows, since there is no city or month
			// to show.
			if(feeManifest.bizCodeType==BizCodeType.WITHOUT_CITY||feeManifest.bizCodeType==BizCodeType.WITHOUT_CITY_SECONDARY){
				belongMonthText.setVisibility(View.GONE);
				belongMonthTagText.setVisibility(View.GONE);
				historyCityText.setVisibility(View.GONE);

			}else{
				belongMonthText.setVisibility(View.VISIBLE);
				belongMonthTagText.setVisibility(View.VISIBLE);
				historyCityText.setVisibility(View.VISIBLE);
				historyCityText.setText(cityText);
				belongMonthText.setText(DateFormatUtils.toYearMonth(feeManifest.planMonth));
			}
			// In history mode money is shown as the total, next to the paid amount.
			havePayText.setText(NumberUtils.formatFloatNumber(feeManifest.paidMoney) + "元");
			totalPayText.setText(NumberUtils.formatFloatNumber(feeManifest.money) + "元");
		} else {
			historyPayLayout.setVisibility(View.GONE);
			shouldPayLayout.setVisibility(View.VISIBLE);
			if(feeManifest.bizCodeType==BizCodeType.WITHOUT_CITY||feeManifest.bizCodeType==BizCodeType.WITHOUT_CITY_SECONDARY){
				shouldCityText.setVisibility(View.GONE);

			}else{
				shouldCityText.setVisibility(View.VISIBLE);
				shouldCityText.setText(cityText);

			}
			// Both entrusted-collection codes label the amount 待托收; every other type labels it 未付.
			if(feeManifest.bizCodeType==BizCodeType.ENTRUSTED_COLLECTION||feeManifest.bizCodeType==BizCodeType.ENTRUSTED_COLLECTION_SECONDARY){
				shouldPayTagText.setText("待托收：");
			}
			else{
				shouldPayTagText.setText("未付：");

			}
			// In current mode the same money field is shown as the outstanding amount.
			shouldPayText.setText(NumberUtils.formatFloatNumber(feeManifest.money) + "元");
			deadlineText.setText(DateFormatUtils.formatDate(feeManifest.dueDate));
		}
	}

	private void loadDetail() {
		if (manifestType == ManifestType.HISTORY) {
			// Both detail calls take identical arguments; only the endpoint and the callback class
			// differ.
			ApiClient2.getInstance().getHistoryServiceFeeDetail(startDate, feeManifest.cityId, feeManifest.bizCodeType, new ServiceFeeDetailCallback(this, context));
		} else {
			ApiClient2.getInstance().getServiceFeeDetail(startDate, feeManifest.cityId, feeManifest.bizCodeType, new ServiceFeeDetailBackCallback(this, context));
		}

	}
}
