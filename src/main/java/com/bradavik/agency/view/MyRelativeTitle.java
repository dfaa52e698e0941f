/*
 * Builds a title bar: styled attributes are read into fields, then one layout is inflated and its
 * back button, title, left and right buttons, right image and bottom line are looked up into
 * public fields. The stored values are then pushed through the public setters, and each part is
 * shown or hidden by its flag before the inflated view is added as a child. The setters share one
 * rule: -1 means unset and is skipped, so a setter changes only what it is given. Attributes must
 * be read before initView runs, because initView consumes the fields. Callers can change the bar
 * later through the same setters, the visibility setters and the trimming text getters.
 */
package com.bradavik.agency.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;

/**
 * 标题View
 */

public class MyRelativeTitle extends RelativeLayout {
	/**
	 * Selects the layout in initView; case 0 and default inflate the same layout.
	 */
	private int style;
	private Context context;
	private String titleText;
	private int titleTextColor;
	private boolean showLeftButton;
	private int leftBtnBackgroundRes;
	private int leftBtnBackgroundColor;
	private int leftBtnTextColor;
	private String leftBtnText;
	private boolean showBackButton;
	private boolean showRightImage;
	private int rightImageRes;
	private boolean showBottomLine;
	private boolean showRightButton;
	private int rightBtnBackgroundRes;
	private String rightBtnText;
	private int rightBtnTextColor;
	private int rightBtnBackgroundColor;
	private int rightBtnRightImageRes; //右边按钮的右图片资源
	private int rightBtnLeftImageRes;
	private int backBackgroundRes; //返回按钮图片

	/**
	 * Assigned in initView from the inflated layout and public, so outside code can reach them
	 * directly, for example to set click listeners.
	 */
	public ImageView backButton;
	public TextView titleView;
	public Button leftButton;
	public ImageView rightImage;
	public Button rightButton;


	/**
	 * Without an AttributeSet no attributes are read, so each show flag keeps Java's false and
	 * initView hides the back button, both buttons, the right image and the bottom line.
	 */
	public MyRelativeTitle(Context context) {
		super(context);
		this.context=context;
		initView(context);
	}

	public MyRelativeTitle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public MyRelativeTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// attrs is null when the view is created from code; reading must come before initView,
		// which consumes the fields.
		if (attrs != null)
			initAttributes(context, attrs);
		initView(context);
	}

	/**
	 * 初始化View的属性
	 *
	 * @param context
	 * @param attrs
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		// Attributes are read by raw index into R.styleable.MyRelativeTitle, so the indices must
		// match the declared order. The title colour is read as a resource id and the button
		// colours as plain integer colour values; -1 is the unset default.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRelativeTitle);
		style = typedArray.getInteger(12, 0);
		titleText = typedArray.getString(0);

		titleTextColor = typedArray.getResourceId(1, -1);
		showLeftButton = typedArray.getBoolean(2, false);
		leftBtnBackgroundRes = typedArray.getResourceId(3, -1);
		backBackgroundRes = typedArray.getResourceId(4, -1);
		leftBtnBackgroundColor = typedArray.getInteger(5, -1);
		leftBtnTextColor = typedArray.getInteger(7, -1);
		leftBtnText = typedArray.getString(6);
		// The back button and bottom line default to shown; the other parts default to hidden.
		showBackButton = typedArray.getBoolean(8, true);
		showRightImage = typedArray.getBoolean(10, false);
		showBottomLine = typedArray.getBoolean(9, true);
		showRightButton = typedArray.getBoolean(11, false);
		rightImageRes = typedArray.getResourceId(13, -1);
		rightBtnBackgroundRes = typedArray.getResourceId(14, -1);
		rightBtnRightImageRes = typedArray.getResourceId(15,-1);
		rightBtnLeftImageRes = typedArray.getResourceId(16,-1);
		rightBtnBackgroundColor = typedArray.getInteger(17, -1);
		rightBtnTextColor = typedArray.getInteger(19, -1);
		rightBtnText = typedArray.getString(18);
		// Recycled after the last read; the TypedArray must not be used after this.
		typedArray.recycle();
	}

	/**
	 * 初始化控件View
	 *
	 * @param context
	 */
	private void initView(Context context) {
		final View view;
		switch (style) {
			case 0:
			default:
				// Inflated with this as parent but not attached, so the root gets RelativeLayout
				// layout params and is added by addView only once fully configured.
				view = LayoutInflater.from(context).inflate(R.layout.relative_my_title, this, false);
				break;
		}
		backButton = (ImageView) view.findViewById(R.id.buttonReturn);
		titleView = (TextView) view.findViewById(R.id.textTitle);
		rightImage = (ImageView) view.findViewById(R.id.btnImageRight);
		rightButton = (Button) view.findViewById(R.id.btnRight);
		leftButton = (Button) view.findViewById((R.id.btnLeft));
		View bottomLine = view.findViewById(R.id.viewBottomLine);

		// Setters run in this order. setRightBtnLeftImage is last and each compound-drawable call
		// clears the other sides, so when both images are given only the left one remains.
		setBackBackground(backBackgroundRes);
		setTitleText(titleText);
		setTitleTextColor(titleTextColor);
		setRightImageIcon(rightImageRes);
		setLeftBtnText(leftBtnText);
		setLeftBtnTextColor(leftBtnTextColor);
		setLeftBtnBackground(leftBtnBackgroundRes, leftBtnBackgroundColor);
		setRightBtnText(rightBtnText);
		setRightBtnTextColor(rightBtnTextColor);
		setRightBtnBackground(rightBtnBackgroundRes, rightBtnBackgroundColor);
		setRightBtnRightImage(rightBtnRightImageRes);
		setRightBtnLeftImage(rightBtnLeftImageRes);

		// GONE is used, so hidden parts take no space in the RelativeLayout.
		if (showBackButton) {
			backButton.setVisibility(VISIBLE);
		} else {
			backButton.setVisibility(GONE);
		}

		if (showLeftButton) {
			leftButton.setVisibility(VISIBLE);
		} else {
			leftButton.setVisibility(GONE);
		}

		if (showRightImage) {
			rightImage.setVisibility(VISIBLE);
		} else {
			rightImage.setVisibility(GONE);
		}

		if (showRightButton) {
			rightButton.setVisibility(VISIBLE);
		} else {
			rightButton.setVisibility(GONE);
		}

		if (showBottomLine) {
			bottomLine.setVisibility(VISIBLE);
		} else {
			bottomLine.setVisibility(GONE);
		}
		addView(view);
	}

	/**
	 * 设置标题的内容
	 *
	 * @param titleText
	 */
	public void setTitleText(String titleText) {
		// Unlike the button text setters, null or empty clears the title instead of keeping the
		// old text.
		if (!TextUtils.isEmpty(titleText)) {
			this.titleView.setText(titleText);
		}
		else{
			this.titleView.setText("");
		}
	}

	/**
	 * 设置返回按钮的背景图片
	 *
	 * @param backReturnRes
	 */
	public void setBackBackground(int backReturnRes) {
		if (backReturnRes != -1) {
			this.backButton.setImageResource(backReturnRes);
		}
	}

	/**
	 * 标题的字体颜色
	 *
	 * @param colorRes
	 */
	public void setTitleTextColor(int colorRes) {
		if (colorRes != -1) {
			// colorRes is a colour resource id resolved through getResources().getColor, not a
			// colour value.
			this.titleView.setTextColor(getResources().getColor(colorRes));
		}
	}

	/**
	 * 设置标题右边的图片icon
	 *
	 * @param iconRes
	 */
	public void setRightImageIcon(int iconRes) {
		if (iconRes != -1) {
			this.rightImage.setImageResource(iconRes);
		}
	}

	/**
	 * 设置按钮左边的背景图片及颜色
	 *
	 * @param iconRes
	 */
	public void setLeftBtnBackground(int iconRes, int ColorRes) {
		// setBackgroundColor replaces the whole background, so when both are given the colour wins
		// over the drawable resource.
		if (iconRes != -1) {
			this.leftButton.setBackgroundResource(iconRes);
		}
		if (ColorRes != -1) {
			this.leftButton.setBackgroundColor(ColorRes);
		}
	}

	/**
	 * 设置按钮左边的文字
	 *
	 * @param str
	 */
	public void setLeftBtnText(String str) {
		// Null or empty leaves the current text, so this cannot clear the button.
		if (!TextUtils.isEmpty(str)) {
			this.leftButton.setText(str);
		}
	}

	/**
	 * 设置按钮左边的文字颜色
	 *
	 * @param textColor
	 */
	public void setLeftBtnTextColor(int textColor) {
		// textColor is a colour value, not a resource id.
		if (textColor != -1) {
			this.leftButton.setTextColor(textColor);
		}
	}

	/**
	 * 设置按钮右边的背景图片及颜色
	 *
	 * @param iconRes
	 */
	public void setRightBtnBackground(int iconRes, int colorRes) {
		if (iconRes != -1) {
			this.rightButton.setBackgroundResource(iconRes);
		}
		if (colorRes != -1) {
			this.rightButton.setBackgroundColor(colorRes);
		}
	}


	/**
	 * 设置按钮右边的文字
	 *
	 * @param str
	 */
	public void setRightBtnText(String str) {
		if (!TextUtils.isEmpty(str)) {
			this.rightButton.setText(str);
		}
	}
	/**
	 * 设置按钮右边的文字颜色
	 *
	 * @param textColor
	 */
	public void setRightBtnTextColor(int textColor) {
		if (textColor != -1) {
			this.rightButton.setTextColor(textColor);
		}
	}

	/**
	 * 获得标题的文字
	 *
	 * @return
	 */
	public String getTitleText() {
		// Surrounding whitespace is trimmed, so the result can differ from the text that was set.
		return this.titleView.getText().toString().trim();
	}

	/**
	 * 获得右边按钮的文字
	 *
	 * @return
	 */
	public String getRightBtnText() {
		return this.rightButton.getText().toString().trim();
	}

	/**
	 * 获得左边按钮的文字
	 *
	 * @return
	 */
	public String getLeftBtnText() {
		return this.leftButton.getText().toString().trim();
	}

	/**
	 * 设置右边按钮右侧的图片资源
	 *
	 * @param rightImage
	 */
	public void setRightBtnRightImage(int rightImage) {
		if(rightImage != -1){
			// Sets only the right compound drawable and clears the left, top and bottom ones.
			this.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightImage, 0);
		}
	}

	/**
	 * 设置右边按钮左侧的图片资源
	 *
	 * @param rightBtnLeftImage
	 */
	public void setRightBtnLeftImage(int rightBtnLeftImage) {
		if(rightBtnLeftImage != -1){
			this.rightButton.setCompoundDrawablesWithIntrinsicBounds(rightBtnLeftImage, 0, 0, 0);
		}
	}

	/**
	 * 设置backButton是否可以显示
	 *
	 * @param backButton
	 */
	public void setBackVisible(int backButton) {
		// Takes View.VISIBLE, INVISIBLE or GONE; the null check skips the call when the view was
		// not found in the layout.
		if (this.backButton != null) {
			this.backButton.setVisibility(backButton);
		}
	}

	/**
	 * 设置左边按钮是否可以显示
	 *
	 * @param btnLeft
	 */
	public void setBtnLeftVisible(int btnLeft) {
		if (this.leftButton != null) {
			this.leftButton.setVisibility(btnLeft);
		}
	}

	/**
	 * 设置右边按钮是否可以显示
	 *
	 * @param btnRight
	 */
	public void setBtnRightVisible(int btnRight) {
		if (this.rightButton != null) {
			this.rightButton.setVisibility(btnRight);
		}
	}

	/**
	 * 设置右边图片是否可以显示
	 *
	 * @param imageRight
	 */
	public void setImageRightVisible(int imageRight) {
		if (this.rightImage != null) {
			this.rightImage.setVisibility(imageRight);
		}
	}
}
