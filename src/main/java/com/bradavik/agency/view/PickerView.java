/*
 * Draws a vertical wheel of strings: the selected item sits at the centre, and neighbours above
 * and below are spaced 2.8 times the minimum text size apart, with size and alpha fading by
 * distance. Dragging moves offset; once it passes half a spacing the selection steps by one, by
 * rotating the list in loop mode or by moving selectedIndex otherwise, and offset is pulled back
 * by one spacing. On release a TimerTask sends a message to handler every 10 ms until the next
 * touch-down or detach. Text sizes come from the measured height, so nothing is drawn before
 * onMeasure.
 */
package com.bradavik.agency.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradavik.agency.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

	private List<String> items;
	private float maxTextSize = 80;
	private float minTextSize = 40;

	private float maxAlpha = 255;
	private float minAlpha = 120;

	/**
	 * Index in items of the centred entry; while dragging in loop mode the list is rotated and
	 * this index stays put.
	 */
	private int selectedIndex;
	/**
	 * Has no alpha byte, but drawItem sets alpha before each draw, so the colour still shows.
	 */
	private int otherColor = 0x333333;
	private Paint textPaint;
	private Paint otherPaint;
	// 上次的Y坐标
	private float lastTouchY;

	private Timer timer;
	InertiaTask inertiaTask;

	// 可循环的数据
	private boolean isLoop = true;
	private OnSelectListener onSelectListener;

	private int textColor = 0x666666;
	// 默认的文字颜色资源
	private int defaultColorRes;
	// 控件宽高
	private int viewWidth;
	private int viewHeight;


	/**
	 * Vertical drag distance in pixels from the rest position, positive when dragged down.
	 */
	float offset = 0;
	private boolean isMeasured = false;

	Handler handler = new PickerHandler(this);
	private int textColorRes;
	private boolean canScroll = true;

	public PickerView(Context context) {
		super(context);
		defaultColorRes = R.color.text_color;
		textColorRes = -1;
		initPaints();
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultColorRes = R.color.text_color;
		// Index 0 sets looping and index 1 a text colour resource; -1 means unset and initPaints
		// then falls back to defaultColorRes, so both must be set before initPaints.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PickerView);
		isLoop = typedArray.getBoolean(0, isLoop);
		textColorRes = typedArray.getResourceId(1, -1);
		typedArray.recycle();
		initPaints();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	final void notifySelected() {
		if (onSelectListener != null) {
			onSelectListener.onSelect(items.get(selectedIndex));
		}
	}

	/**
	 * The list is stored, not copied, and loop mode rotates it in place, so it must support remove
	 * and add. The start index is a quarter in: 12 items give 3.
	 */
	public void setData(List<String> items) {
		this.items = items;
		selectedIndex = items.size() / 4;
		invalidate();
	}

	/**
	 * In loop mode the list is rotated until the chosen item sits at size/2, leaving items on both
	 * sides. E.g. 10 items, select 8: distance 5 - 8 = -3, three first-to-end moves, and
	 * selectedIndex ends at 5.
	 */
	public void setSelected(int selected) {
		selectedIndex = selected;
		if (isLoop) {
			int distance = items.size() / 2 - selectedIndex;
			if (distance < 0)
				for (int i = 0; i < -distance; i++) {
					moveFirstToEnd();
					selectedIndex--;
				}
			else if (distance > 0)
				for (int i = 0; i < distance; i++) {
					moveLastToFront();
					selectedIndex++;
				}
		}
		invalidate();
	}

	/**
	 * The first entry equal to str is selected; no match leaves the selection unchanged.
	 */
	public void setSelected(String str) {
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).equals(str)) {
				setSelected(i);
				break;
			}
	}

	private void moveFirstToEnd() {
		if (isLoop) {
			String string = items.get(0);
			items.remove(0);
			items.add(string);
		}
	}

	private void moveLastToFront() {
		if (isLoop) {
			String string = items.get(items.size() - 1);
			items.remove(items.size() - 1);
			items.add(0, string);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// E.g. height 700 gives maxTextSize 100 and minTextSize about 45.45, so one item spacing
		// is 2.8 × 45.45 ≈ 127.3 px.
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();

		// 把控件高度分成7份
		maxTextSize = viewHeight / 7F;
		minTextSize = maxTextSize / 2.2F;
		isMeasured = true;
		invalidate();
	}

	private void initPaints() {
		timer = new Timer();
		// Starts empty; drawContent reads items.get(selectedIndex), so at least one item must be
		// set before the measured view draws.
		items = new ArrayList<>();
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
		if(textColorRes == -1){
			textColorRes = defaultColorRes;
		}
		textPaint.setColor(getResources().getColor(textColorRes));

		otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		otherPaint.setStyle(Paint.Style.FILL);
		otherPaint.setTextAlign(Paint.Align.CENTER);
		otherPaint.setColor(otherColor);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A cancelled Timer cannot schedule again and onDetachedFromWindow cancels and clears it,
		// so a new one is made on re-attach.
		if (timer == null) {
			timer = new Timer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (inertiaTask != null) {
			inertiaTask.cancel();
			inertiaTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isMeasured) {
			drawContent(canvas);
		}
	}

	private void drawContent(Canvas canvas) {
		//先绘制选中的text再往上往下绘制其余的text
		float scale = calculateScale(viewHeight / 4.0F, offset);
		float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
		textPaint.setTextSize(textSize);
		textPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

		float x = (float) (viewWidth / 2.0);
		float y = (float) (viewHeight / 2.0 + offset);
		Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
		// Subtracting the midpoint of the top and bottom font metrics centres the text vertically
		// on y.
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

		canvas.drawText(items.get(selectedIndex), x, baseline, textPaint);
		// 绘制上方data
		for (int i = 1; (selectedIndex - i) >= 0; i++) {
			drawItem(canvas, i, -1);
		}
		// 绘制下方data
		for (int i = 1; (selectedIndex + i) < items.size(); i++) {
			drawItem(canvas, i, 1);
		}
	}

	/**
	 * @param canvas
	 * @param i
	 * @param type   上方type= -1,绘制当前项上方的item
	 * 下方type= 1, 绘制当前项下方的item
	 */
	private void drawItem(Canvas canvas, int i, int type) {
		// d is the item's distance from the centre and y = centre + type·d, so every item shifts
		// by the same offset. E.g. height 700, offset 0, i = 1: d = 127.3, scale = 1 -
		// (127.3/175)² ≈ 0.47, size ≈ 71.2, alpha ≈ 183.
		float d = 2.8F * minTextSize * i + type * offset;
		float scale = calculateScale(viewHeight / 4.0F, d);

		float size = minTextSize + (maxTextSize - minTextSize) * scale;
		otherPaint.setTextSize(size);
		otherPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
		float y = (float) (viewHeight / 2.0 + type * d);

		Paint.FontMetricsInt fmi = otherPaint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex + type * i), (float) (viewWidth / 2.0), baseline, otherPaint);
	}

	private float calculateScale(float maxDistance, float distance) {
		float scale = (float) (1 - Math.pow(distance / maxDistance, 2));
		// Distances at or beyond maxDistance clamp to 0, giving minimum size and alpha.
		if (scale < 0) scale = 0;
		return scale;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				onActionDown(event);
				break;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastTouchY;
				// Past half a spacing downward the previous item becomes selected, and offset
				// drops by one spacing so the drawing does not jump: with spacing 127.3, offset 70
				// becomes -57.3.
				if (offset > minTextSize * 2.8F / 2.0F) {// 向下滑动
					// Without looping the first item cannot be passed; offset still grows and the
					// drag is drawn.
					if (!isLoop && selectedIndex == 0) {// 第一个数据
						lastTouchY = event.getY();
						invalidate();
						return true;
					}
					// In loop mode moveLastToFront rotates the list and selectedIndex stays;
					// otherwise the rotation is skipped and the index moves.
					if (!isLoop)
						selectedIndex--;
					moveLastToFront();
					offset -= minTextSize * 2.8F;
				} else if (offset < -2.8F * minTextSize / 2.0F) {// 向上滑动
					if (selectedIndex == items.size() - 1) {// 最后一个数据
						lastTouchY = event.getY();
						invalidate();
						return true;
					}
					if (!isLoop)
						selectedIndex++;
					moveFirstToEnd();
					offset += minTextSize * 2.8F;
				}
				// Updating lastTouchY on each event makes every move add only the change since the
				// previous event.
				lastTouchY = event.getY();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				onActionUp(event);
				break;
			default:
				break;
		}
		return true;
	}

	private void onActionDown(MotionEvent event) {
		if (inertiaTask != null) {
			inertiaTask.cancel();
			inertiaTask = null;
		}
		lastTouchY = event.getY();
	}

	private void onActionUp(MotionEvent event) {
		// A near-zero offset counts as no drag, so no inertia task starts.
		if (Math.abs(offset) < 0.0001) {// 没有偏移
			offset = 0;
		} else {
			if (inertiaTask != null) {
				inertiaTask.cancel();
				inertiaTask = null;
			}
			// Any running task is cancelled first so only one sends messages; the new one runs at
			// once and then every 10 ms.
			inertiaTask = new InertiaTask(handler);
			timer.schedule(inertiaTask, 0, 10);
		}
	}

	class InertiaTask extends TimerTask {

		Handler handler;

		public InertiaTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			// Runs on the Timer thread and only sends a message, leaving the work to the handler's
			// thread.
			handler.sendMessage(handler.obtainMessage());
		}
	}

	public interface OnSelectListener {
		void onSelect(String text);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// With scrolling disabled the event is refused, so onTouchEvent never sees it and the
		// picker stays put.
		if (canScroll) {
			return super.dispatchTouchEvent(ev);
		}

		return false;
	}

	public void setIsLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}
}
