/*
 * Callback contract, with one no-argument method, called when the menu button is pressed.
 */
package com.bradavik.agency.interfaces;

public interface OnMenuClickListener {
	/**
	 * 菜单按钮监听
	 */
	public void onMenuClick();
}
