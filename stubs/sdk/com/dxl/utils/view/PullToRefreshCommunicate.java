// Stand-in for the com.dxl.utils library (not served by any registry): PullToRefreshCommunicate,
// a layout around a chat list: dragging down while the list is at its top asks for a refresh,
// dragging up while it is at its end asks for more.
package com.dxl.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class PullToRefreshCommunicate extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshCommunicate pullToRefreshLayout);

        void onLoadMore(PullToRefreshCommunicate pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private float downY;
    private boolean atTopOnDown;
    private boolean atEndOnDown;

    public PullToRefreshCommunicate(Context context) {
        super(context);
    }

    public PullToRefreshCommunicate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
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
                if (listener != null && dy > threshold && atTopOnDown) {
                    listener.onRefresh(this);
                } else if (listener != null && dy < -threshold && atEndOnDown) {
                    listener.onLoadMore(this);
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
}
