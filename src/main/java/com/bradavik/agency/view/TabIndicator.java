/*
 * Shows tabs as TextViews in this LinearLayout, each with a fixed width: the screen width less 100
 * px, divided by tabsPerScreen. Tabs come from XML children, which onFinishInflate resizes, or
 * from setTabItemTitles, which replaces all children. Both paths then give each child a
 * TabClickListener carrying its index. resetTabColors and highlightTab switch how tabs look, using
 * the colour resources stored by setTextColor.
 */
package com.bradavik.agency.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dxl.utils.utils.DensityUtils;
import com.bradavik.agency.R;

/**
 * 自定义滚动tab
 */

public class TabIndicator extends LinearLayout {

	/**
	 * 可见tab数
	 */
	private int visibleTabCount;

	/**
	 * tab标题数组
	 */
	private String[] titles;

	/**
	 * 指示器的初始位置
	 */
	private int indicatorX;
	/**
	 * 指示器的偏移位置
	 */
	private float indicatorOffset;



	/**
	 * 正常tab颜色
	 */
	private int normalColor;
	/**
	 * 选中tab颜色
	 */
	private int selectedColor;
	/**
	 * 一屏显示的tab数量
	 */
	private int tabsPerScreen;


	public TabIndicator(Context context) {
		this(context, null);
	}

	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabIndicator);
		// Index 0 of R.styleable.TabIndicator. The default is 2 tabs per screen, and negative
		// zero or negative values become 3.
		tabsPerScreen = a.getInt(0, 2);
		if (tabsPerScreen <= 0) {
			tabsPerScreen = 3;
		}
		a.recycle();
	}

	/**
	 * @param normalColor   正常颜色
	 * @param selectedColor 选中颜色
	 */
	public void setTextColor(int normalColor, int selectedColor) {
		// Both values are colour resource ids, since highlightTab and resetTabColors resolve them
		// with ContextCompat.getColor; set them before calling either.
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(indicatorX + indicatorOffset, this.getHeight() + 1);
		canvas.restore();
		super.dispatchDraw(canvas);
	}

	/**
	 * 设置对外展示tab个数
	 *
	 * @param visibleTabCount
	 */
	public void setVisibleTabCount(int visibleTabCount) {
		this.visibleTabCount = visibleTabCount;
	}

	/**
	 * 动态设置title
	 *
	 * @param stringArr
	 */
	public void setTabItemTitles(String[] stringArr) {
		// Null or empty input leaves the current tabs and listeners untouched.
		if (stringArr != null && stringArr.length > 0) {
			this.removeAllViews();
			this.titles = stringArr;

			for (String str : this.titles) {
				TextView textView = generateTextView(str);
				this.addView(textView);
			}
			// Clicks are wired after all tabs are added, because setItemClickEvent walks the
			// current children.
			setItemClickEvent();
		}
	}


	/**
	 * 根据title创建tab
	 */
	private TextView generateTextView(String title) {
		TextView textView = new TextView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
				, ViewGroup.LayoutParams.WRAP_CONTENT);
		int screenWidth = getScreenWidth();
		// E.g. a 1080 px screen gives 980 px, so 2 tabs per screen are 490 px wide each; the
		// margins below come on top of that width.
		lp.width = screenWidth / tabsPerScreen;

		lp.leftMargin = DensityUtils.dip2px(getContext(), 10f);
		lp.rightMargin = DensityUtils.dip2px(getContext(), 10f);
		// setMargins overwrites all four margins, so the left and right values assigned just above
		// are passed back unchanged.
		lp.setMargins(lp.leftMargin, DensityUtils.dip2px(getContext(), 10f), lp.rightMargin, DensityUtils.dip2px(getContext(), 10f));

		Log.i("TabIndicator", " generateTextView lp.width = " + lp.width);
		textView.setGravity(Gravity.CENTER);
		// Starts in the default text colour; resetTabColors or highlightTab switch it later.
		textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
		textView.setText(title);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setPadding(DensityUtils.dip2px(getContext(), 10f), DensityUtils.dip2px(getContext(), 4f),
				DensityUtils.dip2px(getContext(), 10f), DensityUtils.dip2px(getContext(), 4f));
		textView.setLayoutParams(lp);
		return textView;
	}

	public void highlightTab(int index) {
		Log.i("TabIndicator", " highLightTextView position = " + index);
		// getChildAt returns null for an out-of-range index, and the instanceof check then makes
		// the call a no-op. Other tabs are not reset here, so call resetTabColors first to keep a
		// single highlighted tab.
		View view = getChildAt(index);
		if (view instanceof TextView) {
			((TextView) view).setTextColor(ContextCompat.getColor(getContext(), selectedColor));
			view.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
		}
	}

	public void resetTabColors() {
		for (int i = 0; i < this.getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof TextView) {
				((TextView) view).setTextColor(ContextCompat.getColor(getContext(), normalColor));


				view.setBackgroundResource(R.drawable.btn_circle_background_white_solid);
			}
		}
	}

	public void setItemClickEvent() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final int j = i;
			View childView = getChildAt(i);
			// Each child gets its own listener bound to its position in the row.
			childView.setOnClickListener(new TabClickListener(this, j));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		int cCount = getChildCount();

		// With no tabs declared in XML there is nothing to resize.
		if (cCount == 0) {
			return;
		}


		for (int i = 0; i < cCount; i++) {
			View view = getChildAt(i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			// Weight 0 stops the LinearLayout from stretching tabs, so the fixed width below
			// holds.
			lp.weight = 0;

			int screenWidth = getScreenWidth();
			lp.width = screenWidth / tabsPerScreen;

			view.setLayoutParams(lp);
		}
		setItemClickEvent();
	}

	public int getScreenWidth() {
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		// 100 px is taken off the display width before it is divided among tabs.
		return outMetrics.widthPixels - 100;
	}


	// tab点击监听接口
	public interface OnTabChangeListener {
		void onTabSelected(int position);
	}

	OnTabChangeListener tabChangeListener;

	// 注册监听器
	public void setOnTabItemChangeListener(OnTabChangeListener listener) {
		tabChangeListener = listener;
	}
}
