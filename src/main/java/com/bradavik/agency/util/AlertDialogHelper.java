package com.bradavik.agency.util;

import android.content.Context;
import android.view.View;

/**
 * The older screens' dialogs; each is the DialogUtils dialog of the same kind.
 */
public class AlertDialogHelper {

    /** A message with one or two buttons (see DialogUtils.showConfirmDialog); a null text leaves its button out. */
    public static void showDialog(Context context, String title, CharSequence message, String confirmText,
                                  String cancelText, View.OnClickListener confirmListener,
                                  View.OnClickListener cancelListener) {
        DialogUtils.showConfirmDialog(context, title, message, confirmText, cancelText, confirmListener, cancelListener);
    }

    /** Readies the helper for a new screen: a dialog or spinner left from the screen before is closed. */
    public static void init(Context context) {
        DialogUtils.dismissDialog();
        DialogUtils.dismissLoading();
    }

    /** The loading spinner (see DialogUtils.showLoading). */
    public static void showLoadingDialog(Context context) {
        DialogUtils.showLoading(context);
    }

    /** A list to pick one item from (see DialogUtils.showListDialog). */
    public static void showItemsDialog(Context context, String title, String[] items, DialogListItemCallBack callBack) {
        DialogUtils.showListDialog(context, title, items, callBack);
    }
}
