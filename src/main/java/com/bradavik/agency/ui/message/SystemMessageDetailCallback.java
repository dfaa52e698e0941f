/*
 * Handles one system message's detail response. On success it stores the message and its parsed
 * push params on SystemMessageDetailsActivity, then fills the title, time and content and sets
 * whether the look-at button shows; on failure it only shows a toast.
 */
package com.bradavik.agency.ui.message;

import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.dto.DtoMessageDetail;
import com.bradavik.agency.entity.custom_menu.EntityPushParams;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.util.DialogUtils;

/**
 * The message's details fill the page; its params (JSON) are kept for the "look at" button.
 */
public class SystemMessageDetailCallback extends MessageApi.MessageApiCallBack<DtoMessageDetail> {
    private final SystemMessageDetailsActivity activity;

    public SystemMessageDetailCallback(SystemMessageDetailsActivity activity, android.content.Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoMessageDetail result) {
        // A null item counts as a failure, so the fields below are never read from a missing
        // message.
        if (!result.isSuccess() || result.item == null) {
            DialogUtils.showToast(context, TextUtils.isEmpty(result.errmsg) ? "数据有误，请重试" : result.errmsg);
            return;
        }
        activity.message = result.item;
        // Reset first so params from an earlier message cannot remain when the new params are
        // empty or fail to parse.
        activity.params = null;
        if (!TextUtils.isEmpty(result.item.params)) {
            try {
                activity.params = activity.gson.fromJson(result.item.params, EntityPushParams.class);
            } catch (Exception e) {
                activity.params = null;
            }
        }
        // The title may be in either field: msgTitle is used when it is non-empty, otherwise
        // msgtitle.
        activity.titleText.setText(TextUtils.isEmpty(result.item.msgTitle) ? result.item.msgtitle : result.item.msgTitle);
        activity.timeText.setText(DateFormatUtils.formatDateTime(result.item.createdDate));
        activity.messageText.setText(result.item.msgContent);
        // Only a positive msgType shows the button, while 0 or below hides it.
        activity.lookAtButton.setVisibility(result.item.msgType > 0 ? View.VISIBLE : View.GONE);
    }
}
