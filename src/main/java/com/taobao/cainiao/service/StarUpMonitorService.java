package com.taobao.cainiao.service;

import com.taobao.cainiao.service.base.CommonService;

import java.util.HashMap;

/**
 * Timings of one logistics detail page start, from create to the first drawn page; implemented by
 * StarUpMonitorImpl and reached by name through the service managers.
 */
public interface StarUpMonitorService extends CommonService {
    void pageOnCreateTime();

    void pageStarRequestTime();

    void pageRequestCallbackTime(boolean status);

    void pageInvokeJSTime(String jsEngineType);

    void pageInvokeJSCallbackTime();

    void pageUIDrawFinishTime(boolean isEmptyPage, HashMap<String, String> drawFinishConsumeTimeInfoMap);

    /** Forgets this page's timings, so that the next page start is reported again. */
    void cleanDataInLifeCycle();
}
