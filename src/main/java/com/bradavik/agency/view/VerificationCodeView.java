/*
 * An EditText that takes digits, is capped at CODE_LENGTH characters, and calls its listener once
 * the text reaches that length. The constructor sets all of this up, so only the listener needs to
 * be given afterwards.
 */
package com.bradavik.agency.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A box for an SMS code of six digits; when the sixth digit is typed the code is handed on.
 */
public class VerificationCodeView extends EditText {

    public static final int CODE_LENGTH = 6;

    /** Gets the code once all its digits are typed. */
    public interface OnCodeFinishListener {
        void onComplete(String code);
    }

    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This shows a numeric keyboard.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from the layout, such as a maxLength attribute.
        // Longer pasted text is cut to six characters, so the length can reach six but never skip
        // past it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener fires on every edit that leaves six characters, so deleting a digit
                // and typing it again reports the code again. With no listener, the code is
                // dropped, and setting one later does not report text that is already complete.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }
}
