/*
 * Shows the housing-fund service screen: a grid of menu entries requested from ApiClient under the
 * key "af_service", plus two fixed rows for payment and website lookup. initData creates an empty
 * menuList, binds it to the grid through MenuGridAdapter, and starts the menu request with
 * AFAgencyMenuCallback, which receives this activity and its context. initListener sends grid taps
 * to AFAgencyItemClickListener. Both fixed rows open their target with businessTypeFlag 2, the
 * flag AllOrderListFragment also uses for housing-fund orders.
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
import com.bradavik.agency.ui.tools.WebsiteQueryGuideActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 公积金页面
 */
public class AFAgencyActivity extends BaseActivity {

	@ViewInject(R.id.relativeAfService)
	RelativeLayout afServiceLayout;

	@ViewInject(R.id.gridAfService)
	private MGridView afServiceGrid;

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

		setContentView(R.layout.fragment_main_af_agency);

		subTag = "公积金页面";

		init();
	}

	@Override
	protected void initView() {
	    
	}
	
	@Override
	protected void initData() {
        subTag = "公积金页面";

        menuList = new ArrayList<>();
        gridAdapter = new MenuGridAdapter(afServiceGrid, menuList,
                R.layout.grid_item_general_affairs_new);
        afServiceGrid.setAdapter(gridAdapter);

        loadMenus();
	}
	
	@Override
	protected void initListener() {
	    afServiceGrid.setOnItemClickListener(new AFAgencyItemClickListener(this));
	}
	
	private void loadMenus() {
		ApiClient.getInstance().loadMenus("af_service", new AFAgencyMenuCallback(this, context));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		// Flag 2 selects housing fund; the social insurance and income tax screens send 1 and 3
		// instead.
		case R.id.relativeAFPayment:
			startActivity((new Intent(context, AgencyOrderListActivity.class))
					.putExtra("businessTypeFlag", 2));
			break;
		case R.id.relativeAFSearch:
			startActivity((new Intent(context, WebsiteQueryGuideActivity.class))
					.putExtra("businessTypeFlag", 2));
			break;

		default:
			break;
		}
	}
}
