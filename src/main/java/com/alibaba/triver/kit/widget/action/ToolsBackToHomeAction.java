/*
 * Provides a tools-style "back to home" button inflated from a layout. A click on its inner back
 * view records a "Backhome" event, always tagged as subpage, and then sends the page's app to its
 * home through go(). setPage keeps its own copy of the page for the click handler. setStyle swaps
 * the icon and the rounded background between dark and light drawables, and hide and show switch
 * the whole view between GONE and VISIBLE.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.action.IHideableAction;

public class ToolsBackToHomeAction extends PriAction implements IHideableAction {

    private View mView;
    private Page page;
    private ImageView mIcon;
    private View backView;

    @Override
    public View inflateView(Context context) {
        if (mView == null) {
            // The view is built once, and later calls return the same instance.
            mView = View.inflate(context, R.layout.triver_tool_back_to_home, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            );
            mView.setLayoutParams(layoutParams);

            backView = mView.findViewById(R.id.triver_back_view);
            // Only the inner back view reacts to clicks, not the whole container.
            backView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.trackClickEvent(page, "Backhome", new Pair<String, String>("miniapp_object_type", "subpage"));
                        // Without a page the click only records the event.
                        if (page != null) {
                            page.getApp().go();
                        }
                    }
                });

            mIcon = (ImageView) mView.findViewById(R.id.back_icon);
        }
        return mView;
    }

    @Override
    public void setPage(Page page) {
        // The page goes to the parent as well and is then kept locally for the click handler.
        super.setPage(page);
        this.page = page;
    }

    @Override
    public void setStyle(String style) {
        super.setStyle(style);
        // Each view is null-checked, so styling before inflation changes nothing.
        if (mIcon != null) {
            mIcon.setImageResource(isDarkStyle(style) ? R.drawable.triver_tools_back_to_home_dark : R.drawable.triver_tools_back_to_home_light);
        }
        if (backView != null) {
            backView.setBackgroundResource(isDarkStyle(style) ? R.drawable.triver_round_border_back_dark : R.drawable.triver_round_border_back);
        }
    }

    @Override
    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }
}
