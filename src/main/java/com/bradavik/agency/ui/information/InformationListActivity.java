/*
 * Hosts two article lists as tabs and switches between them on button taps. The initial tab type
 * comes from the "INFORMATION_TYPE" extra. Each tab button sets informationType to 1 or 2 and
 * shows its own list. It also colours its label green and shows its indicator image, while hiding
 * the other tab's list and image. The class registers itself as the load and refresh listener type
 * for AutoListView.
 */
package com.bradavik.agency.ui.information;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InformationListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	@ViewInject(R.id.listViewBaiShiTong)
	public AutoListView baiShiTongListView;

	@ViewInject(R.id.listViewShiWenShiDa)
	public AutoListView shiWenShiDaListView;

	@ViewInject(R.id.relativeNoData)
	public RelativeLayout noDataLayout;

	@ViewInject(R.id.textBaiShiTong)
	public TextView baiShiTongText;

	@ViewInject(R.id.imageBaiShiTong)
	public ImageView baiShiTongImage;

	@ViewInject(R.id.textShiWenShiDa)
	public TextView shiWenShiDaText;

	@ViewInject(R.id.imageShiWenShiDa)
	public ImageView shiWenShiDaImage;

	/**
	 * 1 selects the first tab and 2 selects the second; it is set from the intent and again on
	 * each tab tap.
	 */
	private int informationType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_list);
		subTag = "资讯列表页面";
		init();
	}

	@Override
	protected void initData() {
		// A missing extra yields 1, the first tab.
		informationType = getIntent().getIntExtra("INFORMATION_TYPE", 1);
	}

	@Override
	public void onLoad() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.buttonReturn:
			finish();
			break;
		case R.id.btnBaiShiTong:
			informationType = 1;
			baiShiTongListView.setVisibility(View.VISIBLE);
			shiWenShiDaListView.setVisibility(View.GONE);
			baiShiTongText.setTextColor(getResources().getColor(R.color.green));
			shiWenShiDaText.setTextColor(getResources().getColor(R.color.text_color));
			baiShiTongImage.setVisibility(View.VISIBLE);
			shiWenShiDaImage.setVisibility(View.GONE);
			// Switching tabs hides the no-data panel so that it does not cover the list just
			// shown.
			if (noDataLayout.getVisibility() == View.VISIBLE) {
				noDataLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.btnShiWenShiDa:
			informationType = 2;
			baiShiTongListView.setVisibility(View.GONE);
			shiWenShiDaListView.setVisibility(View.VISIBLE);
			baiShiTongText.setTextColor(getResources().getColor(R.color.text_color));
			shiWenShiDaText.setTextColor(getResources().getColor(R.color.green));
			baiShiTongImage.setVisibility(View.GONE);
			shiWenShiDaImage.setVisibility(View.VISIBLE);
			// Mirrors the first tab's handling, with the roles of the two lists, labels and images
			// swapped.
			if (noDataLayout.getVisibility() == View.VISIBLE) {
				noDataLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

}
