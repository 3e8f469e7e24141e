/* Stand-in for the mini-app kernel's fragment manager type: how an app context shows its pages'
 * fragments in its activity. */
package com.alibaba.ariver.app.api.ui.fragment;

import com.alibaba.ariver.app.api.Page;

public interface IFragmentManager {
    /** Shows the page's fragment, above the ones shown before. */
    void pushPage(Page page);

    /** Takes the page's fragment away. */
    void removePage(Page page);
}
