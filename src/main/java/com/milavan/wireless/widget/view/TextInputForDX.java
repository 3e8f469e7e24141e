package com.milavan.wireless.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.milavan.wireless.R;

/**
 * The phone number field of a DinamicX page: an input that tells its callback the text after
 * every change; the page sets its colour, size, length and input type.
 */
public class TextInputForDX extends EditText {

    /** Told the whole text after each change. */
    public interface OnChangeCallback {
        void onChange(String text);
    }

    private OnChangeCallback onChangeCallback;

    public TextInputForDX(Context context) {
        this(context, null);
    }

    public TextInputForDX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.dx_phone_input);
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onChangeCallback != null) {
                    onChangeCallback.onChange(s.toString());
                }
            }
        });
    }

    public void setOnChangeCallback(OnChangeCallback onChangeCallback) {
        this.onChangeCallback = onChangeCallback;
    }

    /**
     * Colour, size (px), the longest text allowed, the input type (InputType flags) and the text
     * to start with.
     */
    public void setInputAttribute(int textColor, int textSize, int maxLength, int inputType, String text) {
        setTextColor(textColor);
        if (textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setInputType(inputType);
        setInputContent(text);
    }

    /** Shows the text with the cursor at its end (the callback hears it). */
    public void setInputContent(String text) {
        setText(text);
        if (text != null) {
            setSelection(length());
        }
    }
}
