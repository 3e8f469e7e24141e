/* Stand-in for the mini-app V8 worker's extension point told of a script that failed to import (no V8 runs here). */
package com.alibaba.triver.triver_worker.v8worker.extension;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface V8ImportScriptErrorPoint extends Extension {

    void onLoadScriptError(Throwable throwable, String appId, String pluginId);
}
