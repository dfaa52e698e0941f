/*
 * Opens the preview and download page for the tapped result file through
 * DownloadAndSeeDetailActivity.startDetailActivity. It carries the file's path, name, size, upload
 * date and remark, and the screen's token type.
 */
package com.bradavik.agency.ui.generalorder;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityGeneralOrderFileList;

/** A file of the handling result tapped: its preview and download page opens. */
class ResultFileItemClickListener implements AdapterView.OnItemClickListener {
    private final HandleResultDetailActivity activity;

    ResultFileItemClickListener(HandleResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityGeneralOrderFileList) {
            EntityGeneralOrderFileList file = (EntityGeneralOrderFileList) item;
            // The preview path is passed as an empty string, unlike message file records, which
            // pass their preview image path.
            DownloadAndSeeDetailActivity.startDetailActivity(activity, file.filePath, "", file.fileName,
                    file.fileSize, file.uploadDate, file.fileRemark, activity.tokenType);
        }
    }
}
