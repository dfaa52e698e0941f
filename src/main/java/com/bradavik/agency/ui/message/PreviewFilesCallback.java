/*
 * Fills PreviewUploadFileActivity's file list from a DtoUserFiles response: a successful,
 * non-empty page hides the no-data view, shows the list and replaces the activity's entries, and
 * anything else goes to showNoData.
 */
package com.bradavik.agency.ui.message;

import android.view.View;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoUserFiles;

/**
 * The employee's files: listed, or the no-data view when there are none.
 */
public class PreviewFilesCallback extends InsuredService.InsuredServiceCallBack<DtoUserFiles> {
    private final PreviewUploadFileActivity activity;

    public PreviewFilesCallback(PreviewUploadFileActivity activity, PreviewUploadFileActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoUserFiles result) {
        // A failed response, a null list and an empty list all count as no data.
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            activity.noDataLayout.setVisibility(View.GONE);
            activity.fileList.setVisibility(View.VISIBLE);
            // Cleared first so that a reload replaces the earlier files rather than adding to
            // them.
            activity.fileEntities.clear();
            activity.fileEntities.addAll(result.itemList);
            activity.fileAdapter.refresh(activity.fileEntities);
        } else {
            activity.showNoData();
        }
    }
}
