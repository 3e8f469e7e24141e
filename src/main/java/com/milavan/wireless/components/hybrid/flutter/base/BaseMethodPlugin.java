/*
 * Routes Dart method calls to subclass code on one channel per module. registerWith keeps the
 * engine, opens the channel on the engine's binary messenger, rejects calls with an empty method
 * name and wraps the rest in a MethodCallWrapper for the abstract onMethodCall. A subclass may
 * pass slow work to call, which runs an Executor on the Coordinator and turns its Pair into a
 * ProtocolHelper response map. A null result or a false flag gives a failure payload, a true flag
 * gives success with the map as data, and a thrown exception is reported and sent back as a
 * channel error.
 */
package com.milavan.wireless.components.hybrid.flutter.base;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.TaggedRunnable;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Base for Dart-to-native calls, one channel per module, named prefix plus moduleName, e.g.
 * "com.milavan.wireless.flutter/chat".
 */
public abstract class BaseMethodPlugin {
    private static final String NAME_SPACE = "com.milavan.wireless.flutter/";

    /**
     * Set only by registerWith, so it is null until registration succeeds.
     */
    protected FlutterEngine mFlutterEngine;

    public void registerWith(FlutterEngine engine) {
        if (engine == null) {
            return;
        }

        mFlutterEngine = engine;
        MethodChannel methodChannel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), name());
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                if (TextUtils.isEmpty(call.method)) {
                    // Answered here so subclasses never see an empty method name; the error code
                    // is null.
                    result.error(null, "method name is null", null);
                    return;
                }

                BaseMethodPlugin.this.onMethodCall(call.method, new MethodCallWrapper(call, result));
            }
        });
    }

    protected Activity getActivity() {
        // Taken from FlutterBoost's current activity rather than from the engine.
        return FlutterBoost.instance().currentActivity();
    }

    private String name() {
        return NAME_SPACE + moduleName();
    }

    protected abstract String moduleName();

    public abstract void onMethodCall(String method, MethodCallWrapper call);

    protected void call(final MethodCallWrapper wrapper, final Executor executor) {
        Coordinator.getInstance().submit(new TaggedRunnable("flutter-call") {
            @Override
            public void run() {
                try {
                    Pair<Boolean, Map> response = executor.execute();
                    // A null result and a false flag both reply through success with a failure
                    // payload, not through error, so Dart must check the payload itself.
                    if (response == null) {
                        wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "")));
                        return;
                    }

                    if (!response.first) {
                        wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "")));
                        return;
                    }

                    wrapper.success(ProtocolHelper.getResponseData(true, response.second, null));
                } catch (Exception e) {
                    ExceptionReporter.report(MilavanApplication.getInstance(), "FLUTTER_EXCEPTION", e);
                    // The stack trace array goes to Dart as the error details, after the exception
                    // is reported under "FLUTTER_EXCEPTION".
                    wrapper.error(null, e.getMessage(), e.getStackTrace());
                }
            }
        });
    }

    /**
     * execute runs inside the Coordinator task; first is the success flag and second is the data
     * map sent back on success.
     */
    public interface Executor {
        Pair<Boolean, Map> execute();
    }
}
