/*
 * Base for JS bridge modules that offers one helper, call(). It runs a ResultExecutor on an
 * AsyncTask background thread and turns the outcome into a single response on the given
 * JsCallback. A null result, a false flag or any thrown exception all produce an error response.
 * Only a true flag yields success, with the result's map as the data.
 */
package com.milavan.wireless.crawler.js;

import android.os.AsyncTask;
import android.util.Pair;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.Map;

import com.milavan.wireless.components.crash.ExceptionReporter;
import unnamed.JsModule;
import unnamed.JsCallback;

public abstract class JsHybridBaseModule extends JsModule {
    /**
     * 通用结果执行方法
     */
    protected void call(final JsCallback callback, final ResultExecutor resultExecutor) {

        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // The callback is answered from this background thread, not from the main
                    // thread.
                    Pair<Boolean, Map> result = resultExecutor.execute();

                    if (result == null) {
                        //执行错误
                        callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        return null;
                    }

                    // A false flag discards result.second, so the JS side gets an error with null
                    // data.
                    if (!result.first) {
                        //执行错误
                        callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                    } else {
                        //成功
                        callback.respond(ProtocolHelper.getJsResponseData(true, result.second, JsResponseCodeType.CNJSResponseSuccess));
                    }

                } catch (Exception e) {
                    //上报第三方异常
                    ExceptionReporter.reportException(MilavanApplication.getInstance(), "CN_THIRD_PACKAGE_ERROR", e);
                    //执行错误
                    callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
                return null;
            }
        }.execute();
    }


    /**
     * Implementations run on call()'s background thread; returning null counts as failure, and on
     * success the Map becomes the response data.
     */
    public interface ResultExecutor {

        //默认异步执行
        Pair<Boolean, Map> execute();
    }
}
