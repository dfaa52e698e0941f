/*
 * Shows a paged list of insured people in an AutoListView and fetches each page through
 * AgencyOrderApi, with the replies handled by a RecordLoadCallback that is given this fragment.
 * The shared pageIndex sets which page is fetched: a pull-to-refresh resets it to 1, and a
 * load-more increments it, before loadListData runs. A reload of page 1 also happens on any
 * activity result, and on resume when the static needRefresh flag is set. Tapping the empty-state
 * text opens InsuredCreateActivity, and its return comes back through onActivityResult.
 */
package com.bradavik.agency.ui.insured;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.InsuredListAdapter;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.entity.EntityInsured;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 * 参保人列表页面
 */
@ContentView(R.layout.activity_insured_list)
public class InsuredListFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	/**
	 * Sent as the "TAG" extra to InsuredCreateActivity so that screen can tell which screen opened
	 * it.
	 */
	public static final String TAG = "参保人列表类";
	/**
	 * Request code for the create screen; onActivityResult does not compare it, so any returning
	 * result reloads the list.
	 */
	public static final int REQUEST_CODE = 0X29;
    /**
     * Static so code outside this instance can ask for a reload; onResume clears it and refreshes
     * once.
     */
    public static boolean needRefresh = false;

	@ViewInject(R.id.textViewNoData)
	TextView textViewNoData;
	@ViewInject(R.id.listViewInsured)
	AutoListView listViewInsured;
	@ViewInject(R.id.relativeNoData)
	RelativeLayout relativeNoData;

	/**
	 * 1-based page number kept across requests.
	 */
	int pageIndex = 1;
	InsuredListAdapter adapter;
	List<EntityInsured> insuredList = new ArrayList<>();
	

	@Override
	protected void initData() {
		subTag = "参保人列表类";
        // Cleared because initData does its own first load just below.
        needRefresh=false;

		// 初始化适配器
		
		adapter = new InsuredListAdapter(listViewInsured, insuredList, R.layout.list_item_insured);
		listViewInsured.setAdapter(adapter);
		// The list's own footer is removed, the custom footer is added, and then the list footer
		// is added back, so the custom footer sits above it.
		listViewInsured.removeFooterView(listViewInsured.footer);
		listViewInsured.addFooterView(View.inflate(context, R.layout.list_item_insured_footer, null));
		listViewInsured.addFooterView(listViewInsured.footer);
		listViewInsured.setOnRefreshListener(this);
		listViewInsured.setOnLoadListener(this);
		
		// 加载数据
		loadListData();
	}

	@Override
	protected void initListener() {
		textViewNoData.setOnClickListener(this);
		listViewInsured.setOnItemClickListener(new RecordItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 参保人列表无数据页面点击去添加
		case R.id.textViewNoData:
			startActivityForResult(new Intent(context, InsuredCreateActivity.class).putExtra("TAG", TAG), REQUEST_CODE);
			break;
		}
	}

	/**
	 * 加载数据
	 */
	private void loadListData() {
		// Requests whatever page pageIndex holds at call time.
		AgencyOrderApi.getInstance().getInsuredList(pageIndex, new RecordLoadCallback(this, context));
	}

	/**
	 * 没有数据时，资料提示，设置文字高亮显示
	 */
	final void setNoDataInfo() {
		SpannableStringBuilder style = new SpannableStringBuilder(textViewNoData.getText().toString().trim());
		// Colours the characters from index 8 up to, but not including, 12 of the trimmed text;
		// setSpan throws IndexOutOfBoundsException if the text is shorter than 12 characters.
		style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textViewNoData.setText(style);
	}
	


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every requestCode and resultCode, so a cancelled create screen still reloads
		// page 1.
		onRefresh();
	}

	/***
	 * 实现加载动作
	 */
	@Override
	public void onLoad() {
		// For example, after pages 1 and 2 have loaded, pageIndex becomes 3 before the request is
		// sent.
		pageIndex++;
		loadListData();
	}

	/****
	 * 实现刷新动作
	 */
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadListData();
	}
	

	@Override
	public void onResume() {
		super.onResume();
        if(needRefresh){
            // Reset before onRefresh so that one set of the flag gives exactly one reload.
            needRefresh=false;
            onRefresh();
        }
	}
}
