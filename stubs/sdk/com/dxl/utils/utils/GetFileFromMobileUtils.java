// Stand-in for the com.dxl.utils library (not served by any registry): GetFileFromMobileUtils,
// picks a picture or file from the phone, takes a photo, crops it, and resolves the result to a
// file path.
package com.dxl.utils.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class GetFileFromMobileUtils {

    private final Activity activity;
    /** The file the last getImageFromCamera call asked the camera to write. */
    private static String cameraPath;

    public GetFileFromMobileUtils(Activity activity) {
        this.activity = activity;
    }

    /** Opens the gallery; false when external storage is not mounted or nothing can pick. */
    public boolean getImageFromSdCard(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return start(intent, requestCode);
    }

    /** Opens a file chooser for any file; false when storage is not mounted or nothing can pick. */
    public boolean getFileFromSdCard(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return start(intent, requestCode);
    }

    /**
     * Opens the camera to write a new "&lt;time&gt;.jpg" in dir; resultFromCamera() gives its path
     * afterwards. False when storage is not mounted or no camera app answers.
     */
    public boolean getImageFromCamera(int requestCode, String dir) {
        if (dir == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, DateUtils.getNowStringDate3() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return start(intent, requestCode);
    }

    /** The path of the photo the camera was asked to write, or null when none was asked for. */
    public String resultFromCamera() {
        return cameraPath;
    }

    /** The file path behind a picker's result, or null when it cannot be resolved. */
    public String getLibPath(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && !cursor.isNull(index)) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                MLog.e("GetFileFromMobileUtils", "getLibPath " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
        return uri.getPath();
    }

    /** Crops src to a square of 300x300 pixels written to dst. */
    public void cropPhoto(String src, String dst, int requestCode) {
        cropPhoto(src, dst, requestCode, 300, 300);
    }

    /** Crops src to outputX x outputY pixels (same aspect) written to dst. */
    public void cropPhoto(String src, String dst, int requestCode, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(src)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dst)));
        intent.putExtra("outputFormat", "JPEG");
        start(intent, requestCode);
    }

    public boolean checkFileClass(String path) {
        return FileUtils.checkFileClass(path);
    }

    public boolean checkFileSize(String path) {
        return FileUtils.checkFileSize(path);
    }

    /** The same 10 MiB limit, for a file of any type. */
    public boolean checkFileSize2(String path) {
        return FileUtils.checkFileSize(path);
    }

    private boolean start(Intent intent, int requestCode) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            MLog.e("GetFileFromMobileUtils", "start " + e);
            return false;
        } catch (RuntimeException e) {
            // A file:// Uri is refused on newer systems (FileUriExposedException).
            MLog.e("GetFileFromMobileUtils", "start " + e);
            return false;
        }
    }
}
