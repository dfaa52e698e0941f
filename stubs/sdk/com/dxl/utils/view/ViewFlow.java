// Stand-in for the com.dxl.utils library (not served by any registry): ViewFlow, a horizontal
// pager over an adapter's views: it shows one item at a time and moves to the next or previous
// one on a sideways fling, telling the ViewSwitchListener.
package com.dxl.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private BaseAdapter adapter;
    private ViewSwitchListener switchListener;
    private int current;
    private final GestureDetector gestureDetector;

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                setSelection(velocityX < 0 ? current + 1 : current - 1);
                return true;
            }
        });
    }

    /** Shows the adapter's first item. */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        current = -1;
        setSelection(0);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        switchListener = listener;
    }

    /** Shows item position (ignored when out of range) and tells the listener. */
    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount() || position == current) {
            return;
        }
        View view = adapter.getView(position, null, this);
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        current = position;
        if (switchListener != null) {
            switchListener.onSwitched(view, position);
        }
    }

    public int getSelectedItemPosition() {
        return current;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
