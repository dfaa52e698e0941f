package com.bradavik.agency.ui.message;

import com.dxl.utils.photoview.PhotoView;
import com.dxl.utils.utils.FileUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;

/**
 * Shows a file in a PhotoView: a picture as itself, any other file as the file icon.
 */
public class FileDisplayHelper {

    /** path is the file, name its name (whose ending tells its type); circular rounds a picture. */
    public static void display(String path, String name, PhotoView view, boolean circular) {
        if (FileUtils.isPicture(name)) {
            if (circular) {
                BaseApplication.imageLoader.loadDrawable(view, path, BaseApplication.imageLoader.getCircleOption());
            } else {
                BaseApplication.imageLoader.loadDrawable(view, path);
            }
        } else {
            view.setImageResource(R.drawable.ic_file_type);
        }
    }

    /** The icon of a file's type in an ImageView: the picture itself, any other file as the file icon. */
    public static void showIcon(String path, android.widget.ImageView view, boolean circular) {
        if (FileUtils.isPicture(path)) {
            if (circular) {
                BaseApplication.imageLoader.loadDrawable(view, path, BaseApplication.imageLoader.getCircleOption());
            } else {
                BaseApplication.imageLoader.loadDrawable(view, path);
            }
        } else {
            view.setImageResource(R.drawable.ic_file_type);
        }
    }
}
