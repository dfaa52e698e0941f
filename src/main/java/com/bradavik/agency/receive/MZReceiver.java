/*
 * Subclasses the push SDK's MzPushMessageReceiver and overrides each callback it declares here
 * with an empty body, so registration results, messages, switch, register, tag and alias status
 * reports and raw broadcasts that reach this receiver all end without any effect.
 */
package com.bradavik.agency.receive;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZReceiver extends MzPushMessageReceiver {

	@Override
	public void onRegister(Context context, String pushId) {

	}

	@Override
	public void onMessage(Context context, String message) {

	}

	@Override
	public void onUnRegister(Context context, boolean success) {

	}

	@Override
	public void onPushStatus(Context context, PushSwitchStatus status) {
	}

	@Override
	public void onRegisterStatus(Context context, RegisterStatus status) {
	}

	@Override
	public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
	}

	@Override
	public void onSubTagsStatus(Context context, SubTagsStatus status) {
	}

	@Override
	public void onSubAliasStatus(Context context, SubAliasStatus status) {
	}

	/**
	 * The body does not call super.onReceive, so whatever the base class does with the raw intent
	 * in its own onReceive is skipped here.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

	}
}
