/* Stand-in for the mini-app V8 worker's extension point told of a message that failed to send (no V8 runs here). */
package com.alibaba.triver.triver_worker.v8worker.extension;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface V8SendMessageErrorPoint extends Extension {

    void onSendMessageException(String appId, Throwable throwable);
}
