package com.bradavik.agency.util;

/**
 * The choice made in a list dialog (DialogUtils.showListDialog): the tapped item's position.
 */
public interface DialogListItemCallBack {
    void process(int which);
}
