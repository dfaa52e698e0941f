/*
 * Handles the answer after an uploaded file is posted to an order as a message. A refused answer
 * or an empty list shows the server's message and keeps the page open. Otherwise the first
 * returned record goes back to the caller as the extra entityGeneralOrderMessage, and then the
 * page closes.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderMessageList;

/** The uploaded file is on the order: the upload page closes and hands the new record back. */
class FileMessageCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderMessageList> {
    private final UploadFileForGeneralOrderActivity activity;

    FileMessageCallback(UploadFileForGeneralOrderActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoGeneralOrderMessageList result) {
        if (!result.isSuccess() || ListUtils.isEmpty(result.itemList)) {
            activity.showShortToast(result.errmsg);
            return;
        }
        activity.showShortToast("上传成功");
        activity.setResult(UploadFileForGeneralOrderActivity.RESULT_OK, new Intent()
                .putExtra("entityGeneralOrderMessage", result.itemList.get(0)));
        activity.finish();
    }
}
