package com.taobao.update.datasource.logger;

/**
 * A log of the update flows, one per tag (see UpdateLogger).
 */
public interface Log {
    int v(String info);

    int d(String info);

    int i(String info);

    int w(String info);

    int w(String info, Throwable e);

    int e(String info);

    int e(String info, Throwable e);
}
