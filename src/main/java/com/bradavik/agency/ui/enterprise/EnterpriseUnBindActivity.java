/*
 * Shows the enterprise-service introduction page in a WebView, or a no-data panel with a
 * network-settings shortcut when offline. initView configures the WebView's scripting, layout and
 * caching, and initData either loads the page or shows the panel. The refresh button simply runs
 * initData again. Creating or managing an enterprise first requires the login check to pass. A
 * RESULT_OK result returning to this screen re-evaluates the manage button, whose visibility
 * depends on whether a user id is set.
 */
package com.bradavik.agency.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dxl.utils.util.IntentUtils;
import com.dxl.utils.util.NetworkUtils;
import com.dxl.utils.util.StringUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.LoginHelper;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.AlertDialogHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

public class EnterpriseUnBindActivity extends BaseActivity {

	@ViewInject(R.id.webView)
	WebView webView;

	@ViewInject(R.id.relativeNoData)
	RelativeLayout noDataLayout;

	@ViewInject(R.id.btnManagerEnterprise)
	Button managerEnterpriseButton;

	/**
	 * Request code for the create screen. onActivityResult switches on the result code, not on
	 * this request code.
	 */
	public static int createEnterpriseRequestCode = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_enterprise_unbind);
		subTag = "企业服务介绍页面Activity";
		init();
	}

	@Override
	protected void initView() {
		ImageView imageView = (ImageView) findViewById(R.id.titleSideMenu);
		imageView.setImageResource(R.drawable.title_btn_return);
		// 初始化Webview
		WebSettings settings = webView.getSettings();
		// 设置支持javascript
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 设置自适应分辨率
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Online, the normal cache rules apply. Offline, cached content is used even if it is
		// stale, and the network is tried only when nothing is cached.
		if (NetworkUtils.isNetworkAvailable(context)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// The same directory holds both the WebView database storage and the application cache.
		String cacheDirPath = AppConstants.WEB_CACHE_PATH;
		settings.setDatabasePath(cacheDirPath);
		settings.setAppCachePath(cacheDirPath);
		settings.setAppCacheEnabled(true);
		webView.setWebViewClient(new EnterpriseWebViewClient(this));
	}

	@Override
	protected void initData() {
		// 如果有网络则加载企业服务介绍页面
		if (NetworkUtils.isNetworkAvailable(this.context)) {
			AlertDialogHelper.showLoadingDialog(this.context);
			noDataLayout.setVisibility(View.GONE);
			// 设置Webview的路径
			webView.loadUrl("http://www.agency-app.example/mobile/agent/org_service.jsp");
			// The manage button is refreshed on every successful load, including each tap of
			// refresh.
			updateManagerButton();
		} else {
			// Offline, the page is not requested and the manage button keeps its previous
			// visibility.
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The manage button is shown only while someone is logged in.
	 */
	private void updateManagerButton() {
		// A user id of 0 is taken as logged out; any other value shows the button.
		boolean visible = UserInfoManager.getInstance().getUserId() != 0;
		if (visible) {
			managerEnterpriseButton.setVisibility(View.VISIBLE);
		} else {
			managerEnterpriseButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnCounselor:
			// Dials the counselor number stored in the application preferences; the call intent is
			// copied into a new Intent before it is started.
			startActivity(new Intent(IntentUtils.getCallIntent(BaseApplication.preferences.getCounselorPhone())));
			break;

		case R.id.titleSideMenu:
			// 返回
			finish();
			break;
		case R.id.btnRefresh:
			initData();
			break;
		case R.id.btnCreateEnterprise:
			// The create screen opens only if the login check passes; its outcome returns through
			// onActivityResult.
			if (LoginHelper.getInstance().checkLogin((Activity) null)) {
				startActivityForResult(new Intent(context, EnterpriseCreateActivity.class).putExtra("acTag", "企业服务介绍页面Activity"), createEnterpriseRequestCode);
			}
			break;
		case R.id.btnManagerEnterprise:
			if (LoginHelper.getInstance().checkLogin((Activity) null)) {
				startActivity(new Intent(context, EnterpriseListActivity.class));
			}
			break;
		case R.id.btnSettingNetwork:
			startActivity(IntentUtils.getNetworkSettingIntent());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK refreshes the manage button, for example after an enterprise has been
		// created; any other result leaves the button as it is.
		switch (resultCode) {
		case RESULT_OK:
			// 刷新管理企业服务按钮
			updateManagerButton();
			break;
		default:
			break;
		}
	}

}
