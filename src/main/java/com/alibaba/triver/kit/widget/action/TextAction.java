/*
 * Wraps a text button inflated from a layout. The caller sets its label and click handler, and the
 * style chooses between black text on a dark border and white text on a light border.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.widget.Action;

public class TextAction extends Action {

    protected TextView mTextView;
    private View mView;

    @Override
    public View inflateView(Context context) {
        if (mView == null) {
            mView = View.inflate(context, R.layout.triver_menu_layout, null);
            mTextView = (TextView) mView.findViewById(R.id.menu_button);
        }
        return mView;
    }

    public void setTextAndListener(int textId, View.OnClickListener onClickListener
    ) {
        // Before inflateView the text view is null, so the call is dropped rather than deferred.
        if (mTextView != null) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(textId);
            mTextView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setStyle(String style) {
        super.setStyle(style);
        if (mTextView != null) {
            // A dark style gives black text and the dark border; any other style gives white text
            // and the light border.
            mTextView.setTextColor(isDarkStyle(style) ? Color.BLACK : Color.WHITE);
            mTextView.setBackgroundResource(isDarkStyle(style) ? R.drawable.triver_round_border_dark : R.drawable.triver_round_border);
        }

    }
}
