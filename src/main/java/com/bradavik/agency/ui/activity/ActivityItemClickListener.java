package com.bradavik.agency.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityMessage;
import com.bradavik.agency.entity.EntityRedPackageBanner;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * A tap on a row of the activity list opens the activity's page; a tap on a row of the activity
 * messages shows the message and marks it read.
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {

    private ActivityCenterFragment centerFragment;
    private ActivityMessageFragment messageFragment;

    ActivityItemClickListener(ActivityCenterFragment fragment) {
        this.centerFragment = fragment;
    }

    ActivityItemClickListener(ActivityMessageFragment fragment) {
        this.messageFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's own header and footer rows hold no item.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityRedPackageBanner && centerFragment != null) {
            EntityRedPackageBanner banner = (EntityRedPackageBanner) item;
            if (banner.homePageUrl == null || banner.homePageUrl.length() == 0) {
                return;
            }
            String url = banner.homePageUrl + (banner.homePageUrl.contains("?") ? "&" : "?")
                    + "token=" + BaseApplication.getEncodedToken(centerFragment.tokenType)
                    + "&activityId=" + banner.ID;
            centerFragment.startActivity(new Intent(centerFragment.getActivity(), BaseWebViewActivity.class)
                    .putExtra("url", url)
                    .putExtra("title", banner.title));
        } else if (item instanceof EntityMessage && messageFragment != null) {
            EntityMessage message = (EntityMessage) item;
            DialogUtils.showDialog(messageFragment.getActivity(), message.msgTitle, message.msgContent,
                    "确定", null, (DialogInterface.OnClickListener) null, null);
            if (!message.isRead) {
                // Shown read at once; the server is told in the background.
                message.isRead = true;
                messageFragment.setMessageRead(message.id);
            }
        }
    }
}
