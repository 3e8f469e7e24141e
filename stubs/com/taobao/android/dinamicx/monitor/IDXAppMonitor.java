// Stand-in for DinamicX (template renderer): the monitor that the app hands the engine for its counters.
package com.taobao.android.dinamicx.monitor;

public interface IDXAppMonitor {
}
