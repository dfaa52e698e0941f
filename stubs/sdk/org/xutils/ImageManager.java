// Stand-in for the xUtils 3 image manager (org.xutils.ImageManager, reached through x.image()):
// shows an image file in an ImageView. There is no network here: a remote (http/https) address
// leaves the view as it is.
package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;

import java.io.File;

public class ImageManager {

    ImageManager() {
    }

    public void bind(ImageView view, String url, ImageOptions options) {
        if (view == null || url == null || url.length() == 0
                || url.startsWith("http://") || url.startsWith("https://")) {
            return;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        if (new File(path).isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
