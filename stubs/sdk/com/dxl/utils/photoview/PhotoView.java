// Stand-in for the com.dxl.utils library (not served by any registry): PhotoView, the ImageView
// that shows a large picture, fitted to the view.
package com.dxl.utils.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
