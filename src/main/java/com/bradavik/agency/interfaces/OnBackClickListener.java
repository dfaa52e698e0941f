/*
 * Callback contract, with one no-argument method, called when the back button is pressed.
 */
package com.bradavik.agency.interfaces;

public interface OnBackClickListener {
	/**
	 * 返回键监听
	 */
	public void onBackClick();
}
