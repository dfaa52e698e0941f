/*
 * Shows the income-tax service screen: a grid of menu entries requested from ApiClient under the
 * key "it_service", plus two fixed rows for payment and website lookup. initData creates an empty
 * menuList, binds it to the grid through MenuGridAdapter, and starts the request with
 * ITAgencyMenuCallback, which receives this activity and its context. initListener sends grid taps
 * to ITAgencyItemClickListener. Both fixed rows send businessTypeFlag 3, the flag
 * AllOrderListFragment uses for income-tax orders.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.MGridView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.MenuGridAdapter;
import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.ui.tools.WebsiteQueryGuideITActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 个税页面
 */
public class ITAgencyActivity extends BaseActivity {

	@ViewInject(R.id.relativeItService)
	RelativeLayout itServiceLayout;

	@ViewInject(R.id.gridItService)
	MGridView itServiceGrid;

	MenuGridAdapter gridAdapter;

	/**
	 * Created in initData and handed to the adapter, so the grid shows whatever this list holds
	 * when the adapter redraws.
	 */
	List<EntityMenu> menuList;
	List<EntityMenu> emptyMenuList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_service_it_agency_fragment);

		subTag = "个税服务页面";

		init();
	}

	@Override
	protected void initView() {
	    
	}
	
	@Override
	protected void initData() {
        subTag = "个税服务页面";

        menuList = new ArrayList<>();
        gridAdapter = new MenuGridAdapter(itServiceGrid, menuList,
                R.layout.grid_item_general_affairs_new);
        itServiceGrid.setAdapter(gridAdapter);

        loadMenus();
	}
	
	@Override
	protected void initListener() {
	    itServiceGrid.setOnItemClickListener(new ITAgencyItemClickListener(this));
	}
	
	private void loadMenus() {
		ApiClient.getInstance().loadMenus("it_service", new ITAgencyMenuCallback(this, context));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		// Flag 3 is the income-tax code; the payment row and the website lookup row both send it.
		case R.id.relativeITPayment:
			startActivity((new Intent(context, AgencyOrderListActivity.class))
					.putExtra("businessTypeFlag", 3));
			break;
		case R.id.relativeITSearch:
			startActivity((new Intent(context, WebsiteQueryGuideITActivity.class))
					.putExtra("businessTypeFlag", 3));
			break;

		default:
			break;
		}
	}
}
