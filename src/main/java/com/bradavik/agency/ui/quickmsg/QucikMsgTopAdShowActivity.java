/*
 * Shows one advertisement in a WebView, using the id from the entity passed in the intent.
 * onCreate runs initView, initData and initListener once, in that order. When a connection is
 * present, initData starts AsyncTaskLoadNews, which fetches the full ad off the main thread. On
 * success the task fills the title and date and renders the ad's HTML content. The return arrow
 * simply finishes, and resume and pause only report page tracking to analytics.
 */
package com.bradavik.agency.ui.quickmsg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantsSDPath;
import com.bradavik.agency.entity.Entity_Ad;
import com.bradavik.agency.entity.Entity_Ret_AdInfo;
import com.bradavik.agency.network.Network_Message;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.ShareSDKUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 广告展示页面
 */
public class QucikMsgTopAdShowActivity extends BaseActivity
{
	private static final String	TAG	= "广告展示页面";

	private ImageView	btnShare;
	private ImageView	buttonReturn;
	
	private WebView		webView;
	private TextView	textViewTitle;							// 标题
	private TextView	textViewTime;							// 时间
	
	private Network_Message	network;								// 网络访问对象
	private Entity_Ad		entity_Ad;								// 广告对象
	private RelativeLayout	loadingLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_quick_msg_ad_show);
		
		initView();
		initData();
		initListener();
	}
	
	@Override
	protected void initView()
	{
		this.webView = (WebView) this.findViewById(R.id.webView);
		this.btnShare = (ImageView) this.findViewById(R.id.btnShare);
		this.textViewTitle = (TextView) this.findViewById(R.id.textView_msg_title);
		this.textViewTime = (TextView) this.findViewById(R.id.textView_msg_time);
		this.buttonReturn = (ImageView) this.findViewById(R.id.image_return);
		this.loadingLayout = (RelativeLayout) this.findViewById(R.id.loading_data_layout);
	}
	
	@Override
	protected void initData()
	{
		this.network = Network_Message.getInstance();
		// The title is set only when the intent carries an entity; the load below is started
		// whenever a connection is present.
		this.entity_Ad = (Entity_Ad) this.getIntent().getSerializableExtra("entity");
		
		if (this.entity_Ad != null)
		{
			this.textViewTitle.setText(this.entity_Ad.subject);
		}
		
		if (HardwareStateCheck.isConectInternet(this.context))
		{
			new AsyncTaskLoadNews().execute();
		}
		else
		{
			this.showShortToast("您的网络出错了，请检查网络连接");
		}
	}
	
	@Override
	protected void initListener()
	{
		this.buttonReturn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Unlike the article page there is no acTag check, so leaving never opens the
				// start screen.
				finish();
			}
		});
		
		this.btnShare.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShareSDKUtils.showShare(context, "小伙伴们，推荐赢话费啦~~快去抢呀~~~", BaseApplication.sharedPreferance.getShareString(), ConstantsSDPath.APP_SHARE_IMAGE_NAME);
			}
		});
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Page tracking only; this page does no push-click handling, unlike the article page.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/** The views have listeners of their own; the activity handles no clicks itself. */
	@Override
	public void onClick(View v) {
	}

	class AsyncTaskLoadNews extends AsyncTask<Void, Void, Void>
	{
		
		private Entity_Ret_AdInfo	entity_Ret_AdInfo;
		
		@Override
		protected Void doInBackground(Void... params)
		{
			// Runs on the worker thread and reads the id of the ad taken from the intent.
			this.entity_Ret_AdInfo = network.getad(entity_Ad.id);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			// Null means no reply; a ret other than OK shows the server's message. In both cases
			// the loading layout stays visible.
			if (this.entity_Ret_AdInfo == null)
			{
				showShortToast("服务器繁忙，请稍候重试");
			}
			else if (!this.entity_Ret_AdInfo.ret.equals("OK"))
			{
				showShortToast(this.entity_Ret_AdInfo.message);
			}
			else
			{
				loadingLayout.setVisibility(View.GONE);
				// Replaces the intent's ad with the fetched one before its fields fill the views.
				entity_Ad = this.entity_Ret_AdInfo.getInfo();
				
				textViewTitle.setText(entity_Ad.subject);
				// Only the creation date is shown here, without a source. The HTML below is loaded
				// with a null base URL, so relative links in it have nothing to resolve against.
				textViewTime.setText(entity_Ad.createddate);
				
				// 加载广告内容
				webView.loadDataWithBaseURL(null, entity_Ad.content, "text/html", "UTF-8", null);
				
				super.onPostExecute(result);
			}
		}
	}
}
