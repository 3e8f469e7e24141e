package com.brinoro.export;

/**
 * The uploader's log: whether a priority (1 verbose, 2 debug, 4 info, 8 warn, 16 error) is written,
 * and writing one line at a priority.
 */
public interface IUploaderLog {

    boolean isEnabled(int priority);

    int a(int priority, String tag, String msg, Throwable e);
}
