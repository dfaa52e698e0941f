/*
 * Extends ScrollView to pass each scroll position change, with current and previous offsets, to
 * one registered listener after the base class has handled it.
 */
package com.bradavik.agency.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public interface ScrollViewListener {

		void onScroll(MyScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	/**
	 * Only one listener is held; a new call replaces it and null stops notifications.
	 */
	private ScrollViewListener listener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != listener) {
			listener.onScroll(this, l, t, oldl, oldt);
		}
	}


}
