// Stand-in for the com.dxl.utils library (not served by any registry): XUtilsImageLoader, shows
// an image file in an ImageView, optionally cut to a circle. There is no network here: a remote
// (http/https) address leaves the view as it is and reports an error to the callback.
package com.dxl.utils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dxl.utils.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class XUtilsImageLoader {

    /** How a loaded image is shown. */
    public static class ImageOption {
        public final boolean circular;

        public ImageOption(boolean circular) {
            this.circular = circular;
        }
    }

    /** Told on the calling thread whether an image was shown. */
    public interface LoadCallback {
        void onSuccess(Drawable drawable);

        void onError(Throwable error);
    }

    private static final ImageOption PLAIN = new ImageOption(false);
    private static final ImageOption CIRCLE = new ImageOption(true);

    private final Context context;

    public XUtilsImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The option that cuts the image to a circle (avatars). */
    public ImageOption getCircleOption() {
        return CIRCLE;
    }

    public void loadDrawable(ImageView view, String url) {
        load(view, url, PLAIN, null);
    }

    public void loadDrawable(ImageView view, String url, ImageOption option) {
        load(view, url, option == null ? PLAIN : option, null);
    }

    public void loadDrawable(ImageView view, String url, LoadCallback callback) {
        load(view, url, PLAIN, callback);
    }

    private void load(ImageView view, String url, ImageOption option, LoadCallback callback) {
        Bitmap bitmap = null;
        Throwable error = null;
        if (url == null || url.length() == 0) {
            error = new IllegalArgumentException("empty image address");
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            error = new UnsupportedOperationException("no network: " + url);
        } else {
            String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
            if (new File(path).isFile()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
            if (bitmap == null) {
                error = new FileNotFoundException(path);
            }
        }
        if (bitmap == null) {
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }
        if (option.circular) {
            bitmap = ImageUtils.toRoundBitmap(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()));
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (view != null) {
            view.setImageDrawable(drawable);
        }
        if (callback != null) {
            callback.onSuccess(drawable);
        }
    }
}
