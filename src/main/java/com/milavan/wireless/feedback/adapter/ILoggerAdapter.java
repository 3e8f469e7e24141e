package com.milavan.wireless.feedback.adapter;

/**
 * Where the feedback module's log goes; the app gives one through Config.setLoggerAdapter.
 */
public interface ILoggerAdapter {
}
