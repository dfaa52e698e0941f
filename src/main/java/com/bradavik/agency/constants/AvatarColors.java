package com.bradavik.agency.constants;

import com.bradavik.agency.R;

/**
 * Sizes and colours of the round avatars and header images.
 */
public class AvatarColors {
    /** Diameter in pixels a header image is rounded to. */
    public static final float AVATAR_SIZE = 120f;

    /** The screen's width in pixels, which rows of letter avatars share. */
    public static float screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;

    /** Round backgrounds of the letter avatars, taken in turn by list position. */
    public static final int[] BACKGROUND_RESOURCES = {R.drawable.bg_avatar_1, R.drawable.bg_avatar_2,
            R.drawable.bg_avatar_3, R.drawable.bg_avatar_4, R.drawable.bg_avatar_5};
}
