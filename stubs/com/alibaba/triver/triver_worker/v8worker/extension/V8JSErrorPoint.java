/* Stand-in for the mini-app V8 worker's extension point told of a JS exception (no V8 runs here). */
package com.alibaba.triver.triver_worker.v8worker.extension;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface V8JSErrorPoint extends Extension {

    void onException(String exception, String appId, String pluginId);
}
