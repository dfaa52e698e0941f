// Stand-in for the com.dxl.utils library (not served by any registry): util.ImageUtils, cuts a
// bitmap to a circle.
package com.dxl.utils.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class ImageUtils {

    /**
     * The centre square of bitmap, scaled to size x size pixels, inside a circle; the corners are
     * transparent. A null bitmap or a size below 1 gives the bitmap back.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, int size) {
        if (bitmap == null || size < 1) {
            return bitmap;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (side < 1) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        float scale = size / (float) side;
        matrix.setScale(scale, scale);
        matrix.postTranslate(-(bitmap.getWidth() - side) / 2f * scale, -(bitmap.getHeight() - side) / 2f * scale);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
