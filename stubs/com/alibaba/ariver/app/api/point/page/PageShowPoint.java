/* Stand-in for the mini-app kernel's extension point type: a page was shown. */
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageShowPoint extends Extension {
    void onPageShow(Page page, JSONObject params);
}
