/*
 * Shows the settings "about" screen with the version name and service phone number, plus controls
 * that open dialogs, other screens, the dialer or a share sheet. onCreate runs initView, initData
 * and initListener in that order, so every view field is bound before data is written to it and
 * before this activity becomes the click listener. onClick dispatches on the view id. Its update
 * branch checks the application-wide version record against the running app and may start a
 * background APK download kept in asynDownloadApp. onResume and onPause mark the page's start and
 * end for analytics timing.
 */
package com.bradavik.agency.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.constants.ConstantsSDPath;
import com.bradavik.agency.entity.Entity_Version;
import com.bradavik.agency.network.Network_DownloadApp;
import com.bradavik.agency.ui.counselor.CounselorActivity;
import com.bradavik.agency.utils.CheckVersion;
import com.bradavik.agency.utils.ShareSDKUtils;
import com.bradavik.agency.view.InfoNotificationManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置 - 关于
 */
public class SettingAboutActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used as the analytics page name and also passed as the "acTag" extra when the terms screen
	 * is opened.
	 */
	public static final String TAG = "设置-关于页面";
	private ImageView buttonReturn, btnShare;
	private Button buttonFeedback, buttonUpdateVersion, buttonAboutUs;
	private TextView buttonCallService, buttonArgement, tvVersion, tvServicePhone, tvSina, tvWeixin;
	/**
	 * Kept across clicks so that repeated taps on "update now" can see whether a download is still
	 * running instead of starting a second one.
	 */
	private Network_DownloadApp asynDownloadApp;// 下载新版本的异步任务
	/**
	 * Filled in initData and shown only by the about-us dialog.
	 */
	private String aboutUsText = "";// 关于我们的信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_about);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		btnShare = (ImageView) findViewById(R.id.btnShare);
		buttonFeedback = (Button) findViewById(R.id.button_feedback);
		buttonUpdateVersion = (Button) findViewById(R.id.button_update_version);
		buttonAboutUs = (Button) findViewById(R.id.button_about_us);
		buttonCallService = (TextView) findViewById(R.id.button_call_service);
		buttonArgement = (TextView) findViewById(R.id.textView_terms_of_service);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		tvServicePhone = (TextView) findViewById(R.id.tvServicesPhone);
		tvSina = (TextView) findViewById(R.id.textView_sina);
		tvWeixin = (TextView) findViewById(R.id.textView_weixin);
	}

	@Override
	protected void initData() {
		BaseApplication.application.addActivity(this);
		// The version text comes from a string resource, not from the installed package, so the
		// resource must match the build.
		tvVersion.setText(getResources().getString(R.string.app_version));// 获得本程序的版本名
		tvServicePhone.setText(CounselorDefaults.SERVICE_PHONE);// 客服电话
		aboutUsText = "“亲亲小保”是由示例数据服务有限公司独立开发的面向小微企业、自由职业者、离职空窗期者进行社保、公积金、个税代缴的移动服务平台。示例数据服务有限公司母公司示例人力资源服务集团是一家专注于人力资源、跨地区提供服务的集团公司。示例人力为上千家客户提供全方位的人力资源服务，核心业务包括：劳务派遣、人事代理、业务外包、短工服务、招聘服务。迄今为止，示例人力已在北京、天津、河南、西藏、新疆等10多个省份、100多个城市设有分支机构，并拥有政府颁发的职业介绍、劳务派遣和业务外包等相关资质。";
	}

	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		buttonFeedback.setOnClickListener(this);
		buttonUpdateVersion.setOnClickListener(this);
		buttonCallService.setOnClickListener(this);
		buttonArgement.setOnClickListener(this);
		tvSina.setOnClickListener(this);
		tvWeixin.setOnClickListener(this);
		buttonAboutUs.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.btnShare:
			// Share text is read from shared preferences on each tap, and the image is referenced
			// by a constant file name.
			ShareSDKUtils.showShare(context, "小伙伴们，推荐赢话费啦~~快去抢呀~~~", BaseApplication.sharedPreferance.getShareString(), ConstantsSDPath.APP_SHARE_IMAGE_NAME);
			break;
		case R.id.button_feedback:// 意见反馈
			MobclickAgent.onEvent(SettingAboutActivity.context, "Setting_About_id_2");
			startActivity(new Intent(this, CounselorActivity.class));
			break;
		case R.id.button_update_version:// 检查更新
			MobclickAgent.onEvent(SettingAboutActivity.context, "Setting_About_id_3");
			// A null record means no version data is held by the application, which is reported
			// the same way as being up to date.
			Entity_Version entity_Version = BaseApplication.entity_Version;
			if (entity_Version != null) {
				// Final because both dialog listeners below read it after this method has
				// returned.
				final CheckVersion checkVersion = new CheckVersion(context, entity_Version.version, entity_Version.updateversion);
				if (checkVersion.check()) {// 如果有更新
					showMessageDialog(this, "发现新版本", "发现新版本，是否立即更新？", "马上更新", "以后再说", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A new download starts only if none exists or the previous task is no
							// longer running; otherwise the tap does nothing.
							if (asynDownloadApp == null || asynDownloadApp.getStatus() != AsyncTask.Status.RUNNING) {
								asynDownloadApp = new Network_DownloadApp(context, entity_Version.downloadurl, entity_Version.downloadmd5, ConstantsSDPath.APP_SD_PATH, "亲亲小保.apk");
								asynDownloadApp.execute();
								new InfoNotificationManager(context).sendDownloadBeginNotification("正在下载...", "下载完成后将提示您，请稍后...");// 通知栏提示下载开始
								// For a mandatory update the dialog stays open even after the
								// download starts, so the user cannot return to the app without
								// updating.
								if(!checkVersion.checkMustUpdate()){//如果不是最低版本号，关闭提示框；如果是最低版本号，不关闭提示框
									closeMessageDialog();
								}
							}
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The same mandatory check makes "later" refuse to close the dialog
							// and only explain why.
							if(!checkVersion.checkMustUpdate()){//如果不是最低版本号，关闭提示框；如果是最低版本号，不关闭提示框
								closeMessageDialog();
							}else {//如果是最低版本号，则不关闭提示框，给用户甜蜜的提示更新的重要性
								showLongToast("发现新版本，该版本有重大升级，为了您能正常使用，请更新到最新版本。");
							}
						}
					}, false);
				} else {
					showShortToast("已经是最新版本");
				}
			}else {
				showShortToast("已经是最新版本");
			}
			break;
		case R.id.button_call_service:// 电话客服
			MobclickAgent.onEvent(SettingAboutActivity.context, "Setting_About_id_4");
			// ACTION_DIAL opens the dialer with the number filled in and places no call, so no
			// call permission is needed.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CounselorDefaults.SERVICE_PHONE)));
			break;
		case R.id.button_about_us:// 关于我们
			showMessageDialog(this, "关于我们", aboutUsText, "确定", null, null, null);
			break;
		case R.id.textView_terms_of_service:// 使用许可协议
			MobclickAgent.onEvent(SettingAboutActivity.context, "Setting_About_id_5");
			// The extra tells the terms screen which page opened it.
			startActivity(new Intent(this, SettingTermsOfServiceActivity.class).putExtra("acTag", TAG));
			break;
		case R.id.textView_sina:// 进入新浪微博
			MobclickAgent.onEvent(SettingAboutActivity.context, "Setting_About_id_7");
			showMessageDialog(this, "新浪微博", "1、在新浪微博中选择“发现”并搜索“示例账号”\n\n2、查找完毕后，添加关注\n\n3、这样你就可以了解到最新的社保资讯信息", "确定", null, null, null);
			break;
		case R.id.textView_weixin:// 进入微信公众帐号
			MobclickAgent.onEvent(SettingAboutActivity.context, "Setting_About_id_6");
			// Like the microblog entry, this only shows instructions in a dialog and opens no
			// other app.
			showMessageDialog(this, "微信公众账号", "1、在微信中选择“添加公众帐号”并搜索“example_account”\n\n2、查找完毕后，添加关注\n\n3、这样你就可以了解到最新的社保资讯信息", "确定", null, null, null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息.
		MobclickAgent.onPause(this);
	}
}
