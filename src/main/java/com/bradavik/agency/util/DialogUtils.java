package com.bradavik.agency.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * The app's toasts and message dialogs. One dialog and one toast of each length are kept, so a
 * screen can close them when it pauses.
 */
public class DialogUtils {
    private static Toast shortToast;
    private static Toast longToast;
    /** The dialog shown now; a screen may also put its own dialog here to have it closed with the others. */
    public static Dialog dialog;
    private static ProgressDialog loading;

    public static void showToast(Context context, String text) {
        showShortToast(context, text);
    }

    public static void showShortToast(Context context, String text) {
        cancelShortToast();
        shortToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        shortToast.show();
    }

    public static void showLongToast(Context context, String text) {
        cancelLongToast();
        longToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        longToast.show();
    }

    /** The letter a finger is on in a letter bar, shown briefly in the middle of the screen. */
    public static void showLetter(Context context, String letter) {
        cancelShortToast();
        shortToast = Toast.makeText(context, letter, Toast.LENGTH_SHORT);
        shortToast.setGravity(Gravity.CENTER, 0, 0);
        shortToast.show();
    }

    public static void cancelShortToast() {
        if (shortToast != null) {
            shortToast.cancel();
            shortToast = null;
        }
    }

    public static void cancelLongToast() {
        if (longToast != null) {
            longToast.cancel();
            longToast = null;
        }
    }

    /** A message with one "确定" button that closes it. */
    public static void showDialog(Context context, String message) {
        showDialog(context, null, message, "确定", null, null, null);
    }

    /**
     * A dialog with a title (none when null), a message and up to two buttons; a null button
     * text leaves that button out, a null listener just closes the dialog.
     */
    public static void showDialog(Context context, String title, CharSequence message, String confirmText,
                                  String cancelText, DialogInterface.OnClickListener confirmListener,
                                  DialogInterface.OnClickListener cancelListener) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        if (confirmText != null) {
            builder.setPositiveButton(confirmText, confirmListener);
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        dialog = builder.show();
    }

    /**
     * The same dialog with View.OnClickListener buttons: a tap closes the dialog, then calls the
     * listener (with the button) when there is one.
     */
    public static void showConfirmDialog(Context context, String title, CharSequence message, String confirmText,
                                         String cancelText, final View.OnClickListener confirmListener,
                                         final View.OnClickListener cancelListener) {
        showDialog(context, title, message, confirmText, cancelText, null, null);
        final AlertDialog shown = (AlertDialog) dialog;
        View.OnClickListener[] listeners = {confirmListener, cancelListener};
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        for (int i = 0; i < 2; i++) {
            final View.OnClickListener listener = listeners[i];
            View button = shown.getButton(buttons[i]);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shown.dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    /**
     * showConfirmDialog that may also be closed with back (cancelable), calling cancelListener
     * then.
     */
    public static void showConfirmDialog(Context context, String title, CharSequence message, String confirmText,
                                         String cancelText, View.OnClickListener confirmListener,
                                         View.OnClickListener cancelListener, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListenerOnBack) {
        showConfirmDialog(context, title, message, confirmText, cancelText, confirmListener, cancelListener);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListenerOnBack);
    }

    /** A list to pick one item from; the listener gets the tapped position. */
    public static void showItemDialog(Context context, String title, String[] items,
                                      final android.widget.AdapterView.OnItemClickListener listener) {
        dismissDialog();
        android.widget.ListView list = new android.widget.ListView(context);
        list.setAdapter(new android.widget.ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(listener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(list);
        if (title != null) {
            builder.setTitle(title);
        }
        dialog = builder.show();
    }

    /** A list to pick one item from; the dialog closes and the callback gets the position. */
    public static void showListDialog(Context context, String title, String[] items,
                                      final DialogListItemCallBack callBack) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (callBack != null) {
                            callBack.process(which);
                        }
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        dialog = builder.show();
    }

    /**
     * A list to pick one item from with one more button (moreText) under it; a tap on an item
     * closes the dialog and gives its position to callBack, the button closes it and calls
     * moreListener.
     */
    public static void showListDialogWithMore(Context context, String title, String[] items, String moreText,
                                              final DialogOnClickListener moreListener,
                                              final DialogListItemCallBack callBack) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (callBack != null) {
                            callBack.process(which);
                        }
                    }
                }).setNeutralButton(moreText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (moreListener != null) {
                            moreListener.process();
                        }
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        dialog = builder.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /** A "加载中..." spinner over the activity until dismissLoading; only an activity can show it. */
    public static void showLoading(Context context) {
        dismissLoading();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        loading = new ProgressDialog(context);
        loading.setMessage("加载中...");
        loading.show();
    }

    /** A spinner with a title (none when null) and a message until dismissLoading. */
    public static void showLoading(Context context, String title, String message, boolean indeterminate,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        dismissLoading();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        loading = new ProgressDialog(context);
        if (title != null) {
            loading.setTitle(title);
        }
        loading.setMessage(message);
        loading.setIndeterminate(indeterminate);
        loading.setCancelable(cancelable);
        loading.setOnCancelListener(cancelListener);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null) {
            try {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {
                // The activity that showed it is already gone.
            }
            loading = null;
        }
    }
}
