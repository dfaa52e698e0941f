/*
 * Fills the quick-news detail activity from a loaded item. It keeps the item on the activity,
 * records the item's id with the current date as read, and hides the loading layout. It then sets
 * the title, the HTML content as styled text, and a line of date plus source. Without an image url
 * the header image is hidden; otherwise it is fetched through the application's shared image
 * loader. A failed or empty result only shows the server's error message.
 */
package com.bradavik.agency.ui.information;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityQuickMsg;
import com.bradavik.agency.service.InformationService;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.DateUtils;

/**
 * The article of a quick news item: the page shows title, content, date and source and the image
 * (rounded), and the article is recorded as read.
 */
public class QuickMsgDetailCallback extends InformationService.InformationCallBack<DtoResult<EntityQuickMsg>> {
    private final InformationMsgDetailActivity activity;

    public QuickMsgDetailCallback(InformationMsgDetailActivity activity, InformationMsgDetailActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult<EntityQuickMsg> result) {
        if (!result.isSuccess() || result.dataObject == null) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        EntityQuickMsg quickMsg = result.dataObject;
        activity.quickMsg = quickMsg;
        activity.dataHelper.insertReadNews(quickMsg.id, DateUtils.getNowStringDate());
        activity.loadingLayout.setVisibility(View.GONE);
        activity.msgTitleText.setText(quickMsg.subject);
        // Html.fromHtml turns the markup into styled text for the TextView; null content shows as
        // empty.
        activity.msgMessageText.setText(Html.fromHtml(quickMsg.content == null ? "" : quickMsg.content));
        // A full-width space separates the date from the source label.
        activity.msgTimeText.setText(quickMsg.createddate + "　来源:" + quickMsg.orgin);
        if (TextUtils.isEmpty(quickMsg.imgurl)) {
            activity.headerImage.setVisibility(View.GONE);
        } else {
            activity.headerImage.setVisibility(View.VISIBLE);
            InformationMsgDetailActivity.HeaderImageCallback callback = activity.new HeaderImageCallback(activity.headerImage);
            // A non-null return is applied here through the same callback, so a bitmap handed back
            // at once is set on the header image in the same way as one delivered later.
            Bitmap bitmap = BaseApplication.asyncImageLoader.loadDrawableAndCache(quickMsg.imgurl, callback);
            if (bitmap != null) {
                callback.imageLoaded(bitmap);
            }
        }
    }
}
