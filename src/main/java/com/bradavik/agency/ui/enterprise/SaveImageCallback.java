/*
 * On success the start image entity gets the path chosen when the download began and is saved to
 * StartImageCache. A failure is only logged, so the cache keeps its previous image.
 */
package com.bradavik.agency.ui.enterprise;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.cache.StartImageCache;
import com.bradavik.agency.entity.EntityStartImage;
import com.bradavik.agency.util.FileDownloader2;

import java.io.File;

/**
 * Keeps a downloaded start image, with the path it was saved at, as the one the start screen
 * shows.
 */
class SaveImageCallback implements FileDownloader2.DownloadListener {
    private final ManagerMainActivity host;
    private final EntityStartImage startImage;
    private final String savePath;

    SaveImageCallback(ManagerMainActivity host, EntityStartImage startImage, String savePath) {
        this.host = host;
        this.startImage = startImage;
        this.savePath = savePath;
    }

    @Override
    public void onSuccess(File file) {
        // savePath, not the File passed in, is stored as localpath, so the two must name the same
        // file.
        startImage.localpath = savePath;
        StartImageCache.getInstance().save(startImage);
    }

    @Override
    public void onFailure(String message) {
        MLog.e(ManagerMainActivity.TAG, "start image download " + message);
    }
}
