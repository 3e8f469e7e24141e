/*
 * Builds the body of a dialog with a title, text, a confirm button and a close icon by inflating a
 * fixed layout into itself and caching its child views. After construction, callers fill in the
 * texts and attach click handlers through the setters.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

/**
 *
 * 带有标题+logo的dialog layout
 *
 */

public class DialogWithHeadLogoLayout extends RelativeLayout {

    private ImageView mCloseIv;
    private TextView contentTv;
    private TextView mTitleTv;
    private TextView confirmBtn;


    public DialogWithHeadLogoLayout(Context context) {
        this(context, null, 0);
    }

    public DialogWithHeadLogoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.dialog_push_open_reward, this, true);
        confirmBtn = (TextView) findViewById(R.id.push_open_reward_btn);
        mCloseIv = (ImageView) findViewById(R.id.push_open_reward_dialog_close);
        contentTv = (TextView) findViewById(R.id.push_open_reward_content);
        mTitleTv = (TextView) findViewById(R.id.push_open_reward_title);
    }

    /**
     * The parameter order is title first, then content.
     */
    public void setContentAndTitleText(String title, String content){
        contentTv.setText(content);
        mTitleTv.setText(title);
    }

    public void setConfirmListener(View.OnClickListener listener){
        // A null listener is ignored rather than clearing one set before, and setCloseListener
        // follows the same rule.
        if (listener == null){
            return;
        }
        confirmBtn.setOnClickListener(listener);
    }

    public void setCloseListener(View.OnClickListener listener){
        if (listener != null){
            mCloseIv.setOnClickListener(listener);
        }
    }

}
