/*
 * Shows the social insurance service screen: a grid of menu entries requested from ApiClient under
 * the key "si_service", plus two fixed rows for payment and website lookup. initData binds
 * menuList to the grid through MenuGridAdapter and starts the request with SIAgencyMenuCallback,
 * which receives this activity and its context. initListener sends grid taps to
 * SIAgencyItemClickListener. Both fixed rows send businessTypeFlag 1, the flag
 * AllOrderListFragment uses for social insurance orders.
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

public class SIAgencyActivity extends BaseActivity {

	@ViewInject(R.id.relativeSiService)
    RelativeLayout siServiceLayout;
	@ViewInject(R.id.gridSiService)
	private MGridView siServiceGrid;

	MenuGridAdapter gridAdapter;

	/**
	 * Created with the object rather than in initData, so it exists before the adapter is built,
	 * and initData reuses the same list because it never reassigns it.
	 */
	List<EntityMenu> menuList = new ArrayList<EntityMenu>();

	List<EntityMenu> emptyMenuList = new ArrayList<EntityMenu>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_main_si_agency);

		subTag = "社保页面";

		init();
	}

	@Override
	protected void initView() {
	    
	}

	@Override
	protected void initData() {
        subTag = "社保页面";

		gridAdapter = new MenuGridAdapter(siServiceGrid, menuList,
				R.layout.grid_item_general_affairs_new);
		siServiceGrid.setAdapter(gridAdapter);
		loadMenus();
	}
	
	@Override
    protected void initListener() {
	    siServiceGrid.setOnItemClickListener(new SIAgencyItemClickListener(this));
    }
	
	private void loadMenus() {
		ApiClient.getInstance().loadMenus("si_service", new SIAgencyMenuCallback(this, context));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		// Flag 1 selects social insurance; the housing fund and income tax screens send 2 and 3.
		case R.id.relativeSIPayment:
			startActivity((new Intent(context, AgencyOrderListActivity.class))
					.putExtra("businessTypeFlag", 1));
			break;
		case R.id.relativeSISearch:
			startActivity((new Intent(context, WebsiteQueryGuideActivity.class))
					.putExtra("businessTypeFlag", 1));
			break;

		default:
			break;
		}
	}
}
