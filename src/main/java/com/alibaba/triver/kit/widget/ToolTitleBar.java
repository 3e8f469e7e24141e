/*
 * Adapts PriTitleBar to tool pages. Once the parent has bound a page, it makes the app name
 * visible and shows the logo only when the page's navigation bar config asks for it. On pages that
 * are neither home nor tab pages, it swaps the back action for a back-to-home action. It works
 * through the titleView and page fields it inherits.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.action.IAppLogoAction;
import com.alibaba.triver.kit.api.widget.action.IAppNameAction;
import com.alibaba.triver.kit.api.widget.action.IBackableAction;
import com.alibaba.triver.kit.widget.action.ToolsBackToHomeAction;

public class ToolTitleBar extends PriTitleBar {
    public ToolTitleBar(View view) {
        super(view);
    }

    public ToolTitleBar(Context context) {
        super(context);
    }

    @Override
    public void bindPage(Page page) {
        super.bindPage(page);

        IAppNameAction appName = titleView.getAction(IAppNameAction.class);
        if (appName != null) {
            appName.setNameVisibility(View.VISIBLE);
        }

        IAppLogoAction titleLogo = titleView.getAction(IAppLogoAction.class);
        if (titleLogo != null) {
            // A null config or a null showLogo counts as false, so the logo is GONE unless
            // showLogo is true.
            Boolean showLogo = (this.page.getNavigationBarConfig() == null || this.page.getNavigationBarConfig().showLogo == null ? false : this.page.getNavigationBarConfig().showLogo);
            titleLogo.setLogoVisibility(showLogo ? View.VISIBLE : View.GONE);
        }
        ensureBackToHomeAction();
    }

    @Override
    public boolean ensureBackToHomeAction() {
        // With no bound page, or on a home or tab page, the bar stays as it is and false is
        // returned.
        if (this.page == null || this.page.isHomePage() || this.page.isTabPage()) {
            return false;
        }
        IBackableAction backableAction = titleView.getAction(IBackableAction.class);
        if (backableAction != null) {
            // Only the first IBackableAction found is removed.
            titleView.removeAction((Action) backableAction);
        }
        ToolsBackToHomeAction backToHomeAction = titleView.getAction(ToolsBackToHomeAction.class);
        // Reused when already on the bar, so repeated calls add no second copy; show is called
        // either way.
        if (backToHomeAction == null) {
            backToHomeAction = new ToolsBackToHomeAction();
            backToHomeAction.setPage(this.page);
            titleView.addLeftAction(backToHomeAction);
        }

        backToHomeAction.show();
        return true;
    }
}
