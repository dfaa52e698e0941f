/*
 * Collects a referral's name and mobile number, validates them on the UI thread, and submits them
 * on a background task through the shared Network_RecommendFriend instance. onClick copies the two
 * fields into the activity's name and mobile members, and AsyncTaskRecommend reads them later in
 * doInBackground. The reply either closes the page on success, shows a dialog whose text is looked
 * up from the returned status code, or shows a toast. onPause closes any open dialogs, and both
 * lifecycle hooks report page timing to the analytics agent.
 */
package com.bradavik.agency.ui.recommend;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.Network_RecommendFriend;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.umeng.analytics.MobclickAgent;

/**
 * 手动填写推荐好友页面
 */

public class RecManualAddFriendActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "手动填写推荐好友页面";
	/**
	 * Holds the last values submitted; onClick writes these just before the task starts, and the
	 * task reads them on a worker thread.
	 */
	private String name;
	private String mobile;
	private ImageView buttonReturn;
	private EditText editTextName;
	private EditText editTextMobile;
	private Button btnRecommend;
	private Network_RecommendFriend network_RecommendFriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rec_add_friend);
		// The order matters because initListener uses the views that initView looks up.
		initView();
		initData();
		initListener();
	}

	/**
	 * 初始化View组件
	 */
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		editTextName = (EditText) findViewById(R.id.editText_recommend_name);
		editTextMobile = (EditText) findViewById(R.id.editText_recommend_telephone);
		btnRecommend = (Button) findViewById(R.id.button_recommend);
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		network_RecommendFriend = Network_RecommendFriend.getInstance();
	}

	/**
	 * 初始化View监听
	 */
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		btnRecommend.setOnClickListener(this);
	}

	/**
	 * 处理界面点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.button_recommend:
			MobclickAgent.onEvent(context, "");
			name = editTextName.getText().toString();
			// Only the mobile number is trimmed; the name is checked and sent as typed.
			mobile = editTextMobile.getText().toString().trim();
			if (name != null && !name.equals("")) {
				if (mobile != null && !mobile.equals("")) {
					// The checks are nested, so the first rule that fails picks the toast: name,
					// then presence of a mobile number, then its format. The format must be
					// exactly 11 characters starting with '1': "13800000000" passes, while a
					// 10-character number or one starting with '2' fails. Other characters are not
					// checked.
					if (mobile.length() == 11 && mobile.startsWith("1")) {
						// Connectivity is checked only after the input passes, so bad input gets
						// its own message even when offline.
						if (HardwareStateCheck.isConectInternet(context)) {
							new AsyncTaskRecommend().execute();
						} else {
							showLongToast("您的网络出错了，请检查网络连接");
						}
					} else {
						showLongToast("请输入正确的手机号码");
					}
				} else {
					showLongToast("请输入推荐人手机号码");
				}
			} else {
				showLongToast("请输入推荐人姓名");
			}

			break;
		}

	}

	/**
	 * 提交推荐信息异步任务
	 */
	class AsyncTaskRecommend extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(context, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A null reply is treated in onPostExecute as a busy server.
			entity_Ret = network_RecommendFriend.addrecommend(name, mobile);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			if (entity_Ret == null) {
				showShortToast("服务器繁忙，请稍候重试");
			} else {
				// A reply other than "OK" shows the server's message. An "OK" reply with a nonzero
				// status shows a dialog, and status 0 is the only success.
				if (entity_Ret.ret.equals("OK")) {
					if (entity_Ret.status != 0) {
						showMessageDialog(RecManualAddFriendActivity.this, "推荐提示",
								ConstantsState.AddRecommendResultState.valueOf("id" + entity_Ret.status).type, "确定", null, new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										closeMessageDialog();
									}
								}, null, false);
					} else {
						// Success records a named analytics event, shows a toast and closes the
						// page.
						MobclickAgent.onEvent(context, "Recommend_id_9");
						showShortToast("推荐成功");
						finish();
					}

				} else {
					showShortToast(entity_Ret.message);
				}
			}
			super.onPostExecute(result);
		}

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		// Dialogs are dismissed here so that none stays open over a page that is leaving the
		// foreground.
		closeProgressDialog();
		closeMessageDialog();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
