// Stand-in for the com.dxl.utils library (not served by any registry): PhotoViewAttacher, tells
// a listener where an ImageView's picture was tapped.
package com.dxl.utils.photoview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** x and y are the tap's place as fractions (0..1) of the view's width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    private OnPhotoTapListener photoTapListener;
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView imageView) {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastX = event.getX();
                lastY = event.getY();
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoTapListener != null) {
                    float width = Math.max(1, v.getWidth());
                    float height = Math.max(1, v.getHeight());
                    photoTapListener.onPhotoTap(v, lastX / width, lastY / height);
                }
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }
}
