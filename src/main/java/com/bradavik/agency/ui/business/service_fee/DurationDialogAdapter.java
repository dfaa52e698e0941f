/*
 * Adapts the duration strings for the dialog's list, with one inflated row and one TextView per
 * string.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;

/**
 * The rows of the duration dialog: one text each (entries that are still empty are not shown).
 */
class DurationDialogAdapter extends BaseAdapter {

    private final Activity activity;
    private final LayoutInflater inflater;
    private final String[] items;

    /**
     * Keeps only the leading run of non-null entries, because counting stops at the first null.
     * For {"a", "b", null, null} two rows are shown, and an entry after a null is never shown. An
     * empty or all-null array gives no rows.
     */
    DurationDialogAdapter(Activity activity, LayoutInflater inflater, String[] items) {
        this.activity = activity;
        this.inflater = inflater;
        int count = 0;
        while (count < items.length && items[count] != null) {
            count++;
        }
        this.items = new String[count];
        System.arraycopy(items, 0, this.items, 0, count);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; rows have no other identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused and only its text is reset; inflating with attachToRoot false
        // lets the list attach the row itself.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_dialog_duration, parent, false);
        }
        TextView text = (TextView) view.findViewById(R.id.textDialogItem);
        text.setText(items[position]);
        return view;
    }
}
