package com.bradavik.agency.ui.counselor;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.util.DialogUtils;

/**
 * A long press on a message copies its text.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final ConversationActivity activity;

    ItemLongClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof com.github.welveria.xchat.model.msg.ChatMessage)) {
            return false;
        }
        ClipboardUtils.copy(activity, HistoryMessageAdapter.textOf(
                ((com.github.welveria.xchat.model.msg.ChatMessage) item).content));
        DialogUtils.showToast(activity, "已复制");
        return true;
    }
}
