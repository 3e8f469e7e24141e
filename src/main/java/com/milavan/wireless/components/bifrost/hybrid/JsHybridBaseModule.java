/*
 * Abstract base for bridge modules that supplies a no-op callback and a call helper, which runs an
 * Executor inside a posted Coordinator task and turns its outcome into one JS reply. A null Pair
 * or a false first becomes CNJSResponseError. A true first sends second as the data. Any exception
 * is reported to ExceptionReporter under "CN_JSCONTEXT_ERROR" and then answered as an error.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.util.Pair;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.TaggedRunnable;

import java.util.Map;

import unnamed.JsCallback;

public abstract class JsHybridBaseModule extends BaseHybridModule {

    /** A callback that drops the answer, for calls whose outcome the page does not wait for. */
    protected static final JsCallback IGNORE_JS_CALLBACK = new JsCallback() {
        @Override
        public void invoke(Map map) {
        }
    };

    /**
     * Unit of work for call: first says whether it succeeded, and second is the map sent to JS;
     * second is ignored when first is false.
     */
    public interface Executor {
        Pair<Boolean, Map> execute();
    }

    /**
     * CallBack 的调用封装如下。
     * 提供一个 CallBack JsCallback 和 Executor。 execute 返回一个 Pair。
     */
    protected void call(final JsCallback callback, final Executor executor) {
        // Both the executor and the reply run inside the posted runnable, not directly in call.
        Coordinator.getInstance().postWork(new TaggedRunnable("async-call-to-js") {
            @Override
            public void run() {
                try {
                    Pair<Boolean, Map> result = executor.execute();

                    if (result == null) {
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        return;
                    }

                    // result.first is an unboxed Boolean, so a null first throws here and is
                    // reported through the catch block.
                    if (!result.first) {
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        return;
                    }

                    // For example, Pair(true, {"id":1}) reaches JS as success carrying that map
                    // with CNJSResponseSuccess.
                    callback.invoke(ProtocolHelper.getJsResponseData(true, result.second, JsResponseCodeType.CNJSResponseSuccess));
                } catch (Exception e) {
                    ExceptionReporter.report(MilavanApplication.getInstance(), "CN_JSCONTEXT_ERROR", e);
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }
}
