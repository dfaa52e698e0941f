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
}
