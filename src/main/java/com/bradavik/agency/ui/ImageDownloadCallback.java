package com.bradavik.agency.ui;

import com.bradavik.agency.cache.StartImageCache;
import com.bradavik.agency.entity.EntityStartImage;
import com.bradavik.agency.util.FileDownloader2;
import com.dxl.utils.utils.MLog;

import java.io.File;

/**
 * Keeps a downloaded start image, with the path it was saved at, as the one the start screen
 * shows.
 */
class ImageDownloadCallback implements FileDownloader2.DownloadListener {
    private final MainActivity host;
    private final EntityStartImage startImage;
    private final String savePath;

    ImageDownloadCallback(MainActivity host, EntityStartImage startImage, String savePath) {
        this.host = host;
        this.startImage = startImage;
        this.savePath = savePath;
    }

    @Override
    public void onSuccess(File file) {
        startImage.localpath = savePath;
        StartImageCache.getInstance().save(startImage);
    }

    @Override
    public void onFailure(String message) {
        MLog.e(MainActivity.TAG, "start image download " + message);
    }
}
