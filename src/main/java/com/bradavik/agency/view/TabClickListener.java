package com.bradavik.agency.view;

import android.view.View;

/**
 * A tab of TabIndicator was clicked: tells the indicator's tab-change listener its position.
 */
class TabClickListener implements View.OnClickListener {

	private final TabIndicator tabIndicator;
	private final int position;

	TabClickListener(TabIndicator tabIndicator, int position) {
		this.tabIndicator = tabIndicator;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (tabIndicator.tabChangeListener != null) {
			tabIndicator.tabChangeListener.onTabSelected(position);
		}
	}
}
