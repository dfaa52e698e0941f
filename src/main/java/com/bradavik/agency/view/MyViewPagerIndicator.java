/*
 * Shows one dot per adapter page and keeps the current page's dot bright. setViewPager rebuilds
 * the dots from the adapter's count at that moment, colours them through select and adds a
 * page-change listener that calls select again on each new page. Pages added to the adapter later
 * get no dot unless setViewPager is called again.
 */
package com.bradavik.agency.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under a pager, one per page, the current page's dot filled.
 */
public class MyViewPagerIndicator extends LinearLayout {

    /**
     * ARGB values: opaque white for the current page, white at alpha 0x66 for the others.
     */
    private static final int COLOR_CURRENT = 0xFFFFFFFF;
    private static final int COLOR_OTHER = 0x66FFFFFF;

    public MyViewPagerIndicator(Context context) {
        this(context, null);
    }

    public MyViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // A pager with no adapter gets no dots, and select then has nothing to colour.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Eight dp in pixels: at density 2 the dots are 16 px with 8 px on each side, so adjacent
        // dots are 16 px apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // The listener only fires on later page changes, so the starting page is coloured here.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * A position outside 0 to count - 1 leaves every dot dim.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? COLOR_CURRENT : COLOR_OTHER);
        }
    }
}
