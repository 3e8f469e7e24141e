// Stand-in for the maker's common service interfaces: the logger the init scheduler asks its
// service proxy for ("common_logger").
package com.alibaba.android.common;

public interface ILogger {
    void logd(String tag, String msg);

    void logi(String tag, String msg);

    void logw(String tag, String msg);

    void loge(String tag, String msg);

    void loge(String tag, String msg, Exception e);
}
