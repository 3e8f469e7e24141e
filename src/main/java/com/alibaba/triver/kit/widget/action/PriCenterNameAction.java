/*
 * Shows the app name as a single-line title that fires a "titleClick" event on the page's app when
 * tapped. attachPage keeps the app only through a WeakReference, so the title never holds the app
 * in memory. If the app has been collected, or no page with an app was attached, taps do nothing.
 * setName and setStyle only work after getView has created the TextView.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.action.IAppNameAction;

import java.lang.ref.WeakReference;

public class PriCenterNameAction extends Action implements IAppNameAction {
    private WeakReference<TinyApp> tinyAppRef;
    private TextView mTextView;

    @Override
    public View getView(Context context) {
        if (this.mTextView == null) {
            this.mTextView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            this.mTextView.setLayoutParams(layoutParams);
            this.mTextView.setPadding(CommonUtils.dip2px(context, 9.0f), 0, 0, 0);
            this.mTextView.setLines(1);
            this.mTextView.setMaxLines(1);
            // The title is held to one line of at most 24 ems and ends in an ellipsis when longer.
            this.mTextView.setMaxEms(24);
            this.mTextView.setEllipsize(TextUtils.TruncateAt.END);
            this.mTextView.setTextColor(context.getResources().getColor(android.R.color.white));
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text size is 18 dp rather than sp and
            // ignores the user's font scale.
            this.mTextView.setTextSize(1, 18.0f);
            this.mTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Both the reference and its referent are checked; a reference cleared by
                    // garbage collection returns null.
                    if (PriCenterNameAction.this.tinyAppRef != null && PriCenterNameAction.this.tinyAppRef.get() != null) {
                        ((TinyApp) PriCenterNameAction.this.tinyAppRef.get()).fireEvent("titleClick", null);
                    }
                }
            });
        }
        return this.mTextView;
    }

    @Override
    public void setName(String str) {
        if (this.mTextView != null) {
            this.mTextView.setText(str);
        }
    }

    @Override
    public void setStyle(String str) {
        if (this.mTextView != null) {
            // The dark style gives black text (0xFF000000); any other style returns to the white
            // used at creation.
            this.mTextView.setTextColor(isDarkStyle(str) ? -16777216 : -1);
        }
    }

    @Override
    public void setNameColor(int i) {
    }

    @Override
    public void attachPage(Page page) {
        super.attachPage(page);
        // A null page, or a page without an app, leaves any earlier reference in place.
        if (page != null && page.getApp() != null) {
            this.tinyAppRef = new WeakReference<>(page.getApp());
        }
    }
}
