/*
 * Shows the service-fee bill list for a start date, from the history or the current endpoint
 * depending on the manifestType extra. A city grid is built from the cityList of the
 * EntityEnterpriseBusinessManifest passed as "entity1", with a 全部城市 entry placed first. The
 * title's right button toggles the filter panel and reloads when it is confirmed. Each successful
 * load replaces the whole list; nothing is appended.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.PayTypeGridAdapter2;
import com.bradavik.agency.adapter.ServiceFeeAdapter;
import com.bradavik.agency.api.ApiClient2;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoServiceFeeManifestList;
import com.bradavik.agency.entity.EntityEnterpriseBusinessManifest;
import com.bradavik.agency.entity.EntityPayCity;
import com.bradavik.agency.entity.EntityServiceFeeManifest;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务费清单表
 *
 */
public class ServiceFeeManifestActivity extends BaseActivity {
	@ViewInject(R.id.listViewManifest)
	ListView listView;
	@ViewInject(R.id.relativeNoData)
	RelativeLayout noDataLayout;
	@ViewInject(R.id.relativeTitle)
	MyRelativeTitle titleView;
	@ViewInject(R.id.gridCity)
	GridView cityGrid;
	@ViewInject(R.id.relativeSelectType)
	RelativeLayout selectTypeLayout;
	/**
	 * Must be assigned before showLoadSuccess, which reads its itemList.
	 */
	DtoServiceFeeManifestList feeListDto;
	private ServiceFeeAdapter feeAdapter;
	String startDate;
	/**
	 * This is the same list object as the entity's cityList, so inserting into it also changes the
	 * entity's list.
	 */
	List<EntityPayCity> cities;
	PayTypeGridAdapter2 cityAdapter;
	int selectedCityId;

	List<EntityServiceFeeManifest> feeList = new ArrayList<>();
	int manifestType;
	/**
	 * Starts at 0; loadData passes it as the second argument of both list requests.
	 */
	private int pageNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_fee_manifest);
		ButterKnife.bind(this);
		this.subTag = "服务费账单页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		manifestType=intent.getIntExtra("manifestType",ManifestType.HISTORY);
		startDate = intent.getStringExtra("startDate");
		EntityEnterpriseBusinessManifest enterpriseBusinessManifestEntity = (EntityEnterpriseBusinessManifest) intent.getSerializableExtra("entity1");
		if (enterpriseBusinessManifestEntity != null) {
			// A null cityList is replaced by an empty list, so the 全部城市 entry can still be
			// inserted and the grid shows at least that one item.
			if (enterpriseBusinessManifestEntity.cityList == null)
				enterpriseBusinessManifestEntity.cityList = new ArrayList<>();
			cities = enterpriseBusinessManifestEntity.cityList;
			cities.add(0, new EntityPayCity(0, "全部城市"));
			cityAdapter = new PayTypeGridAdapter2(cityGrid, cities, R.layout.grid_item_pay_type);
			cityGrid.setAdapter(cityAdapter);
		}
		feeAdapter = new ServiceFeeAdapter(context);
		feeAdapter.setManifestType(manifestType);
		feeAdapter.setItems(feeList);
		listView.setAdapter(feeAdapter);
		loadData();
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new ManifestItemClickListener(this));
		cityGrid.setOnItemClickListener(new CityGridClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Closes the panel without reloading and restores the 筛选 label.
			case R.id.viewView:
				titleView.setRightBtnText("筛选");
				selectTypeLayout.setVisibility(View.GONE);
				break;
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.btnRight:
				if (TextUtils.equals(titleView.getRightBtnText(), "筛选")) {
					selectTypeLayout.setVisibility(View.VISIBLE);
					titleView.setRightBtnText("确定");
				} else {
					selectTypeLayout.setVisibility(View.GONE);
					titleView.setRightBtnText("筛选");
					// Confirming copies selectedCityId into pageNo, which loadData sends as its
					// second argument.
					pageNo = selectedCityId;
					loadData();
				}
				break;
			default:
				break;
		}
	}

	private void loadData() {
		if (manifestType == ManifestType.HISTORY) {
			// The third argument is a fixed 0 in both calls; only the endpoint and the callback
			// class differ.
			ApiClient2.getInstance().getHistoryServiceFeeList(startDate, pageNo, 0, new ServiceFeeLoadCallback(this, context));
		} else {
			ApiClient2.getInstance().getServiceFeeList(startDate, pageNo, 0, new ServiceFeeCityLoadCallback(this, context));

		}
	}

	/**
	 * Shows the no-data view but keeps whatever feeList already holds on screen.
	 */
	final void showLoadError() {
		noDataLayout.setVisibility(View.VISIBLE);
		feeAdapter.setItems(feeList);
		feeAdapter.notifyDataSetChanged();
	}

	/**
	 * Precondition: feeListDto has been set by the callback. The new items replace the
	 * existing list.
	 */
	final void showLoadSuccess() {
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		feeList.clear();
		feeList.addAll(feeListDto.itemList);
		feeAdapter.setItems(feeList);
		feeAdapter.notifyDataSetChanged();
	}
}
