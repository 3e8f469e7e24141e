/*
 * Shows the mini app's logo and name in a badge. Tapping the badge sends the app to its home
 * through go() and records a "MiniappIconNav" click tagged as index or subpage. The badge is built
 * once in inflateView, and setPage fills it from the page's app, so inflateView must run before
 * setPage.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.action.IHideableAction;
import com.alibaba.triver.kit.api.widget.action.IHomeAction;
import com.alibaba.triver.kit.widget.PubIndexBadge;

public class PubHomeAction extends Action implements IHideableAction, IHomeAction {

    private PubIndexBadge    badge;
    private Page             page;

    @Override
    public void setPage(Page page) {
        this.page = page;
        // badge is used without a null check, so calling setPage before inflateView fails.
        badge.setData(this.page.getApp().getAppLogo(), this.page.getApp().getAppName());
    }

    @Override
    public View inflateView(Context context) {
        if (badge == null) {
            badge = new PubIndexBadge(context);
            badge.setContentDescription("回首页");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dip2px(context, 30));
            layoutParams.setMargins(CommonUtils.dip2px(context, 11.5f), 0, 0, 0);
            badge.setLayoutParams(layoutParams);

            badge.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The page is used unchecked, so setPage must have run before the
                            // first click.
                            page.getApp().go();
                            CommonUtils.trackClickEvent(page, "MiniappIconNav", new Pair<String, String>("miniapp_object_type", page.isHomePage() ? "index" : "subpage"));
                        }
                    });
        }

        return badge;
    }

    @Override
    public void hide() {
        if (badge != null) {
            // GONE takes the badge out of the layout instead of leaving an empty gap.
            badge.setVisibility(View.GONE);
        }
    }
}
