/*
 * Fills EnterpriseMessageDetailActivity with one message once it arrives. The title, time and text
 * go to the views, the params string is parsed into EntityPushParams, and the look-at button is
 * revealed.
 */
package com.bradavik.agency.ui.enterprise.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.dto.DtoMessageDetail;
import com.bradavik.agency.entity.custom_menu.EntityPushParams;
import com.google.gson.JsonSyntaxException;

/**
 * Gets one of the enterprise's messages: shows its title, time and text, reads its parameters
 * (the page a promotion opens) and offers "查看" for it.
 */
class MessageDetailCallback extends MessageApi.MessageApiCallBack<DtoMessageDetail> {
    private final EnterpriseMessageDetailActivity activity;

    MessageDetailCallback(EnterpriseMessageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoMessageDetail result) {
        // A refusal, or an answer without an item, leaves the views untouched; the toast falls
        // back to a fixed text when errmsg is empty.
        if (!result.isSuccess() || result.item == null) {
            activity.showShortToast(TextUtils.isEmpty(result.errmsg) ? "数据有误，请重试" : result.errmsg);
            return;
        }
        activity.entityMessage = result.item;
        activity.textMessageTitle.setText(result.item.msgTitle);
        activity.textTime.setText(result.item.createdDate);
        activity.textDetail.setText(result.item.msgContent);
        // Reset first, so that the params of an earlier load never remain. A message with no
        // params, or with malformed JSON in them, leaves entityParams null.
        activity.entityParams = null;
        if (!TextUtils.isEmpty(result.item.params)) {
            try {
                activity.entityParams = activity.gson.fromJson(result.item.params, EntityPushParams.class);
            } catch (JsonSyntaxException e) {
                activity.entityParams = null;
            }
        }
        // The button is shown whether or not the params parsed.
        activity.btnLookAt.setVisibility(View.VISIBLE);
    }
}
