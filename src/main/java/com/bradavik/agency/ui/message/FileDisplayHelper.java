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

    /** True when the name ends with a type suffix such as ".pdf" (a dot with something after it). */
    public static boolean hasFileSuffix(String name) {
        if (name == null) {
            return false;
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 && name.indexOf('/', dot) < 0;
    }

    /**
     * Opens a file of the device (path) with an app that shows its type, told by the name's
     * suffix; says so when the file is not there or no app can show it.
     */
    public static void openFile(android.content.Context context, String path, String name) {
        java.io.File file = new java.io.File(path);
        if (!file.exists()) {
            com.bradavik.agency.util.DialogUtils.showToast(context, "文件不存在,请重新下载");
            return;
        }
        String suffix = hasFileSuffix(name) ? name.substring(name.lastIndexOf('.') + 1)
                : (hasFileSuffix(path) ? path.substring(path.lastIndexOf('.') + 1) : "");
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.toLowerCase());
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW)
                .setDataAndType(android.net.Uri.fromFile(file), type == null ? "*/*" : type)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            com.bradavik.agency.util.DialogUtils.showToast(context, "没有可以打开该文件的应用");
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
