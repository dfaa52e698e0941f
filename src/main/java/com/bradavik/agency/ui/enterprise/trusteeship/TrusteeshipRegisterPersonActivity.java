/*
 * Lists the registered persons of an enterprise account in pages, with a status and scheme filter
 * panel and a keyword search. initData reads the account, initial status, scheme id, business tag
 * and scheme list from the intent, builds the filter grids and requests page 1 through
 * loadPersons. Two backing lists are kept, registeredPersons for the normal listing and
 * searchResults while isSearching is true, and showPersonList and showEmptyState pick one by that
 * flag. pageNo decides between replacing and appending. While searching, pull-to-refresh and
 * load-more only end the list's spinner and fetch nothing.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.RegisterPersonAdapter;
import com.bradavik.agency.adapter.PayTypeGridAdapter;
import com.bradavik.agency.adapter.SchemeGridAdapter;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoRegisterPersonList;
import com.bradavik.agency.entity.EntityRegisterPerson;
import com.bradavik.agency.entity.EntityTrusteeshipPaymentScheme;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 代办在册人员页面
 */
public class TrusteeshipRegisterPersonActivity extends BaseActivity implements
		AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	@ViewInject(R.id.relativeTitle) MyRelativeTitle 	titleBar;	
	@ViewInject(R.id.relativeSelectType) RelativeLayout selectTypeLayout;
	@ViewInject(R.id.relativeNoData) RelativeLayout 	noDataLayout;
	@ViewInject(R.id.listViewRegister) AutoListView 	listView;
	@ViewInject(R.id.gridStatus) GridView 			statusGrid; 	//在册状态 
	@ViewInject(R.id.gridScheme) GridView	 			schemeGrid; 	//缴费方案
	@ViewInject(R.id.editSearch) EditText 			searchEdit; 	//搜索
	@ViewInject(R.id.textNoSearchData) TextView 		noSearchText; 	//无搜索结果

	/**
	 * Defaults to 0 when the intent lacks the extra; sent with every list request.
	 */
	int accountId; 		//企业id
	String businessTag; //业务标记
	
	
	PayTypeGridAdapter 	statusAdapter; 	//在册状态筛选
	SchemeGridAdapter	schemeAdapter; 	//缴费方案筛选
	private RegisterPersonAdapter personAdapter;
	
	/**
	 * schemeId and selectedStatus are what loadPersons sends; initData sets savedSchemeId and
	 * savedStatus equal to them, and Save copies the saved pair back into them.
	 */
	private int schemeId;
	int savedSchemeId;
	/**
	 * Comes from the intent and can be null or empty, in which case setupFilters gives the scheme
	 * grid no adapter.
	 */
	List<EntityTrusteeshipPaymentScheme> schemes;
	
	List<String> statusNames;
	
	int pageNo = 1;
	/**
	 * Also used as the status grid's selected position, so it must index statusNames: 0, 1 or 2.
	 */
	private int selectedStatus = 0;
	int savedStatus = 0;
	Handler handler;		
	/**
	 * Sent with every request; starts empty.
	 */
	String keyword = "";	//关键字
	/**
	 * Chooses which of the two backing lists the display methods fill and whether refresh and
	 * load-more fetch at all.
	 */
	boolean isSearching;
	
	DtoRegisterPersonList 	personList;
	List<EntityRegisterPerson> registeredPersons = new ArrayList<>();
	List<EntityRegisterPerson> searchResults = new ArrayList<>();
	
	// 搜索任务
	Runnable searchRunnable = new SearchRunnable2(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_person);
		subTag = "在册人员列表页面";
		init();
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();
		accountId = intent.getIntExtra("accountId", 0);
		selectedStatus = intent.getIntExtra("registerStatus", 0);
		schemeId = intent.getIntExtra("schemeId", 0);
		businessTag = intent.getStringExtra("businessTypeFlag");
		savedSchemeId = schemeId;
		savedStatus = selectedStatus;
		// Unchecked cast of the serialized extra; getSerializableExtra returns null when the extra
		// is missing.
		schemes = (List<EntityTrusteeshipPaymentScheme>) 
				intent.getSerializableExtra("entityPaymentSchemeList");
		
		personAdapter = new RegisterPersonAdapter(listView, registeredPersons, R.layout.list_item_register_person);
		listView.setOnLoadListener(this);
		listView.setOnRefreshListener(this);
		listView.setAdapter(personAdapter);
		
		// new Handler() binds to the looper of the thread that runs initData.
		handler = new Handler();
		
		setupFilters();
		loadPersons();
	}
	
	@Override
	protected void initListener() {
		statusGrid.setOnItemClickListener(new StatusGridClickListener(this));
		schemeGrid.setOnItemClickListener(new RegisterSchemeClickListener(this));
		listView.setOnItemClickListener(new RegisterPersonItemClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			// Unlike the filter close paths below, the return button finishes the page even while
			// the filter panel is open.
			finish();
			break;
		case R.id.btnRight:	//筛选/保存
			// The right button's text is the panel state: "筛选" opens the panel, any other text
			// saves and closes it.
			if(TextUtils.equals(titleBar.getRightBtnText(), "筛选")) {
				titleBar.setRightBtnText("保存");
				selectTypeLayout.setVisibility(View.VISIBLE);
			} else {  //保存
				// Back to page 1 so the display methods clear the old rows before adding the
				// filtered ones.
				pageNo = 1;
				titleBar.setRightBtnText("筛选");
				selectTypeLayout.setVisibility(View.GONE);
				
				schemeId = savedSchemeId;
				selectedStatus = savedStatus;
				loadPersons();
			}
			break;
		// Closes the panel without copying anything, so no filter change is applied.
		case R.id.viewView:
			titleBar.setRightBtnText("筛选");
			selectTypeLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	private void setupFilters() {
		// 在册状态
		statusNames = new ArrayList<>();
		statusNames.add("全部");
		statusNames.add("已在册");
		statusNames.add("已减员");
		statusAdapter = new PayTypeGridAdapter(statusGrid, statusNames, R.layout.grid_item_pay_type);
		statusGrid.setAdapter(statusAdapter);
		// Preselects the status passed in the intent; refresh redraws the grid with that
		// selection.
		statusAdapter.setSelectedPosition(selectedStatus);
		statusAdapter.refresh(statusNames);
		
		//缴费类型
		if(!ListUtils.isEmpty(schemes)){
			schemeAdapter = new SchemeGridAdapter(schemeGrid, schemes, R.layout.grid_item_pay_type);
			schemeGrid.setAdapter(schemeAdapter);
			// The "全部" entry with id 0 goes in at index 0, after the adapter was set and before
			// the search below. Example: ids [5, 7] become [0, 5, 7], so schemeId 7 selects
			// position 2 and schemeId 0 selects position 0. If several ids match, the last one
			// wins. This also changes the list taken from the intent.
			schemes.add(0,new EntityTrusteeshipPaymentScheme(0, "全部"));
			int length = schemes.size();
			for(int i=0;i<length;i++){
				if(schemes.get(i).id == schemeId){
					schemeAdapter.setSelectedPosition(i);
				}
			}
			schemeAdapter.refresh(schemes);
		}
	}
	
	final void loadPersons(){
		InsuranceDataManager.getInstance().loadRegisterPersons(accountId,schemeId,selectedStatus, keyword, pageNo, new RegisterPersonLoadCallback(this, context));
	}
	
	//显示无数据状态
	final void showEmptyState(){
		// Search mode shows the no-search-result text instead of the general empty layout and
		// works on searchResults, leaving registeredPersons untouched.
		if(isSearching){
			noSearchText.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			if(pageNo==1){
				searchResults.clear();
				listView.onRefreshComplete();
			} else {
				listView.onLoadComplete();
			}
			listView.setFooterState(0);
			personAdapter.refresh(searchResults);
			return;
		}
		
		noDataLayout.setVisibility(View.VISIBLE);
		noSearchText.setVisibility(View.GONE);
		if(pageNo==1){
			registeredPersons.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}
		listView.setFooterState(0);
		personAdapter.refresh(registeredPersons);
	}
	
	//显示数据
	final void showPersonList(){
		noSearchText.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		
		// Same paging rule in both branches: page 1 replaces the list, later pages append, and
		// footer state 1 is set once the list size reaches totalCount, otherwise 2.
		if(isSearching){
			if(pageNo==1){
				searchResults.clear();
				listView.onRefreshComplete();
			} else {
				listView.onLoadComplete();
			}
			searchResults.addAll(personList.itemList);
			if(searchResults.size()>=personList.totalCount){
				listView.setFooterState(1);
			} else {
				listView.setFooterState(2);
			}
			personAdapter.refresh(searchResults);
		} else {
			if(pageNo==1){
				registeredPersons.clear();
				listView.onRefreshComplete();
			} else {
				listView.onLoadComplete();
			}
			registeredPersons.addAll(personList.itemList);
			if(registeredPersons.size()>=personList.totalCount){
				listView.setFooterState(1);
			} else {
				listView.setFooterState(2);
			}
			personAdapter.refresh(registeredPersons);
		}
	}

	@Override
	public void onLoad() {
		// During a search the load-more footer is only completed, so pageNo stays where it was.
		if(!isSearching){
			pageNo++;
			loadPersons();
		} else {
			listView.onLoadComplete();
		}
	}
	
	@Override
	public void onRefresh() {
		if(!isSearching){
			pageNo = 1;
			loadPersons();
		} else {
			listView.onRefreshComplete();
		}
	}
}
