/* Stand-in for the mini-app kit's push-page extension point: lets the host open a page or switch a
 * tab its own way; true when it did. None is registered here unless the app registers one. */
package com.alibaba.triver.kit.api.point;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.TinyApp;

public interface PushPagePoint extends Extension {
    boolean pushPage(Page page, JSONObject pageInfo);

    boolean switchTab(TinyApp app, String url);
}
