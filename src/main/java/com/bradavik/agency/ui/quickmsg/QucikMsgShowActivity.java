/*
 * Shows one news article. The article comes either from the entity passed in the intent or from
 * one built out of a push notification's custom content. Each resume reruns initData, which sets
 * the headings and, when online, starts AsyncTaskLoadNews. That task fetches the full article off
 * the main thread and records it as read with the current date, then fills the title, HTML body,
 * date line and optional image on the main thread. The acTag field decides on exit whether the
 * start screen opens first, so users who arrive from a notification land inside the app.
 */
package com.bradavik.agency.ui.quickmsg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantsSDPath;
import com.bradavik.agency.data.OperateReadNewsDatabase;
import com.bradavik.agency.entity.Entity_QuickMsg;
import com.bradavik.agency.entity.Entity_Ret_QuickMsg;
import com.bradavik.agency.network.Network_Message;
import com.bradavik.agency.ui.StartActivity;
import com.bradavik.agency.utils.AsyncImageLoader;
import com.bradavik.agency.utils.DateUtils;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.ImageUtils;
import com.bradavik.agency.utils.ShareSDKUtils;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社保快讯点击展示页面
 */
public class QucikMsgShowActivity extends BaseActivity
{
	private static final String	TAG	= "社保快讯展示页面";

	private ImageView					imageView;
	private ImageView					btnShare;
	private ImageView					buttonReturn;

	private TextView					textViewMsg;										// 文本
	private TextView					textViewTitle;										// 标题
	private TextView					textViewTime;										// 时间
	private TextView					textViewLayoutTitle;									// 页面标题

	private Network_Message				network_QuickMessage;								// 网络访问对象
	private Entity_QuickMsg				entity_QuickMsg;									// 社保快讯对象
	private OperateReadNewsDatabase		database;											// 数据库操作
	private RelativeLayout				loadingLayout;

	/** 标志该页面由哪个界面跳转过来的 */
	private String						acTag	= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quick_msg_show);
		
		Intent intent = getIntent();
		this.acTag = intent.getStringExtra("acTag");
		// May be null. If it is, initData shows nothing and starts no load unless onResume builds
		// an entity from a push click.
		this.entity_QuickMsg = (Entity_QuickMsg) intent.getSerializableExtra("entity");
		
		initView();
		// initData is not called here but from onResume, so it runs after any push payload has
		// been read, and again on every resume.
		initListener();
	}

	@Override
	protected void initView()
	{
		this.imageView = (ImageView) this.findViewById(R.id.imageView);
		this.btnShare = (ImageView) this.findViewById(R.id.btnShare);
		this.textViewTitle = (TextView) this.findViewById(R.id.textView_msg_title);
		this.textViewLayoutTitle = (TextView) this.findViewById(R.id.textView_title);
		this.textViewMsg = (TextView) this.findViewById(R.id.textView_msg_message);
		this.textViewTime = (TextView) this.findViewById(R.id.textView_msg_time);
		this.buttonReturn = (ImageView) this.findViewById(R.id.image_return);
		this.loadingLayout = (RelativeLayout) this.findViewById(R.id.loading_data_layout);
	}

	@Override
	protected void initData()
	{
		this.database = new OperateReadNewsDatabase();
		this.network_QuickMessage = Network_Message.getInstance();

		if (this.entity_QuickMsg != null)
		{
			this.textViewTitle.setText(this.entity_QuickMsg.subject);
			// Types 1, 2 and 3 pick the page heading; any other value, such as 0, falls back to
			// the same heading as type 1.
			switch (this.entity_QuickMsg.articletype)
			{
				case 1:
					this.textViewLayoutTitle.setText("社保快讯");
					break;
				case 2:
					this.textViewLayoutTitle.setText("个案展示");
					break;
				case 3:
					this.textViewLayoutTitle.setText("轻松一刻");
					break;

				default:
					this.textViewLayoutTitle.setText("社保快讯");
					break;
			}

		}

		// Without an entity nothing is loaded and no toast is shown; with an entity but no
		// connection only the network toast appears.
		if (this.entity_QuickMsg != null && HardwareStateCheck.isConectInternet(this.context))
		{
			new AsyncTaskLoadNews().execute();
		}
		else if (this.entity_QuickMsg != null)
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
				myFinish();
			}
		});
		
		this.btnShare.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Shares a fixed invitation text together with the share string kept in the
				// application's preferences and the share image name.
				ShareSDKUtils.showShare(context, "小伙伴们，推荐赢话费啦~~快去抢呀~~~", BaseApplication.sharedPreferance.getShareString(), ConstantsSDPath.APP_SHARE_IMAGE_NAME);
			}
		});
	}

	/**
	 * 跳转回去
	 */
	private void myFinish()
	{
		// The back button and the return arrow both come here. Only the list page's tag finishes
		// straight back; every other origin opens StartActivity first.
		if (this.acTag == null || !this.acTag.equals("社保快讯页面"))
		{
			this.startActivity(new Intent(this.context, StartActivity.class));
		}
		this.finish();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		
		// A non-null result means the activity was opened from a notification click. Its custom
		// content is expected to be a JSON object holding id and subject, for example {"id": 12,
		// "subject": "..."}.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null)
		{
			this.acTag = "信鸽";
			String customContent = click.getCustomContent();
			if (customContent != null && customContent.length() != 0)
			{
				try
				{
					JSONObject json = new JSONObject(customContent);
					// The new entity is assigned before its fields are read, so if a key is
					// missing the JSONException leaves it in place with only the fields set so
					// far.
					this.entity_QuickMsg = new Entity_QuickMsg();
					this.entity_QuickMsg.id = json.getInt("id");
					this.entity_QuickMsg.subject = json.getString("subject");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// Runs last so that a push entity built above is used for the headings and the load.
		this.initData();
	}

	@Override
	public void onBackPressed()
	{
		this.myFinish();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		
		// Pairs with the onActivityStarted call made in onResume.
		XGPushManager.onActivityStoped(this);
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/** The views have listeners of their own; the activity handles no clicks itself. */
	@Override
	public void onClick(View v) {
	}

	class AsyncTaskLoadNews extends AsyncTask<Void, Void, Void>
	{

		private Entity_Ret_QuickMsg entity_Ret_QuickMsg;

		@Override
		protected Void doInBackground(Void... params)
		{
			// Both calls run on the worker thread; the read record is written whether or not the
			// fetch returned a result.
			this.entity_Ret_QuickMsg = QucikMsgShowActivity.this.network_QuickMessage.getnews(QucikMsgShowActivity.this.entity_QuickMsg.id);
			QucikMsgShowActivity.this.database.insertReadNews(QucikMsgShowActivity.this.entity_QuickMsg.id, DateUtils.getNowStringDate());

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// On either failure branch the loading layout stays visible and the views keep the
			// values from the intent or push.
			if (this.entity_Ret_QuickMsg == null)
			{
				QucikMsgShowActivity.this.showShortToast("服务器繁忙，请稍候重试");
			}
			else if (!this.entity_Ret_QuickMsg.ret.equals("OK"))
			{
				QucikMsgShowActivity.this.showShortToast(this.entity_Ret_QuickMsg.message);
			}
			else
			{
				QucikMsgShowActivity.this.loadingLayout.setVisibility(View.GONE);
				// The fetched entity replaces the one from the intent or push, so later reads see
				// the full article.
				QucikMsgShowActivity.this.entity_QuickMsg = this.entity_Ret_QuickMsg.getInfo();

				QucikMsgShowActivity.this.textViewTitle.setText(QucikMsgShowActivity.this.entity_QuickMsg.subject);
				QucikMsgShowActivity.this.textViewMsg.setText(Html.fromHtml(QucikMsgShowActivity.this.entity_QuickMsg.content));
				// Joins the creation date, a full-width space, the 来源: label and the origin field
				// into one line.
				QucikMsgShowActivity.this.textViewTime.setText(QucikMsgShowActivity.this.entity_QuickMsg.createddate + "　来源:" + QucikMsgShowActivity.this.entity_QuickMsg.orgin);

				// A null or empty URL hides the image view; otherwise a scaled placeholder is
				// shown first and stays until a real bitmap arrives.
				if (QucikMsgShowActivity.this.entity_QuickMsg.imgurl == null || QucikMsgShowActivity.this.entity_QuickMsg.imgurl.equals(""))
				{
					QucikMsgShowActivity.this.imageView.setVisibility(View.GONE);
				}
				else
				{
					QucikMsgShowActivity.this.imageView.setImageBitmap(ImageUtils.zoomDriverBitmap(BitmapFactory.decodeResource(QucikMsgShowActivity.this.getResources(), R.drawable.image_bg)));
					QucikMsgShowActivity.this.imageView.setVisibility(View.VISIBLE);
					// A non-null return is drawn at once with a transparent background. The
					// callback, bound to this same image view, sets any bitmap later passed to it.
					Bitmap bitmap = BaseApplication.asyncImageLoader.loadDrawableAndCache(QucikMsgShowActivity.this.entity_QuickMsg.imgurl, new CallBackImage(QucikMsgShowActivity.this.imageView));
					if (bitmap != null)
					{
						QucikMsgShowActivity.this.imageView.setImageBitmap(ImageUtils.zoomDriverBitmap(bitmap));
						QucikMsgShowActivity.this.imageView.setBackgroundColor(getResources().getColor(R.color.transparency));
					}
				}

				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Ties a loaded bitmap to the image view it was created for. A null bitmap leaves the
	 * placeholder in place; a real one is scaled and gets a transparent background.
	 */
	class CallBackImage implements AsyncImageLoader.ImageCallback
	{
		private ImageView	imageView;

		public CallBackImage(ImageView imageView)
		{
			this.imageView = imageView;
		}

		@Override
		public void imageLoaded(Bitmap bitmap)
		{
			if (bitmap != null)
			{
				this.imageView.setImageBitmap(ImageUtils.zoomDriverBitmap(bitmap));
				this.imageView.setBackgroundColor(getResources().getColor(R.color.transparency));
			}
		}
	}
}
