package com.milavan.log;

/**
 * The sink that MilavanLog hands each call to once setLogInterface installs it.
 */
public interface MilavanLogInterface {

    void d(String tag, String subTag, String message);

    void i(String tag, String subTag, String message);

    void w(String tag, String subTag, String message);

    void e(String tag, String subTag, String message);

    void e(String tag, String subTag, String message, Throwable tr);
}
