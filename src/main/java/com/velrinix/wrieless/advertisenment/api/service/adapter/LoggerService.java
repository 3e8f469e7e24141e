package com.velrinix.wrieless.advertisenment.api.service.adapter;

/**
 * The log the app hands the ad engine (Configuration.setLogger).
 */
public interface LoggerService {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);
}
