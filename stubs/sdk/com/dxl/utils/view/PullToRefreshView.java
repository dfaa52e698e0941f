// Stand-in for the com.dxl.utils library (not served by any registry): PullToRefreshView, a
// vertical layout around a scrolling child: dragging down while the child is at its top asks for
// a refresh, dragging up while it is at its end asks for more.
package com.dxl.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterLoadListener footerLoadListener;
    private boolean showFooterContent = true;
    private boolean headerRefreshing;
    private boolean footerLoading;
    private float downY;
    private boolean atTopOnDown;
    private boolean atEndOnDown;

    public PullToRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerLoadListener = listener;
    }

    /** False switches loading more by dragging up off. */
    public void setShowFooterContent(boolean show) {
        showFooterContent = show;
    }

    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
    }

    public void onFooterLoadComplete() {
        footerLoading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                atTopOnDown = !contentCanScroll(-1);
                atEndOnDown = !contentCanScroll(1);
                break;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                float threshold = 60 * getResources().getDisplayMetrics().density;
                if (dy > threshold && atTopOnDown) {
                    startHeaderRefresh();
                } else if (dy < -threshold && atEndOnDown) {
                    startFooterLoad();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private void startHeaderRefresh() {
        if (!headerRefreshing && !footerLoading && headerRefreshListener != null) {
            headerRefreshing = true;
            headerRefreshListener.onHeaderRefresh(this);
        }
    }

    private void startFooterLoad() {
        if (showFooterContent && !footerLoading && !headerRefreshing && footerLoadListener != null) {
            footerLoading = true;
            footerLoadListener.onFooterLoad(this);
        }
    }
}
