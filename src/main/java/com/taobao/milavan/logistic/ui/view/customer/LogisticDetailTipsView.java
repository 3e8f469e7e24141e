/*
 * Shows a single line of tip text with a caller-supplied click action, hiding itself when there is
 * no entity or no text.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;

import unnamed.TipsViewEntity;

public class LogisticDetailTipsView extends FrameLayout {

    private TextView tipsTextView;

    private Context mContext;

    public LogisticDetailTipsView(Context context) {
        this(context, null);
    }

    public LogisticDetailTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_tips_layout, this);
        // Looked up once after inflation and reused by every setData call.
        tipsTextView = (TextView) findViewById(R.id.tips_content_textview);
    }

    public void setData(TipsViewEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.showText)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // Selection lets a marquee ellipsize, if the layout sets one, scroll without focus.
        tipsTextView.setSelected(true);
        tipsTextView.setText(entity.showText);

        // Replaces any listener from an earlier call; a null clickListener on the entity clears
        // it.
        setOnClickListener(entity.clickListener);
    }

}
