/*
 * Routes the answer for a page of an order's related files to the documents screen. A null answer
 * shows the failure view before the base callback runs. A refused answer shows the server's
 * message and the failure view. Only a non-empty page is stored and shown.
 */
package com.bradavik.agency.ui.generalorder;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderRelatedFileList;

/** One page of the files of the order has come back: it is shown, or the no-data view when there is none. */
class DocumentLoadCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderRelatedFileList> {
    private final RelatedDocumentsActivity activity;

    DocumentLoadCallback(RelatedDocumentsActivity activity, RelatedDocumentsActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoGeneralOrderRelatedFileList result) {
        if (result == null) {
            activity.showLoadFailure();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoGeneralOrderRelatedFileList result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            activity.showLoadFailure();
            return;
        }
        // An empty page counts as no data rather than an error, so no message is shown.
        if (ListUtils.isEmpty(result.itemList)) {
            activity.showLoadFailure();
            return;
        }
        activity.resultDto = result;
        activity.showLoadSuccess();
    }
}
