// Stand-in for the com.dxl.utils library (not served by any registry): AutoListView, a ListView
// with pull-down refresh (drag down at the top) and load-more (scroll to the last row), and a
// footer that shows "loading" or "no more".
package com.dxl.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /** Footer state: nothing shown, no loading (e.g. after an empty or failed answer). */
    public static final int FOOTER_HIDDEN = 0;
    /** Footer state: every row is loaded, "no more" is shown. */
    public static final int FOOTER_NO_MORE = 1;
    /** Footer state: more rows remain; reaching the last row loads them. */
    public static final int FOOTER_MORE = 2;

    /** The footer row; callers may take it out and add it again to keep it last. */
    public final View footer;
    /** The same footer row under its other name. */
    public final View footerView;

    private final TextView headerText;
    private final ProgressBar footerProgress;
    private final TextView footerText;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private boolean loadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private int footerState = FOOTER_HIDDEN;
    private float downY = -1;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(padding, padding, padding, padding);
        headerText.setText("正在刷新…");
        headerText.setVisibility(GONE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.addView(headerText);
        addHeaderView(header, null, false);

        LinearLayout footerLayout = new LinearLayout(context);
        footerLayout.setGravity(Gravity.CENTER);
        footerLayout.setPadding(padding, padding, padding, padding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setPadding(padding / 2, 0, 0, 0);
        footerLayout.addView(footerProgress);
        footerLayout.addView(footerText);
        footer = footerLayout;
        footerView = footerLayout;
        addFooterView(footerLayout, null, false);
        showFooter();

        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /** Whether reaching the last row may load more; false also hides the footer. */
    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        showFooter();
    }

    /** 0 hides the footer, 1 shows "no more", 2 shows "loading" and allows loading more. */
    public void setFooterState(int state) {
        footerState = state;
        showFooter();
    }

    /** Ends a refresh started by pulling down. */
    public void onRefreshComplete() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    /** Ends a load started by reaching the last row. */
    public void onLoadComplete() {
        loading = false;
    }

    private void showFooter() {
        boolean more = loadEnable && footerState == FOOTER_MORE;
        boolean noMore = loadEnable && footerState == FOOTER_NO_MORE;
        footerProgress.setVisibility(more ? VISIBLE : GONE);
        footerText.setVisibility(more || noMore ? VISIBLE : GONE);
        footerText.setText(more ? "加载中…" : "没有更多了");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float threshold = 60 * getResources().getDisplayMetrics().density;
                if (downY >= 0 && atTop() && event.getY() - downY > threshold) {
                    startRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private void startRefresh() {
        if (refreshing || onRefreshListener == null) {
            return;
        }
        refreshing = true;
        headerText.setVisibility(VISIBLE);
        onRefreshListener.onRefresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            loadIfAtEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadIfAtEnd();
        }
    }

    private void loadIfAtEnd() {
        if (!loadEnable || loading || refreshing || footerState != FOOTER_MORE || onLoadListener == null) {
            return;
        }
        if (getLastVisiblePosition() >= getCount() - 1) {
            loading = true;
            onLoadListener.onLoad();
        }
    }
}
