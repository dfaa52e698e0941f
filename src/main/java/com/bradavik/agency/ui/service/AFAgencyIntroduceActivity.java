/*
 * Shows an introduction page for housing fund agency payment in a WebView, and sends the user on
 * to start that business. initData configures JavaScript, DOM and database storage, the app cache
 * paths and a cache mode that depends on whether a network is available, then loads introUrl. The
 * submit button runs the login check first. A logged-in user who has agreed to the protocol goes
 * to insured selection; anyone else goes to the terms page. onResume refreshes the unread-message
 * badge each time the page comes back to the front.
 */
package com.bradavik.agency.ui.service;

import com.bradavik.agency.utils.HttpUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dxl.utils.common.NetworkUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.base.LoginHelper;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.AlertDialogHelper;
import com.bradavik.agency.ui.about.TermsOfServiceActivity;
import com.bradavik.agency.ui.counselor.SICounselorActivity;
import org.xutils.view.annotation.ViewInject;

/**
 * 公积金代缴介绍页面
 */
public class AFAgencyIntroduceActivity extends BaseActivity {
	/**
	 * 消息提示
	 */
	@ViewInject(R.id.imageMessagePrompt)
	private ImageView messagePromptImage;
	@ViewInject(R.id.webView)
	WebView webView;
	/**
	 * The address is built once when the field is initialised, by passing a relative path to
	 * HttpUtils.getUrl.
	 */
	String introUrl = HttpUtils.getUrl("mobile/agent/fund.jsp");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_af_agency_introduce);
		subTag = "\u516c\u79ef\u91d1\u4ee3\u7f34\u4ecb\u7ecd\u9875\u9762";
		init();
	}
	
	/**
	 * The badge is shown when socialmsgcount is nonzero and hidden when it is zero; when there is
	 * no count object at all, its visibility is left as it was.
	 */
	protected void refreshMessagePrompt() {
		if (MessageCountManager.getInstance().getMessageCount() != null) {
			if (MessageCountManager.getInstance().getMessageCount().socialmsgcount != 0) {
				messagePromptImage.setVisibility(View.VISIBLE);
			} else {
				messagePromptImage.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void initData() {
		BaseApplication.addActivity(this);
		// The loading dialog is opened before the page starts to load; nothing in this class
		// closes it.
		AlertDialogHelper.showLoadingDialog(context);
		WebSettings setting = webView.getSettings();
		// 开启JS
		setting.setJavaScriptEnabled(true);
		// 将图片调整到系统适应屏幕的大小
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		// 设置自动适应屏幕
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置浏览器缓存加载的优先级
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 设置缓存
		if (NetworkUtils.isNetworkAvailable(context)) {
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// 开启DOM storage API 功能
		setting.setDomStorageEnabled(true);
		// 开启database storage API功能
		setting.setDatabaseEnabled(true);
		// 缓存目录
		String cacheDirPath = AppConstants.WEB_CACHE_PATH;
		Log.i("\u516c\u79ef\u91d1\u4ee3\u7f34\u4ecb\u7ecd\u9875\u9762", "cacheDirPath=" + cacheDirPath);
		// 设置数据库缓存路径
		setting.setDatabasePath(cacheDirPath);
		// 设置Application Caches 缓存路径
		setting.setAppCachePath(cacheDirPath);
		// 开启Application Cache功能
		setting.setAppCacheEnabled(true);
		webView.loadUrl(introUrl);
		// Page events are handled by FundIntroduceWebViewClient, which is given this activity.
		webView.setWebViewClient(new FundIntroduceWebViewClient(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.buttonReturn:
			finish();
			break;
		// 顾问一指通
		case R.id.buttonConsult:
			startActivity(new Intent(context, SICounselorActivity.class));
			break;
		case R.id.btnSubmit:
			// The check is called with a null Activity, and nothing else in this branch runs
			// unless it returns true.
			if (LoginHelper.getInstance().checkLogin((Activity) null)) {
				if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().isAgreeProtocol) {
					// businessTypeFlag 2 uses the same extra key that AgencyCreateOrderActivity
					// reads, where a missing value (0) closes that page.
					startActivity(new Intent(context, AgencySelectInsuredActivity.class).putExtra("businessTypeFlag", 2));
				} else {
					// A null user or a user who has not agreed is sent to the terms page, with
					// this page's tag as acTag.
					startActivity(new Intent(context, TermsOfServiceActivity.class).putExtra("acTag", "\u516c\u79ef\u91d1\u4ee3\u7f34\u4ecb\u7ecd\u9875\u9762"));
				}
			}
			break;
		}
	}
	
	/**
	 * 页面返回时刷新消息提示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshMessagePrompt();
	}
}
