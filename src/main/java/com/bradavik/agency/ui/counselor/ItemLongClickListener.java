/*
 * Copies the pressed message's text to the clipboard and toasts "已复制". It handles RongCloud text
 * messages and xchat messages; any other item is ignored.
 */
package com.bradavik.agency.ui.counselor;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.util.DialogUtils;

/**
 * A long press on a message copies its text.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final Activity activity;

    ItemLongClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    ItemLongClickListener(ConversationRYActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the list's adapter, so the same listener works with
        // either activity's list.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof io.rong.imlib.model.Message
                && ((io.rong.imlib.model.Message) item).getContent() instanceof io.rong.message.TextMessage) {
            ClipboardUtils.copy(activity, ((io.rong.message.TextMessage) ((io.rong.imlib.model.Message) item).getContent()).getContent());
            DialogUtils.showToast(activity, "已复制");
            return true;
        }
        // A RongCloud message that is not text reaches this point and returns false, so nothing is
        // copied and the press is not consumed.
        if (!(item instanceof com.github.welveria.xchat.model.msg.ChatMessage)) {
            return false;
        }
        // The xchat text comes from the adapter's textOf, so the copied text matches what the row
        // shows.
        ClipboardUtils.copy(activity, HistoryMessageAdapter.textOf(
                ((com.github.welveria.xchat.model.msg.ChatMessage) item).content));
        DialogUtils.showToast(activity, "已复制");
        return true;
    }
}
