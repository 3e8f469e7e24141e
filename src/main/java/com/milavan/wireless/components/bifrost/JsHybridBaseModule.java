/*
 * Base for the script-bridge modules, providing a helper that runs work off the calling thread and
 * turns its outcome into a bridge response.
 */
package com.milavan.wireless.components.bifrost;

import android.util.Pair;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.Map;

import unnamed.ErrorReporter;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import unnamed.JsCallback;
import com.milavan.wireless.concurrent.TaggedRunnable;
import unnamed.TaskExecutor;

public abstract class JsHybridBaseModule extends BaseHybridModule {

    /**
     * `first` is the success flag; `second` is the data sent back, and is used only when `first`
     * is true.
     */
    public interface CallExecutor {
        Pair<Boolean, Map> execute();
    }

    /**
     * Posts the executor to TaskExecutor. A null pair or a false flag yields an error response
     * with no data, and a true flag yields success carrying `second`. An exception is reported
     * under "CN_JSCONTEXT_ERROR" before an error response is sent.
     */
    protected void call(final JsCallback callback, final CallExecutor executor) {
        TaskExecutor.getInstance().postAsync(new TaggedRunnable("async-call-to-js") {
            @Override
            public void run() {
                try {
                    Pair<Boolean, Map> pair = executor.execute();
                    if (pair == null) {
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null,
                                JsResponseCodeType.CNJSResponseError));
                    } else {
                        if (!pair.first) {
                            callback.invoke(ProtocolHelper.getJsResponseData(false, null,
                                    JsResponseCodeType.CNJSResponseError));
                            return;
                        }
                        callback.invoke(ProtocolHelper.getJsResponseData(true, pair.second,
                                JsResponseCodeType.CNJSResponseSuccess));
                    }
                } catch (Exception e) {
                    // report jscontext exception
                    ErrorReporter.report(MilavanApplication.getInstance(),
                            "CN_JSCONTEXT_ERROR", e);
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null,
                            JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }

}
