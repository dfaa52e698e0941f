/*
 * Long-pressing a record in the service talk opens a list dialog built from the activity's menu
 * items. The pressed record is kept in a field so that process, the dialog's callback, can act on
 * it afterwards. Choice 0 copies the record's text. Any other choice goes to the activity's delete
 * confirmation, but only when the record's userType is "1".
 */
package com.bradavik.agency.ui.generalorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityGeneralOrderMessageList;
import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.util.DialogListItemCallBack;
import com.bradavik.agency.util.DialogUtils;

/**
 * A record of the talk held: a menu offers to copy its words or to delete it (only the caller's
 * own records may be deleted).
 */
class ServiceRecordItemLongClickListener implements AdapterView.OnItemLongClickListener, DialogListItemCallBack {
    private final GeneralServiceRecordDetailActivity activity;
    /**
     * Each long press overwrites this field, and process reads it, so a dialog choice acts on the
     * most recently pressed record.
     */
    private EntityGeneralOrderMessageList message;

    ServiceRecordItemLongClickListener(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityGeneralOrderMessageList)) {
            // Rows that are not message records leave the long press unconsumed and open no menu.
            return false;
        }
        message = (EntityGeneralOrderMessageList) item;
        DialogUtils.showListDialog(activity, null, activity.menuItems, this);
        return true;
    }

    @Override
    public void process(int position) {
        if (message == null) {
            return;
        }
        if (position == 0) {
            // Type "2" records copy their file name; every other type copies its content. Null or
            // empty text is copied as an empty string.
            String text = "2".equals(message.recordType) ? message.fileName : message.recordContent;
            ClipboardUtils.copy(activity, TextUtils.isEmpty(text) ? "" : text);
            activity.showShortToast("已复制");
        } else if (!"1".equals(message.userType)) {
            activity.showShortToast("只能删除您自己的留言");
        } else {
            activity.confirmDeleteMessage(message);
        }
    }
}
