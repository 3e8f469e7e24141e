/*
 * Provides an inflated back-to-home control that records a click and then sends the attached
 * page's app to its home page. The listener reads the stored page at tap time, so attachPage can
 * run before or after getView. setStyle recolours the label and background, and hide and show
 * switch the whole view between GONE and VISIBLE.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.action.IHideableAction;

public class PriBackToHomeAction extends PriAction implements IHideableAction {
    private Page page;
    private View backView;
    private TextView mTextView;
    private View mView;

    @Override
    public View getView(Context context) {
        if (this.mView == null) {
            this.mView = View.inflate(context, R.layout.triver_back_to_home, null);
            // -2 is WRAP_CONTENT for the width and -1 is MATCH_PARENT for the height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
            this.mView.setLayoutParams(layoutParams);
            this.backView = this.mView.findViewById(R.id.triver_back_view);
            this.backView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tracking runs before the null check, so the click is recorded even with no
                    // page attached, and it is always tagged "subpage".
                    CommonUtils.trackClick(PriBackToHomeAction.this.page, "Backhome", new Pair<String, String>("miniapp_object_type", "subpage"));
                    if (PriBackToHomeAction.this.page != null) {
                        PriBackToHomeAction.this.page.getApp().backToHomePage();
                    }
                }
            });
            this.mTextView = (TextView) this.mView.findViewById(R.id.triver_text);
        }
        return this.mView;
    }

    @Override
    public void attachPage(Page page) {
        super.attachPage(page);
        this.page = page;
    }

    @Override
    public void setStyle(String str) {
        // The superclass styling runs first; the local views are styled only if getView has
        // already created them.
        super.setStyle(str);
        if (this.mTextView != null) {
            // -16777216 is opaque black (0xFF000000) and -1 is opaque white, so the dark style
            // gives black text.
            this.mTextView.setTextColor(isDarkStyle(str) ? -16777216 : -1);
        }
        if (this.backView != null) {
            this.backView.setBackgroundResource(isDarkStyle(str) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
        }
    }

    @Override
    public void hide() {
        if (this.mView != null) {
            // GONE takes the control out of layout, so neighbouring actions take back its space.
            this.mView.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (this.mView != null) {
            this.mView.setVisibility(View.VISIBLE);
        }
    }
}
