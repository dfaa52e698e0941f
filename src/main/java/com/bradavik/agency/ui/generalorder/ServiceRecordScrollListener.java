/*
 * Hides the activity's new-message hint whenever the list is scrolled far enough that its last
 * item is visible.
 */
package com.bradavik.agency.ui.generalorder;

import android.view.View;
import android.widget.AbsListView;

/** Once the talk is scrolled to its end, the "new words" hint goes away. */
class ServiceRecordScrollListener implements AbsListView.OnScrollListener {
    private final GeneralServiceRecordDetailActivity activity;

    ServiceRecordScrollListener(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 items, first visible 15 and 5 visible, 15 + 5 = 20 reaches the end. An
        // empty list (total 0) never hides the hint.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.newMessageLayout.setVisibility(View.GONE);
        }
    }
}
