/*
 * Receives push SDK callbacks, most of which only log a result text. Real work happens only for a
 * clicked notification with action type 0. In that case handleClickedMessage parses the custom
 * content into EntityXGReceiveMessage with the shared Gson instance. It then either restarts the
 * app through StartActivity and parks the message in BaseApplication, or routes it by its url
 * field through MessageRouter.
 */
package com.bradavik.agency.receive;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dxl.utils.utils.MLog;
import com.google.gson.Gson;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.ui.StartActivity;
import com.bradavik.agency.ui.base.LoginAccountManager;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class XGMessageReceiver extends XGPushBaseReceiver {
	/**
	 * Built once in the constructor and reused for every click this receiver instance parses.
	 */
	private Gson gson;

	public XGMessageReceiver() {
		this.gson = new Gson();
	}

	@Override
	public void onNotifactionShowedResult(final Context context, final XGPushShowedResult result) {
	}

	@Override
	public void onUnregisterResult(final Context context, final int errorCode) {
		if (context == null) {
			return;
		}
		// Error code 0 picks the success text; any other code picks the failure text with the code
		// appended.
		String text = (errorCode == 0) ? "\u53cd\u6ce8\u518c\u6210\u529f" : ("\u53cd\u6ce8\u518c\u5931\u8d25" + errorCode);
		Log.d("XGMessageReceiver", text);
	}

	@Override
	public void onSetTagResult(final Context context, final int errorCode, final String tagName) {
		if (context == null) {
			return;
		}
		// The tag name is quoted in both texts, and the failure text also carries the error code;
		// the delete callback below follows the same pattern.
		String text = (errorCode == 0) ? ("\"" + tagName + "\"\u8bbe\u7f6e\u6210\u529f") : ("\"" + tagName + "\"\u8bbe\u7f6e\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + errorCode);
		Log.d("XGMessageReceiver", text);
	}

	@Override
	public void onDeleteTagResult(final Context context, final int errorCode, final String tagName) {
		if (context == null) {
			return;
		}
		String text = (errorCode == 0) ? ("\"" + tagName + "\"\u5220\u9664\u6210\u529f") : ("\"" + tagName + "\"\u5220\u9664\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + errorCode);
		Log.d("XGMessageReceiver", text);
	}

	@Override
	public void onNotifactionClickedResult(final Context context, final XGPushClickedResult result) {
		if (context == null || result == null) {
			return;
		}
		String text = null;
		// Action type 0 is treated as opened and routed, and 2 as cleared and only logged. Any
		// other type leaves text null.
		if (result.getActionType() == 0L) {
			text = "\u901a\u77e5\u88ab\u6253\u5f00 :" + result;
			handleClickedMessage(context, result);
		} else if (result.getActionType() == 2L) {
			text = "\u901a\u77e5\u88ab\u6e05\u9664 :" + result;
		}
		// The custom content is parsed again here, only to log its key value; malformed JSON is
		// printed and otherwise ignored.
		final String customContent = result.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				final JSONObject jsonObject = new JSONObject(customContent);
				if (!jsonObject.isNull("key")) {
					final String string = jsonObject.getString("key");
					Log.d("XGMessageReceiver", "get custom value:" + string);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("XGMessageReceiver", text);
	}

	private void handleClickedMessage(Context ctx, XGPushClickedResult result) {
		try {
			String customContent = result.getCustomContent();
			MLog.i("XGMessageReceiver", "onNotifactionClickedResult customContent = " + customContent);
			// Gson returns null for null or empty input, which the check below turns into a no-op;
			// malformed JSON throws and is logged by the catch.
			EntityXGReceiveMessage entityXGReceiveMessage = gson.fromJson(customContent, EntityXGReceiveMessage.class);
			MLog.i("XGMessageReceiver", "onNotifactionClickedResult entityXGReceiveMessage = " + entityXGReceiveMessage);
			if (entityXGReceiveMessage != null) {
				// Title and content come from the notification itself and replace any values the
				// JSON carried.
				entityXGReceiveMessage.title = result.getTitle();
				entityXGReceiveMessage.content = result.getContent();
				// When the app has not started, StartActivity is launched in a new task, which a
				// non-activity context requires. The message is then parked in BaseApplication and
				// posted on EventBus, and url routing is skipped.
				if (BaseApplication.isStarted == false) {
					BaseApplication.restartFromNotification = true;
					ctx.startActivity(new Intent(ctx, StartActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					BaseApplication.hasPendingMessage = true;
					BaseApplication.pendingMessage = entityXGReceiveMessage;
					EventBus.getDefault().post(entityXGReceiveMessage);
					return;
				}

				// The url field acts as a route name. ShareWeb_Details and OnlineCounselor have
				// their own branches; any other value goes to dispatchMessage, with showMessage as
				// the fallback when dispatch returns false.
				if (TextUtils.equals("ShareWeb_Details", entityXGReceiveMessage.url)) {
					MessageRouter.getInstance().showShareWeb(ctx, entityXGReceiveMessage);
				} else if (TextUtils.equals("OnlineCounselor", entityXGReceiveMessage.url)) {
					EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
					// For example, a message with identity 2 while the logged-in member's identity
					// is 1 restarts the app instead of showing the counselor message.
					int identity = LoginAccountManager.getInstance().getIdentity(userInfo.userMemberId);
					if (entityXGReceiveMessage.identity != identity) {
						// The message targets another identity: relaunch the app from the start screen
						BaseApplication.restartFromNotification = true;
						ctx.startActivity(new Intent(ctx, StartActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						return;
					}
					MessageRouter.getInstance().showMessage(ctx, entityXGReceiveMessage);
				} else {
					if (MessageRouter.getInstance().dispatchMessage(ctx, entityXGReceiveMessage) == false) {
						MessageRouter.getInstance().showMessage(ctx, entityXGReceiveMessage);
					}
				}

			}

		} catch (Exception e) {
			MLog.e("XGMessageReceiver", "onNotifactionClickedResult" + e.toString());
		}
	}

	@Override
	public void onRegisterResult(final Context context, final int errorCode, final XGPushRegisterResult result) {
		if (context == null || result == null) {
			return;
		}
		String text = "";
		String mToken = null;

		// Only a zero error code yields a token; on failure the logged token is null.
		if (errorCode == 0) {
			text = result + "\u6ce8\u518c\u6210\u529f";
			mToken = result.getToken();
		} else {
			text = result + "\u6ce8\u518c\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + errorCode;
		}
		Log.d("XGMessageReceiver", text + "\n" + mToken);
	}

	@Override
	public void onTextMessage(final Context context, final XGPushTextMessage message) {
		// Text messages are only logged, never routed, unlike clicked notifications.
		final String text = "\u6536\u5230\u6d88\u606f:" + message.toString();
		final String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				final JSONObject jsonObject = new JSONObject(customContent);
				if (!jsonObject.isNull("key")) {
					final String string = jsonObject.getString("key");
					Log.d("XGMessageReceiver", "get custom value:" + string);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("XGMessageReceiver", text);
		MLog.i("text", "onTextMessage text = " + text);
	}
}
