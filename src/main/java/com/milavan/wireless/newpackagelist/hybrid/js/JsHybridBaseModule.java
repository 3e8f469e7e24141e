/*
 * Base for the hybrid bridge modules in this package, adding a helper that runs a unit of work off
 * the calling thread and turns its outcome into a bridge response. Subclasses supply a
 * PairExecutor whose Pair holds a success flag and the extra data map.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.os.AsyncTask;
import android.util.Pair;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.Map;

import unnamed.CrashReporter;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;

public abstract class JsHybridBaseModule extends BaseHybridModule {
    public interface PairExecutor {
        Pair<Boolean, Map> execute();
    }

    /**
     * The executor runs in AsyncTask.doInBackground, and respond is called from that worker thread
     * too. A null pair or first == false yields CNJSResponseError with no data; a thrown exception
     * is first sent to CrashReporter under CN_JSCONTEXT_ERROR, then gets the same error reply.
     */
    protected void call(final JsCallback callback, final PairExecutor executor) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Pair<Boolean, Map> pair = executor.execute();
                    if (pair == null) {
                        callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                    } else {
                        if (!pair.first) {
                            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        } else {
                            callback.respond(ProtocolHelper.getJsResponseData(true, pair.second, JsResponseCodeType.CNJSResponseSuccess));
                        }
                    }
                } catch (Exception e) {
                    CrashReporter.reportException(MilavanApplication.getInstance(), "CN_JSCONTEXT_ERROR", e);
                    callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
                return null;
            }
        }.execute();
    }
}
