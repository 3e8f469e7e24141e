package com.milavan.wireless.cubex.js.exception;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.MilavanLog;

/**
 * Hands the errors of a CubeX scene's JS bridge, JS or Java side, to the scene's manager until
 * it is destroyed; the script's log lines go to the app log.
 */
public class CubeXJsExceptionHandler implements JSBridge.Builder.ExceptionHandler {

    public enum JS_ERROR_TYPE {
        JS_EXCEPTION,
        JAVA_EXCEPTION
    }

    public interface OnJsExecuteException {
        void onException(String error, JS_ERROR_TYPE type);
    }

    private volatile OnJsExecuteException listener;
    private final String sceneName;

    public CubeXJsExceptionHandler(OnJsExecuteException listener, String sceneName) {
        this.listener = listener;
        this.sceneName = sceneName;
    }

    @Override
    public void javaExceptionHandler(String e) {
        OnJsExecuteException current = listener;
        if (current != null) {
            current.onException(e, JS_ERROR_TYPE.JAVA_EXCEPTION);
        }
    }

    @Override
    public void jsExceptionHandler(String e) {
        OnJsExecuteException current = listener;
        if (current != null) {
            current.onException(e, JS_ERROR_TYPE.JS_EXCEPTION);
        }
    }

    /** The script's own log lines go to the app log under the scene's name. */
    @Override
    public void jsLogHandler(String log) {
        MilavanLog.d("CubeXJS_" + sceneName, log);
    }

    public void destroy() {
        listener = null;
    }
}
