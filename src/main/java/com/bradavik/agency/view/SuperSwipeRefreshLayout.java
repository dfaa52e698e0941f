package com.bradavik.agency.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A pull-to-refresh container: pulling its content down calls the listener's onRefresh and shows
 * the spinning indicator until finishRefresh or setRefreshing(false).
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    /** Gets the pull gestures of the layout. */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private OnPullRefreshListener pullRefreshListener;

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
        setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pullRefreshListener != null) {
                    pullRefreshListener.onPullEnable(true);
                    pullRefreshListener.onRefresh();
                }
            }
        });
    }

    /** Uses the layout's own header: the indicator in the app's green. */
    public void setHeaderView() {
        setColorSchemeColors(0xFF1E9E5A);
    }

    /** Ends a refresh: the indicator goes away. */
    public void finishRefresh() {
        setRefreshing(false);
    }
}
