/*
 * Fills the handling-result detail page from the server's answer. On success it sets the time and
 * the text, stores the file list on the activity, switches the file section's label and visibility
 * by whether any files exist, and refreshes the file adapter; on failure only the server's message
 * is toasted.
 */
package com.bradavik.agency.ui.generalorder;

import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderResultDetail;

/** The handling result has come back: its time, its words and its files (or that it has none). */
class HandleResultDetailCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderResultDetail> {
    private final HandleResultDetailActivity activity;

    HandleResultDetailCallback(HandleResultDetailActivity activity, HandleResultDetailActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoGeneralOrderResultDetail result) {
        // A successful answer without an item is treated like a failure, so no line below ever
        // reads a null item.
        if (!result.isSuccess() || result.item == null) {
            activity.showShortToast(result.errmsg);
            return;
        }
        // Null fields show as empty text rather than the word "null".
        activity.timeText.setText(result.item.updatedDate == null ? "" : result.item.updatedDate);
        activity.resultDesText.setText(result.item.resultContent == null ? "" : result.item.resultContent);
        activity.fileList = result.item.fileItem;
        if (ListUtils.isEmpty(activity.fileList)) {
            activity.resultExistText.setText("暂无结果文件");
            activity.fileLayout.setVisibility(View.GONE);
        } else {
            activity.resultExistText.setText("结果文件");
            activity.fileLayout.setVisibility(View.VISIBLE);
        }
        activity.adapter.refresh(activity.fileList);
    }
}
