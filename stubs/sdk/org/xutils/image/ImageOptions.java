// Stand-in for the xUtils 3 image options: holds the scale type, size and corner radius set.
package org.xutils.image;

import android.widget.ImageView;

/**
 * Keeps the settings but has no getters, unlike the xUtils class, which exposes them for its image
 * loader to apply.
 */
public class ImageOptions {

    private ImageView.ScaleType imageScaleType;
    private int width;
    private int height;
    private int radius;

    private ImageOptions() {
    }

    public static class Builder {

        private final ImageOptions options = new ImageOptions();

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            options.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public Builder setRadius(int radius) {
            options.radius = radius;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
