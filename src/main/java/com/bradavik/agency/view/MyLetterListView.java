/*
 * Draws 27 rows of equal height, "#" then A to Z, each letter centred across the width, and maps
 * the finger's height to one of those rows. The field chosen is shared by the two sides:
 * onTouchEvent sets it and calls the listener only when the row changes, then invalidates, and
 * onDraw paints that row in the title colour. Lifting or cancelling the touch sets chosen back to
 * -1, so no row stays highlighted.
 */
package com.bradavik.agency.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradavik.agency.R;

/**
 * The letter bar beside a list grouped by initial: "#" and A to Z from top to bottom. Touching or
 * sliding over it reports each letter the finger comes to.
 */
public class MyLetterListView extends View {

    /** Gets the letter the finger has come to. */
    public interface LetterChangeListener {
        void onLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private LetterChangeListener letterChangeListener;
    /**
     * Index into LETTERS of the row under the finger, or -1 when none is touched.
     */
    private int chosen = -1;
    private final Paint paint = new Paint();

    public MyLetterListView(Context context) {
        super(context);
        init();
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Scaled density makes the 12 follow the user's font-size setting as well as the screen
        // density.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
        this.letterChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 540 px tall view gives 540 / 27 = 20 px per row.
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == chosen ? R.color.title_color : R.color.text_color));
            // The baseline sits three quarters down each row: with 20 px rows, "B" (row 2) is
            // drawn at y = 55.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * i + rowHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With a 540 px view, y = 95 gives 95 / 540 * 27 = 4.75, cut to 4, which is "D". A
                // finger just above the top (y between -20 and 0) also truncates to 0, "#", while
                // y at or past the bottom gives 27 or more and is dropped below.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // Sliding within one row reports its letter only once, because the row must differ
                // from chosen.
                if (index >= 0 && index < LETTERS.length && index != chosen) {
                    chosen = index;
                    if (letterChangeListener != null) {
                        letterChangeListener.onLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true for the down event keeps the move events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing chosen lets the next touch on the same letter be reported again.
                chosen = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
