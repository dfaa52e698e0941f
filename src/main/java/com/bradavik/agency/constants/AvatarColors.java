package com.bradavik.agency.constants;

/**
 * Sizes and colours of the round avatars and header images.
 */
public class AvatarColors {
    /** Diameter in pixels a header image is rounded to. */
    public static final float AVATAR_SIZE = 120f;
}
