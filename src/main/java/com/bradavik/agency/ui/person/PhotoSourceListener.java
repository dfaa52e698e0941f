package com.bradavik.agency.ui.person;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.DialogUtils;

/**
 * The avatar source list ("手机拍照", "手机图库"). Position 0 takes a photo (request 22), 1 picks one from the gallery (request 19); the
 * storage permission is asked first and its answer continues in the page's onRequestPermissionsResult.
 */
public class PhotoSourceListener implements AdapterView.OnItemClickListener {
    private final PersonActivity activity;

    public PhotoSourceListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        if (position == 0) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 22);
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 19);
        }
    }
}
