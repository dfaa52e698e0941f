/*
 * Fills the ad detail activity from the loaded advertisement. It keeps the ad on the activity,
 * hides the loading layout, sets subject and date, and loads the HTML content into the web view. A
 * failed or empty result only shows the server's error message.
 */
package com.bradavik.agency.ui.information;

import android.view.View;

import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.Entity_Ad;
import com.bradavik.agency.service.InformationService;
import com.bradavik.agency.util.DialogUtils;

/**
 * The advertisement: its subject, date and HTML content are shown.
 */
public class AdDetailCallback extends InformationService.InformationCallBack<DtoResult<Entity_Ad>> {
    private final InformationTopAdDetailActivity activity;

    public AdDetailCallback(InformationTopAdDetailActivity activity, InformationTopAdDetailActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult<Entity_Ad> result) {
        if (!result.isSuccess() || result.dataObject == null) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        Entity_Ad ad = result.dataObject;
        activity.ad = ad;
        activity.loadingLayout.setVisibility(View.GONE);
        activity.msgTitleText.setText(ad.subject);
        activity.msgTimeText.setText(ad.createddate);
        // With no base URL the page loads as about:blank, so relative links in the content do not
        // resolve against any server; null content becomes an empty page.
        activity.webView.loadDataWithBaseURL(null, ad.content == null ? "" : ad.content, "text/html", "utf-8", null);
    }
}
