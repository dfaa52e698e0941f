/*
 * Handles a notification click broadcast whose message travels serialized under the entity1 extra.
 * The message is first offered to MessageRouter, and handling stops if the router takes it.
 * Otherwise a host activity is picked from static instance fields, and the app is either brought
 * forward or the consult screen is opened on that host. Any exception is caught and logged.
 */
package com.bradavik.agency.receive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.counselor.ConversationActivity;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.employee.EmployeeServiceActivity;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;

public class NotificationClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Other actions do nothing, and a click without the entity1 extra returns before any
			// activity lookup.
			if (intent.getAction().equals("notification_click_action")) {
				EntityXGReceiveMessage entityXGReceiveMessage = (EntityXGReceiveMessage) intent.getSerializableExtra("entity1");
				if (entityXGReceiveMessage != null) {
					// A true return from the router ends handling; only on false does the fallback
					// below run.
					if (MessageRouter.getInstance().handleMessage(entityXGReceiveMessage, false))
						return;
				} else {
					return;
				}

				// 找当前的Activity
				Activity topActivity = null;
				// The checks run in sequence with no else, so the last non-null one wins:
				// ManagerMainActivity beats EmployeeServiceActivity, which beats MainActivity.
				if (MainActivity.mainActivity != null) {
					topActivity = MainActivity.mainActivity;
				}

				if (EmployeeServiceActivity.activeInstance != null) {
					topActivity = EmployeeServiceActivity.activeInstance;
				}

				if (ManagerMainActivity.managerMainActivity != null) {
					topActivity = ManagerMainActivity.managerMainActivity;
				}

				if (topActivity != null) {
					// When a conversation screen is the current activity, the app's launch intent
					// brings it forward instead of opening another consult screen on top.
					if (BaseApplication.instance.currentActivity != null && BaseApplication.instance.currentActivity instanceof ConversationActivity) {
						Intent launchIntent = BaseApplication.instance.getPackageManager().getLaunchIntentForPackage("com.bradavik.agency");
						BaseApplication.instance.startActivity(launchIntent);
					} else {
						ConsultManager.getInstance().open(topActivity, false);
					}
				}
			}
		} catch (Exception e) {
			MLog.e("NotificationClickReceiver", "onReceive" + e.toString());
		}
	}

}
