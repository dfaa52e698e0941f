/*
 * Opens the preview and download page for a tapped related file, passing its paths, name, size,
 * update date and remark, and the screen's token type. Other rows do nothing.
 */
package com.bradavik.agency.ui.generalorder;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityGeneralOrderRelatedFileList;

/** A file of the order tapped: its preview and download page opens. */
class DocumentItemClickListener implements AdapterView.OnItemClickListener {
    private final RelatedDocumentsActivity activity;

    DocumentItemClickListener(RelatedDocumentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityGeneralOrderRelatedFileList) {
            EntityGeneralOrderRelatedFileList file = (EntityGeneralOrderRelatedFileList) item;
            // The token type comes from the documents screen, so the download page uses the same
            // kind of token as the list.
            DownloadAndSeeDetailActivity.startDetailActivity(activity, file.filePath, file.imgPreviewPath,
                    file.fileName, file.fileSize, file.updatedDate, file.fileRemark, activity.tokenType);
        }
    }
}
