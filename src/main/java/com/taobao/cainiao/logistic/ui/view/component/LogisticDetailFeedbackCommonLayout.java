/*
 * Feedback entry panel: a text field capped at 200 characters, a counter of remaining characters,
 * and a submit button that hides the panel and keyboard, then hands the text to the listener.
 * show() makes the panel visible again, focuses the field and asks for the keyboard. getContent
 * reads the current text at any time, including after submit, since the field is never cleared.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

/**
 * 自定义反馈卡片的常规填入部分
 */
public class LogisticDetailFeedbackCommonLayout extends RelativeLayout {

    private Context mContext;

    private EditText mCommonEdit;
    private TextView mFontCountTv;
    private Button submitBtn;
    private onFinishListener mOnFinishListener;

    /**
     * One limit feeds both the length filter and the counter, so changing it keeps the two in
     * step.
     */
    private final int maxLength = 200;

    public LogisticDetailFeedbackCommonLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailFeedbackCommonLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailFeedbackCommonLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    protected void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.milavan_logistic_detail_card_feedback_common, this);
        mCommonEdit = (EditText) findViewById(R.id.poster_common);
        mFontCountTv = (TextView) findViewById(R.id.poster_common_font_count);
        submitBtn = (Button) findViewById(R.id.anonymous_common_submit);
        // LengthFilter blocks input past the limit and truncates longer pasted text to fit.
        InputFilter[] filter = {new InputFilter.LengthFilter(maxLength)};
        // The counter starts at the full limit, which matches an empty field.
        mFontCountTv.setText(String.valueOf(maxLength));
        mCommonEdit.setFilters(filter);
        mCommonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows characters left: with 35 typed, it shows 200 - 35 = 165. The filter keeps
                // it from going below zero.
                int length = mCommonEdit.length();
                mFontCountTv.setText(String.valueOf(maxLength-length));
            }
        });
        submitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is hidden before the listener is called, so the listener runs with the
                // panel already gone.
                setVisibility(GONE);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null){
                    imm.hideSoftInputFromWindow(mCommonEdit.getWindowToken(), 0);
                }
                // The listener is optional. Without one, submit only hides the panel and keyboard.
                if(mOnFinishListener != null){
                    mOnFinishListener.finish(mCommonEdit.getText().toString());
                }
            }
        });
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnFinishListener(onFinishListener onFinishListener) {
        this.mOnFinishListener = onFinishListener;
    }

    public void show(){
        setVisibility(VISIBLE);
        // The field is made focusable in touch mode before requestFocus, so the focus request and
        // the keyboard target this field.
        mCommonEdit.setFocusableInTouchMode(true);
        mCommonEdit.setFocusable(true);
        mCommonEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.showSoftInput(mCommonEdit, 0);
        }
    }

    public String getContent(){
        // Both the null and the empty case return an empty string, so callers never get null.
        if(mCommonEdit == null
                || TextUtils.isEmpty(mCommonEdit.getText())){
            return "";
        }
        else{
            return mCommonEdit.getText().toString();
        }
    }

    public void setHint(String hint){
        mCommonEdit.setHint(hint);
    }

    /**
     * Called on submit with the field's text, which may be empty.
     */
    public interface onFinishListener{
        public void finish(String content);
    }
}
