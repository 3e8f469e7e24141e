/* Stand-in for the mini-app kernel's page error view type: shows a page's load error (its text, code,
 * message and key message) over the page, hides it, and says whether error pages are shown. */
package com.alibaba.ariver.app.api.ui;

import com.alibaba.ariver.app.api.Page;

public interface ErrorView {
    void showErrorView(Page page, String error, int errorCode, String errorMsg, String keyMsg);

    void hideErrorView(Page page);

    boolean enableShowErrorPage();
}
