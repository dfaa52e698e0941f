/*
 * Shows one information article passed as a serialized entity under the "entity" extra. The screen
 * title is chosen from the article type, and the full detail is requested from the information
 * service with a callback that receives this activity. The return button and the back key both go
 * through exitDetail, which reopens the start screen unless the caller tagged itself as one of two
 * known pages. The share button builds a share link from the article id with type 1.
 */
package com.bradavik.agency.ui.information;

import com.bradavik.agency.utils.HttpUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.utils.AsyncImageLoader;
import com.dxl.utils.util.ImageUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.AvatarColors;
import com.bradavik.agency.data.OperateReadNewsDatabase;
import com.bradavik.agency.entity.EntityQuickMsg;
import com.bradavik.agency.service.InformationService;
import com.bradavik.agency.ui.StartActivity;
import com.bradavik.agency.util.ShareHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InformationMsgDetailActivity extends BaseActivity {

	@ViewInject(R.id.textViewMsgTitle)
	TextView msgTitleText;

	@ViewInject(R.id.textViewMsgTime)
	TextView msgTimeText;

	@ViewInject(R.id.textViewMsgMessage)
	TextView msgMessageText;

	@ViewInject(R.id.relativeLoadingDataLayout)
	RelativeLayout loadingLayout;

	@ViewInject(R.id.textViewTitle)
	TextView titleText;

	@ViewInject(R.id.imageView)
	ImageView headerImage;

	EntityQuickMsg quickMsg;

	OperateReadNewsDatabase dataHelper;

	/**
	 * The launching page's tag, read from the "acTag" extra; it is null when the extra is absent.
	 */
	private String acTag = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_msg_show);
		subTag = "资讯详情页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		acTag = intent.getStringExtra("acTag");
		quickMsg = (EntityQuickMsg) intent.getSerializableExtra("entity");
		dataHelper = new OperateReadNewsDatabase();
		if (quickMsg != null) {
			msgTitleText.setText(quickMsg.subject);
			// Types 1, 2 and 3 map to three headings; any other value falls back to the type-1
			// heading.
			switch (quickMsg.articletype) {
			case 1:
				titleText.setText("社保快讯");
				break;
			case 2:
				titleText.setText("个案展示");
				break;
			case 3:
				titleText.setText("轻松一刻");
				break;
			default:
				titleText.setText("社保快讯");
				break;
			}
		}
		// loadDetail reads quickMsg.id, so it must run after the entity has been read from the
		// intent.
		loadDetail();
	}

	/**
	 * 图像下载完成后裁剪为圆形并显示
	 */
	class HeaderImageCallback implements AsyncImageLoader.ImageCallback {

		/**
		 * The view that receives the rounded image once loading finishes.
		 */
		private ImageView target;

		public HeaderImageCallback(ImageView target) {
			this.target = target;
		}

		@Override
		public void imageLoaded(Bitmap bitmap) {
			// A null bitmap leaves the view unchanged. A loaded bitmap is cut to a round image of
			// AVATAR_SIZE, and its background is set to the transparency colour.
			if (bitmap != null) {
				bitmap = ImageUtils.toRoundBitmap(bitmap, (int) AvatarColors.AVATAR_SIZE);
				target.setImageBitmap(bitmap);
				target.setBackgroundColor(getResources().getColor(R.color.transparency));
			}
		}
	}

	private void loadDetail() {
		// The detail callback receives this activity for both of its arguments; the response is
		// handled in QuickMsgDetailCallback.
		InformationService.getInstance().getQuickMsgDetail(quickMsg.id, new QuickMsgDetailCallback(this, this));
	}

	private void exitDetail() {
		// && binds tighter than ||, so the start screen opens when acTag is null or equals neither
		// "资讯页面" nor "服务首页". For example, "服务首页" skips it, while null or any other tag opens it.
		// The activity finishes in every case.
		if (acTag == null || !acTag.equals("资讯页面") && !acTag.equals("服务首页")) {
			startActivity(new Intent(context, StartActivity.class));
		}
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.buttonReturn:
			exitDetail();
			break;
		// 分享
		case R.id.btnShare:
			// Fills the {id} and {type} placeholders in the relative path; for example, id 42
			// gives id=42&type=1, where type 1 marks an article share.
			String url = HttpUtils.getUrl("sharenew/sharenew.aspx?id={id}&type={type}")
					.replace("{id}", String.valueOf(quickMsg.id)).replace("{type}", "1");
			ShareHelper.share(context, "示例应用社保资讯", quickMsg.subject + "\n" + url, AppConstants.defaultSharePath,
					R.layout.activity_quick_msg_show);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same path as the return button, so the start screen fallback also
		// applies here.
		exitDetail();
	}
}
