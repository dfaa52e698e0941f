/*
 * Turns the tapped row of the upload-way dialog into a runtime permission request on
 * MyDatabaseActivity, and the request code tells the activity which way was picked when the answer
 * comes back.
 */
package com.bradavik.agency.ui.message;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.DialogUtils;

/**
 * The upload ways ("拍摄照片", "选择照片", "选择文件"): the storage permission is asked first, and
 * its answer (requests 22, 19, 21) continues in the page's onRequestPermissionsResult.
 */
public class MyDatabaseUploadOptionListener implements AdapterView.OnItemClickListener {
    private final MyDatabaseActivity activity;

    public MyDatabaseUploadOptionListener(MyDatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The option dialog closes before the system permission prompt appears.
        DialogUtils.dismissDialog();
        // Position 0 asks for write and camera access and position 1 for read access, while any
        // other position, such as 2, becomes the file choice with code 21.
        switch (position) {
            case 0:
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 22);
                break;
            case 1:
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 19);
                break;
            default:
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 21);
                break;
        }
    }
}
