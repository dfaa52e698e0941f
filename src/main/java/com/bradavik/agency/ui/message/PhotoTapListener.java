/*
 * Finishes the hosting activity when the user taps the photo shown by an ImageFragment.
 */
package com.bradavik.agency.ui.message;

import android.view.View;

import com.dxl.utils.photoview.PhotoViewAttacher;

/**
 * A tap on the big picture closes the pager.
 */
public class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    private final ImageFragment fragment;

    public PhotoTapListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Once the fragment is detached getActivity returns null, so a late tap does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
