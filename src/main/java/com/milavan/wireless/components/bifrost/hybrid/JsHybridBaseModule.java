package com.milavan.wireless.components.bifrost.hybrid;

import android.os.AsyncTask;
import android.util.Pair;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.JsCallback;

/**
 * The base of the app's bridge modules: call() runs a piece of work off the JS thread and answers
 * the script with its result, as the older bridge's JsHybridBaseModule does.
 */
public abstract class JsHybridBaseModule extends BaseHybridModule {

    /** A callback that drops the answer, for calls whose outcome the page does not wait for. */
    protected static final JsCallback IGNORE_JS_CALLBACK = new JsCallback() {
        @Override
        public void invoke(Map map) {
        }
    };

    public interface Executor {
        Pair<Boolean, Map> execute();
    }

    protected void call(final JsCallback callback, final Executor executor) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Pair<Boolean, Map> pair = executor.execute();
                    if (pair == null || !pair.first) {
                        callback.invoke(ProtocolHelper.getJsResponseData(false, null,
                                JsResponseCodeType.CNJSResponseError));
                        return;
                    }
                    callback.invoke(ProtocolHelper.getJsResponseData(true, pair.second,
                            JsResponseCodeType.CNJSResponseSuccess));
                } catch (Exception e) {
                    ErrorReporter.report(MilavanApplication.getInstance(), "CN_JSCONTEXT_ERROR", e);
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null,
                            JsResponseCodeType.CNJSResponseError));
                }
            }
        });
    }
}
