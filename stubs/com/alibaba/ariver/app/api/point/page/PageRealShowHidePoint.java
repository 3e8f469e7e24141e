/* Stand-in for the mini-app kernel's extension point type: a page really came into view or left it. */
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageRealShowHidePoint extends Extension {
    void onPageRealShow(Page page);

    void onPageRealHide(Page page);
}
