/*
 * Handles a tap in MyDatabaseActivity's file list by copying the activity's files, building a
 * matching list of large-picture addresses and starting ImagePagerActivity with both lists and the
 * tapped file's index.
 */
package com.bradavik.agency.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityUserFiles;
import com.bradavik.agency.utils.HttpUtils;

import java.util.ArrayList;

/**
 * A tapped file opens the pager of all listed files at it, with each file's large picture.
 */
public class MyDatabaseItemClickListener implements AdapterView.OnItemClickListener {
    private final MyDatabaseActivity activity;

    public MyDatabaseItemClickListener(MyDatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Anything the adapter returns that is not an EntityUserFiles opens nothing.
        if (!(item instanceof EntityUserFiles)) {
            return;
        }
        // Copied into an ArrayList so the whole list can travel as one Intent extra.
        ArrayList<EntityUserFiles> files = new ArrayList<EntityUserFiles>(activity.fileEntities);
        ArrayList<String> bigPaths = new ArrayList<String>();
        for (EntityUserFiles file : files) {
            // Nulls and addresses starting with "http" pass unchanged, and other paths go through
            // HttpUtils.getUrl, so each entry lines up by index with files.
            bigPaths.add(file.img_big == null || file.img_big.startsWith("http") ? file.img_big : HttpUtils.getUrl(file.img_big));
        }
        // indexOf relies on the entity's equals and gives -1 if the tapped item is not in
        // fileEntities.
        activity.startActivity(new Intent(activity, ImagePagerActivity.class)
                .putExtra("position", files.indexOf(item))
                .putExtra("entityUserFilesList", files)
                .putStringArrayListExtra("imageBigPathList", bigPaths));
    }
}
