/* Stand-in for the mini-app kernel's monitor, served through RVProxy: errors and flow points go to the log (no monitor server here). */
package com.alibaba.ariver.app.api.monitor;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

@DefaultImpl("com.alibaba.ariver.app.api.monitor.LogRVMonitor")
public interface RVMonitor extends Proxiable {

    void error(Page page, String type, String code, String msg, Map<String, ?> ext, Map<String, ?> extra);

    void errorLog(String event, String msg, String type, String appId, String pageUrl, Map<String, ?> data);

    void flowLog(String event, String msg, String type, String appId, String pageUrl, Map<String, ?> data);
}
