package com.bradavik.agency.util;

/**
 * A tap on the extra button of a dialog (DialogUtils.showListDialogWithMore).
 */
public interface DialogOnClickListener {
    void process();
}
