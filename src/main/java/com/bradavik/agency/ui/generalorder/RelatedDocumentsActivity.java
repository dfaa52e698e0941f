/*
 * Shows a paged list of files related to one order. onCreate picks the layout by token type.
 * initData checks the order id, binds the adapter and the refresh and load listeners, and requests
 * page one through ApiService with a DocumentLoadCallback. initListener attaches a
 * DocumentItemClickListener for row taps. showLoadSuccess appends or replaces rows and sets the
 * footer, showLoadFailure clears or keeps rows, and onLoad and onRefresh move pageIndex before
 * each request.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.RelatedDocumentsAdapter;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoGeneralOrderRelatedFileList;
import com.bradavik.agency.entity.EntityGeneralOrderRelatedFileList;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * FileName: RelatedDocumentsActivity
 * 相关文件页面
 */
public class RelatedDocumentsActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	@ViewInject(R.id.listViewRelatedDocuments)
	public AutoListView documentListView;
	@ViewInject(R.id.relativeNoData)
	public RelativeLayout noDataLayout;

	private String orderId;
	private int pageIndex = 1;

	/**
	 * Not assigned in this class. showLoadSuccess reads its itemList and totalCount, so it must
	 * hold the current page before that method runs.
	 */
	DtoGeneralOrderRelatedFileList resultDto;
	private RelatedDocumentsAdapter adapter;
	private Intent intent;

	ConstantTokenType tokenType;

	public List<EntityGeneralOrderRelatedFileList> documentList = new ArrayList<EntityGeneralOrderRelatedFileList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
		// Enterprise and employee each get their own layout. Anything else, including a missing
		// extra, is set to PERSONAL_TOKEN and uses the default layout.
		if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
			setContentView(R.layout.activity_related_documents_enterprise);
		}
		else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
			setContentView(R.layout.activity_related_documents_employee);
		}
		else {
			tokenType = ConstantTokenType.PERSONAL_TOKEN;
			setContentView(R.layout.activity_related_documents);
		}
		subTag = "相关文件页面";
		init();
	}

	@Override
	protected void initData() {
		orderId = intent.getStringExtra("orderId");
		// Without an order id the page closes before the adapter or listeners are set, so no
		// request is sent.
		if (TextUtils.isEmpty(orderId)) {
			DialogUtils.showToast(context, "数据加载有误,请稍后重试");
			finish();
			return;
		}
		adapter = new RelatedDocumentsAdapter(documentListView, documentList, R.layout.list_item_related_documents);
		documentListView.setOnRefreshListener(this);
		documentListView.setOnLoadListener(this);
		documentListView.setAdapter(adapter);
		loadDocuments();
	}

	@Override
	protected void initListener() {
		documentListView.setOnItemClickListener(new DocumentItemClickListener(this));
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

	/**
	 * 获取相关文件数据
	 */
	private void loadDocuments() {
		ApiService.getInstance().getRelatedDocuments(tokenType, orderId, pageIndex, new DocumentLoadCallback(this, this));
	}

	/**
	 * 获取相关文件数据失败
	 */
	final void showLoadFailure() {
		// On page 1 the list is cleared and the no-data layout is made visible. On later pages
		// loaded rows stay and the page index returns to the last loaded page.
		if (pageIndex == 1) {
			noDataLayout.setVisibility(View.VISIBLE);
			documentList.clear();
			documentListView.onRefreshComplete();
		}
		else {
			documentListView.onLoadComplete();
			pageIndex--;
		}
		documentListView.setFooterState(0);
		adapter.refresh(documentList);
	}

	/**
	 * 获取相关文件数据成功
	 */
	final void showLoadSuccess() {
		noDataLayout.setVisibility(View.GONE);

		if (pageIndex == 1) {
			documentList.clear();
			documentListView.onRefreshComplete();
		}
		else {
			documentListView.onLoadComplete();
		}
		documentList.addAll(resultDto.itemList);
		try {
			// Compares everything loaded so far with the server total: totalCount "30" and 30 rows
			// gives footer state 1, 18 rows gives 2. A totalCount that fails to parse also gives
			// 1.
			if (documentList.size() >= Integer.parseInt(resultDto.totalCount)) {
				documentListView.setFooterState(1);
			}
			else {
				documentListView.setFooterState(2);
			}
		}
		catch (Exception e) {
			documentListView.setFooterState(1);
			MLog.e("RelatedDocumentsActivity", "successLoadData" + e.toString());
		}
		adapter.refresh(documentList);
	}

	@Override
	public void onLoad() {
		// Raises the index before requesting; if that page fails, showLoadFailure lowers it again.
		pageIndex++;
		loadDocuments();
	}

	@Override
	public void onRefresh() {
		// Restarting at page 1 makes showLoadSuccess clear the list before adding rows, so a
		// refresh replaces the content instead of appending.
		pageIndex = 1;
		loadDocuments();
	}
}
