/* Stand-in for the mini-app kernel's extension point type: a page was hidden. */
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageHidePoint extends Extension {
    void onPageHide(Page page);
}
