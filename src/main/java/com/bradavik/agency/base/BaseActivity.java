/*
 * Base screen for the app's activities. onCreate points the shared static context at this activity
 * and drops the title bar. init(), when a subclass calls it, binds views through xUtils, adds the
 * activity to BaseApplication's activity list, and then runs initView, initData and initListener
 * in that order. onResume and onPause pair the MobclickAgent and StatService page calls under
 * subTag, and onResume recolours the status bar. onPause also closes any dialog and toast opened
 * through DialogUtils, and onDestroy takes the activity off the list. The dialog and toast helpers
 * forward to DialogUtils.
 */
package com.bradavik.agency.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.bradavik.agency.R;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.StatusBarUtil;
import com.bradavik.agency.utils.SystemBarTintManager;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity implements
		View.OnClickListener {

	public static final String TAG = "BaseActivity";

	/**
	 * Shared by every instance: it holds whichever activity was created or resumed last, not
	 * necessarily the one calling.
	 */
	public static Context context = null;

	private boolean hasHideSystemUi;
	private View mDecorView;
	public String subTag = ""; // 友盟

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that anything reading the shared context during creation
		// already gets this activity.
		context = this;
		super.onCreate(savedInstanceState);
		// Must run before any content is set; requesting a window feature after setContentView
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	protected void setStatusBar() {
		// Reads the colour through the shared context, which onResume has just pointed at this
		// activity.
		int titleColor = ContextCompat.getColor(context, R.color.title_color);
		StatusBarUtil.setColor(this, titleColor);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow(){
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.title_color));
			tintManager.setStatusBarTintEnabled(true);
		}

		mDecorView = getWindow().getDecorView();
	}

	public void init() {
		// Injection runs first so the bound view fields are filled before initView and the later
		// steps read them.
		org.xutils.x.view().inject(this);

		addToActivityList();                   //程序主要模块初始化完毕
		initView();
		initData();
		initListener();
	}

	/**
	 * Must be supplied by every subclass; it runs after view binding and initView, so it may use
	 * the bound views.
	 */
	protected abstract void initData();         //放到主模块程序初始化完后

	protected void addToActivityList(){
		BaseApplication.addActivity(this);
	}

	protected void initView() {

	}

	protected void initListener() {

	}

	@Override
	public void finish() {
		super.finish();
		// The transition must follow finish() to take effect as this screen's exit animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void showShortToast(String text) {
		DialogUtils.showShortToast(context, text);
	}

	public void showLongToast(String text) {
		DialogUtils.showLongToast(context, text);
	}

	private SystemBarTintManager tintManager;

	@Override
	protected void onResume() {
		// Reset on each resume because another activity may have overwritten the shared static
		// while this one was hidden.
		context = this;
		StatService.onResume(this);
		MobclickAgent.onPageStart(subTag);
		MobclickAgent.onResume(this);
		super.onResume();

		// Runs after super.onResume, when the window is ready to be recoloured.
		setStatusBar();
		
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		MobclickAgent.onPageEnd(subTag);// 与onPageStart中参数一致。如果为null，即为MobclickAgent.onPageStart(null);则此处用null，不能用""
		MobclickAgent.onPause(this);
		// Closes shared dialogs and toasts so they do not remain over the next screen.
		DialogUtils.dismissDialog();
		DialogUtils.cancelShortToast();
		DialogUtils.cancelLongToast();
		super.onPause();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The contains check skips activities that finishAllActivities already removed, or that
		// were never added because init() was not called.
		if (BaseApplication.activityStack.contains(this)) {
			BaseApplication.removeActivity(this);
		}
	}


	/** The older screens' spinner (see DialogUtils.showLoading). */
	public void showProgressDialog(Context context, String title, String message, boolean indeterminate,
								   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		DialogUtils.showLoading(context, title, message, indeterminate, cancelable, cancelListener);
	}

	public void closeProgressDialog() {
		DialogUtils.dismissLoading();
	}

	/** The older screens' spinner without a text. */
	public void showSampleProgressDialog(Context context) {
		DialogUtils.showLoading(context);
	}

	/** The older screens' message dialog (see DialogUtils.showConfirmDialog). */
	public void showMessageDialog(Context context, String title, String message, String confirmText,
								  String cancelText, View.OnClickListener confirmListener,
								  View.OnClickListener cancelListener) {
		DialogUtils.showConfirmDialog(context, title, message, confirmText, cancelText, confirmListener, cancelListener);
	}

	public void showMessageDialog(Context context, String title, String message, String confirmText,
								  String cancelText, View.OnClickListener confirmListener,
								  View.OnClickListener cancelListener, boolean cancelable,
								  DialogInterface.OnCancelListener cancelListenerOnBack) {
		DialogUtils.showConfirmDialog(context, title, message, confirmText, cancelText, confirmListener,
				cancelListener, cancelable, cancelListenerOnBack);
	}

	/** The message dialog that back may close (cancelable) or not. */
	public void showMessageDialog(Context context, String title, String message, String confirmText,
								  String cancelText, View.OnClickListener confirmListener,
								  View.OnClickListener cancelListener, boolean cancelable) {
		// Passes a null back-cancel listener, so pressing back only closes the dialog when
		// cancelable is true.
		showMessageDialog(context, title, message, confirmText, cancelText, confirmListener, cancelListener,
				cancelable, null);
	}

	public void closeMessageDialog() {
		DialogUtils.dismissDialog();
	}

	public void showItemDialog(Context context, String title, String[] items,
							   android.widget.AdapterView.OnItemClickListener listener) {
		DialogUtils.showItemDialog(context, title, items, listener);
	}

	public void closeItemDialog() {
		DialogUtils.dismissDialog();
	}

	/**
	 * The older screens' "send again" countdown on a button: sendAgainFlag turns true when the
	 * count is over.
	 */
	public class SendAfterCountDown extends android.os.CountDownTimer {
		private final android.widget.Button button;
		public boolean sendAgainFlag;

		/**
		 * For example, (60000, 1000, button) counts down one minute and updates the text about
		 * once a second.
		 */
		public SendAfterCountDown(long millisInFuture, long countDownInterval, android.widget.Button button) {
			super(millisInFuture, countDownInterval);
			this.button = button;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Reset on every tick, so the flag stays false for as long as the count runs.
			sendAgainFlag = false;
			// Integer division drops the remainder: a value of 4500 ms shows as 4.
			button.setText((millisUntilFinished / 1000) + "秒后重发");
		}

		@Override
		public void onFinish() {
			sendAgainFlag = true;
			button.setText("重新发送");
		}
	}

	/**
	 * Returns true when the press was used to step back in the page history; returns false for a
	 * null view or an empty history, so the caller handles back itself.
	 */
	protected boolean onBackWebView (WebView webView) {
		if ((webView != null) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return false;
		}
	}

}
