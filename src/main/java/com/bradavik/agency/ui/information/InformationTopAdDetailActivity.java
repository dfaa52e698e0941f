/*
 * Shows an advertisement passed as a serialized entity under the "entity" extra and requests its
 * detail by id from the information service, with a callback that receives this activity. The
 * return button only finishes the activity. The share button builds a share link the same way as
 * the article screen, but with type 3.
 */
package com.bradavik.agency.ui.information;

import com.bradavik.agency.utils.HttpUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.entity.Entity_Ad;
import com.bradavik.agency.service.InformationService;
import com.bradavik.agency.util.ShareHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InformationTopAdDetailActivity extends BaseActivity {

	@ViewInject(R.id.textViewMsgTitle)
	TextView msgTitleText;

	@ViewInject(R.id.textViewMsgTime)
	TextView msgTimeText;

	@ViewInject(R.id.relativeLoadingDataLayout)
	RelativeLayout loadingLayout;

	@ViewInject(R.id.webView)
	WebView webView;

	Entity_Ad ad;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_msg_ad_show);
		subTag = "广告展示页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		ad = (Entity_Ad) intent.getSerializableExtra("entity");
		// The entity extra must be present, because its id is needed to request the detail.
		InformationService.getInstance().getAdDetail(ad.id, new AdDetailCallback(this, this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.buttonReturn:
			finish();
			break;
		// 分享
		case R.id.btnShare:
			// Uses the same template as article sharing, with type 3 marking an advertisement; for
			// example, id 7 gives id=7&type=3. The layout passed to the share helper is the
			// article screen's layout.
			String url = HttpUtils.getUrl("sharenew/sharenew.aspx?id={id}&type={type}")
					.replace("{id}", String.valueOf(ad.id)).replace("{type}", "3");
			ShareHelper.share(context, "示例应用社保资讯", ad.subject + "\n" + url, AppConstants.defaultSharePath,
					R.layout.activity_quick_msg_show);
			break;
		default:
			break;
		}
	}
}
