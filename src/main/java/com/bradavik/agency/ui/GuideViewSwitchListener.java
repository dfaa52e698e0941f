package com.bradavik.agency.ui;

import android.view.View;

import com.dxl.utils.view.ViewFlow;

/**
 * Names the guide's button after the page shown: skip on the first pages, start on the last.
 */
class GuideViewSwitchListener implements ViewFlow.ViewSwitchListener {
    private final GuideActivity activity;

    GuideViewSwitchListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitched(View view, int position) {
        activity.jumpButton.setText(position == GuideActivity.guideImageIds.length - 1 ? "立即体验" : "跳过");
    }
}
