/*
 * Uses two row kinds. getItemViewType returns 1 for a message whose sendertype is exactly "user"
 * and 0 for any other, and getViewTypeCount of 2 lets the list view recycle each kind only into
 * its own layout. getView inflates the layout for the row's kind, then sets the time and the
 * message text.
 */
package com.bradavik.agency.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityCounselorMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The counselor chat history: the user's own messages (sendertype "user") and the counselor's,
 * each with its time, in the rows of CounselorListAdapter.
 */
public class CounselorMsgAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<EntityCounselorMsg> list = new ArrayList<EntityCounselorMsg>();

    public CounselorMsgAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals is null safe, so a null sendertype counts as the counselor's kind.
        return TextUtils.equals(list.get(position).sendertype, "user") ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, which are 0 and 1; the list view sizes
        // its recycler from this.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntityCounselorMsg item = list.get(position);
        // A recycled convertView already has this row's kind, because the list view hands back
        // views by type.
        if (convertView == null) {
            convertView = inflater.inflate(getItemViewType(position) == 1
                    ? R.layout.list_item_counselor_u_msg : R.layout.list_item_counselor_c_msg, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textView_time)).setText(item.senderdate);
        ((TextView) convertView.findViewById(R.id.textView_msg)).setText(
                item.msg == null ? "" : item.msg.replace("&nbsp;", " ").replace("<br />", "\n"));
        return convertView;
    }
}
