// Stand-in for the com.dxl.utils library (not served by any registry): ContactsListSideBar, a
// vertical bar of the letters "#" and A-Z beside a contacts list. Touching a letter shows it in
// the given TextView and scrolls the list to the first row of that letter, asking the list's
// SectionIndexer adapter with the letter's char as the section.
package com.dxl.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class ContactsListSideBar extends View {

    private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private TextView letterView;

    public ContactsListSideBar(Context context) {
        super(context);
        init();
    }

    public ContactsListSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /** The view that shows the touched letter while the bar is touched. */
    public void setTextView(TextView letterView) {
        this.letterView = letterView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (letterView != null) {
                letterView.setVisibility(INVISIBLE);
            }
            return true;
        }
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        char letter = LETTERS[index];
        if (letterView != null) {
            letterView.setText(String.valueOf(letter));
            letterView.setVisibility(VISIBLE);
        }
        scrollTo(letter);
        return true;
    }

    private void scrollTo(char letter) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SectionIndexer) {
            int position = ((SectionIndexer) adapter).getPositionForSection(letter);
            if (position >= 0) {
                listView.setSelection(position + listView.getHeaderViewsCount());
            }
        }
    }
}
