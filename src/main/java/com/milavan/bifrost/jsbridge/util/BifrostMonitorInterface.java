package com.milavan.bifrost.jsbridge.util;

/**
 * The stages of a bridge's start, in order, told to a performance monitor.
 */
public interface BifrostMonitorInterface {

    void startJsBridgeBuild();

    void jsContextStartInit();

    void jsContextInitComplete();

    void startEvaluateJS();

    void evaluateJSLoad();

    void initJSManagerComplete();

    void initOtherHybridManagerComplete();

    void bifrostInitSuccessCallback();
}
