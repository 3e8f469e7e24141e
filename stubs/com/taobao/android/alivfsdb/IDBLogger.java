/* Stand-in for the database SDK's statistics sink that an app may set on DbStats.logger (none is set here). */
package com.taobao.android.alivfsdb;

import java.util.List;
import java.util.Map;

public interface IDBLogger {

    void commitSuccess(String module, String op, String msg);

    void commitFail(String module, String op, String msg, String errorCode, String errorMsg);

    void register(String module, String stat, List<String> measurements, List<String> dimensions);

    void commit(String module, String type, Map dimensions, Map metrics);
}
