/*
 * A compound input that inflates a layout holding an EditText and a count label, limits input with
 * a LengthFilter, and shows the count as "current/max". The fields for lines, size, padding, hint
 * and text must be set before init, because init applies them; the constructors read the
 * attributes or set the sizes first. A TextCountWatcher built with this view is added so it can
 * react to edits.
 */
package com.bradavik.agency.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.DensityUtils;
import com.bradavik.agency.AttrTable;
import com.bradavik.agency.R;

/**
 * 带字数统计的输入框
 */


public class MyEditText extends RelativeLayout {

    EditText editText;
    TextView countView;

    /**
     * Used by both the length filter and the "/max" part of the count.
     */
    int maxLength = 200;
    //最少行数
    private int minLines = 5;

    private int maxLines;

    private String hint;
    private String text;

    private Context context;

    private int paddingLeft;
    private int paddingRight;

    private float textSize;
    private int countTextSize;

    /**
     * No attributes are read here, so minLines stays 5 and maxLines stays 0. The text sizes are
     * the attributes' defaults; paddings stay 0, and hint and text stay null.
     */
    public MyEditText(Context context, int maxLength) {
        super(context);
        this.context = context;
        this.maxLength = maxLength;
        // The single-argument setTextSize takes sp, so the pixel dimension is first turned back
        // into a density-independent number.
        textSize = DensityUtils.px2dip(context, getResources().getDimension(R.dimen.text_default_small_size));
        countTextSize = DensityUtils.px2dip(context, getResources().getDimension(R.dimen.text_default_extra_small_size));
        init(context);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        if(attrs != null){
            setCustomAttributes(attrs);
        }

        init(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        // Runs the three-argument constructor with defStyleAttr 0.
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * 设置自定义属性
     */
    private void setCustomAttributes(AttributeSet attrs) {
        // Values are read by their position in the styleable array, 0 through 8.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrTable.Styleable.MyEditText);
        maxLength = a.getInt(0, 200);
        minLines = a.getInt(1, 5);
        // 0 means no maximum; init sets maxLines only when it is non-zero.
        maxLines = a.getInt(2, 0);

        hint = a.getString(3);
        text = a.getString(4);

        // Without the attribute, the padding falls back to the ac_hor_margin dimension.
        paddingLeft = a.getDimensionPixelSize(6, (int) getResources().getDimension(R.dimen.ac_hor_margin));
        paddingRight = a.getDimensionPixelSize(7, (int) getResources().getDimension(R.dimen.ac_hor_margin));

        textSize = DensityUtils.px2dip(getContext(), a.getDimension(5, getResources().getDimension(R.dimen.text_default_small_size)));
        countTextSize = DensityUtils.px2dip(getContext(), a.getDimension(8, getResources().getDimension(R.dimen.text_default_extra_small_size)));

        a.recycle();
    }

    public void setHint(String hint) {
        // An empty or null hint is ignored, so this cannot clear a hint already set.
        if(!TextUtils.isEmpty(hint)){
            editText.setHint(hint);
        }
    }


    private void init(Context context) {
        View view = View.inflate(context, R.layout.myedittext, null);

        editText = (EditText) view.findViewById(R.id.editText);
        // minLines must be set by now, which is why the constructors read attributes before
        // calling init.
        editText.setMinLines(minLines);
        if(maxLines != 0){
            editText.setMaxLines(maxLines);
        }

        editText.setPadding(0, paddingLeft, 0, paddingRight);
        // Limits typed input, and also text passed to setText, to maxLength characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});   //控制长度

        countView = (TextView) view.findViewById(R.id.textCount);

        setTextSize(textSize);
        setText(text);
        setTextCountSize(countTextSize);
        // Counted after setText, so preset text shows at once, e.g. "abc" with max 200 gives
        // "3/200".
        int currentLength = editText.getText().toString().length();
        countView.setText(currentLength + "/" + maxLength);
        setHint(hint);

        //edittext字数改变
        editText.addTextChangedListener(new TextCountWatcher(this));

        addView(view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of Integer.MAX_VALUE >> 2, the largest size the measure spec holds,
        // lets the view take its full content height instead of the parent's limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setText(String text){
        // Empty or null text is ignored, so this cannot clear the field.
        if(!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
    }

    public void setTextSize(float textSize){
        editText.setTextSize(textSize);
    }

    public void setTextCountSize(float textSize){
        countView.setTextSize(textSize);
    }


    public Editable getText() {
        return editText.getText();
    }

    public void setEndable(boolean b) {
        editText.setEnabled(b);
    }
}
