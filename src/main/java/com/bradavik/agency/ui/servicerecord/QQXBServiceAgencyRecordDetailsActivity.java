/*
 * Shows one service and agency record in detail. initData reads the record item, the business type
 * flag (1 when the extra is absent) and the person's name and ID number from the launching Intent.
 * It then sets the title and the name and ID fields, adds a header to the list and requests the
 * detail for the item's bilingId from the API method that matches the flag. showDetail fills the
 * city, date, amount and base fields from a DtoServiceRecordDetail and passes its itemList on to
 * the payment rows list.
 */
package com.bradavik.agency.ui.servicerecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ParticularsAdapter;
import com.bradavik.agency.api.ServiceRecordApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoServiceRecordDetail;
import com.bradavik.agency.entity.EntityInsurance;
import com.bradavik.agency.entity.EntityServiceAgencyRecordItem;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能：服务及代理记录-详情页面
 */
public class QQXBServiceAgencyRecordDetailsActivity extends BaseActivity {

	@ViewInject(R.id.relativeTitle)
	MyRelativeTitle titleBar;

	@ViewInject(R.id.textInsuredName)
	TextView insuredNameView;
	@ViewInject(R.id.textInsuredIdNum)
	TextView insuredIdView;
	@ViewInject(R.id.textTargetCity)
	TextView targetCityView;
	@ViewInject(R.id.textInsuredDate)
	TextView insuredDateView;
	@ViewInject(R.id.textPayment)
	TextView paymentView;
	@ViewInject(R.id.textBaseNumber)
	TextView baseNumberView;
	@ViewInject(R.id.listSiParticulars)
	ListView particularsList;

	private int businessTypeFlag;
	private String personalIdCardNo;
	private String personalName;
	private EntityServiceAgencyRecordItem serviceItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qqxb_service_agency_record_details);
		subTag = "示例应用代理记录详情页面";
		init();
	}

	@Override
	protected void initData() {
		// The key is "entity1", and callers must put a serializable EntityServiceAgencyRecordItem
		// under it, because loadDetail reads serviceItem.bilingId.
		serviceItem = (EntityServiceAgencyRecordItem) getIntent().getSerializableExtra("entity1");
		businessTypeFlag = getIntent().getIntExtra("businessTypeFlag", 1);
		personalIdCardNo = getIntent().getStringExtra("personalIdCardNo");
		personalName = getIntent().getStringExtra("personalName");

		// Runs after the extras are read, because the title comes from businessTypeFlag and the
		// two header fields come from personalName and personalIdCardNo.
		initHeader();

		// The header is added here, before showParticulars sets an adapter, because on older
		// Android versions ListView rejects a header added after setAdapter.
		View view = View.inflate(this, R.layout.list_item_agency_order_details_header, null);
		particularsList.addHeaderView(view);
		loadDetail();
	}

	//加载详情数据
	private void loadDetail() {
		// Any flag other than 1, 2 or 3 sends no request, so the page keeps only the name and ID
		// number set in initHeader.
		switch (businessTypeFlag) {
		case 1:
			ServiceRecordApi.getInstance().querySiDetail(serviceItem.bilingId, new SiDetailCallback(this, this));
			break;
		case 2:
			ServiceRecordApi.getInstance().queryAfDetail(serviceItem.bilingId, new AfDetailCallback(this, this));
			break;
		case 3:
			ServiceRecordApi.getInstance().queryItDetail(serviceItem.bilingId, new ItDetailCallback(this, this));
			break;
		}
	}

	//设置缴费明细列列表
	private void showParticulars(List<EntityInsurance> siList) {
		// Hiding the ListView also hides the header view added in initData, so an empty detail
		// shows neither.
		if (ListUtils.isEmpty(siList)) {
			particularsList.setVisibility(View.GONE);
		} else {
			particularsList.setVisibility(View.VISIBLE);
			// The adapter is built over siList and then refreshed with that same list.
			ParticularsAdapter adapter = new ParticularsAdapter(particularsList, siList, R.layout.list_item_agency_order_details);
			particularsList.setAdapter(adapter);
			adapter.refresh(siList);
		}
	}

	//显示详情数据
	void showDetail(DtoServiceRecordDetail dto) {
		// Name and ID number are not read from the dto; they keep the Intent values set in
		// initHeader. Each amount is passed through NumberUtils.formatFloatNumber and given a ￥
		// prefix.
		EntityServiceAgencyRecordItem item = dto.item;
		targetCityView.setText(item.toProvinceName + " " + item.toCityName);
		insuredDateView.setText(item.bilingDate);
		paymentView.setText("￥" + NumberUtils.formatFloatNumber(item.paymentAmount));
		baseNumberView.setText("￥" + NumberUtils.formatFloatNumber(item.baseNumber));
		showParticulars(dto.itemList);
	}

	//设置头部标题+姓名+身份证号
	private void initHeader() {
		//1:社保 2:公积金，3：个税
		switch (businessTypeFlag) {
		case 1:
			titleBar.setTitleText("社保详情");
			break;
		case 2:
			titleBar.setTitleText("公积金详情");
			break;
		case 3:
			titleBar.setTitleText("个税详情");
			break;
		}
		insuredNameView.setText(personalName);
		insuredIdView.setText(personalIdCardNo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.buttonReturn:
			finish();
			break;
		default:
			break;
		}
	}

}
