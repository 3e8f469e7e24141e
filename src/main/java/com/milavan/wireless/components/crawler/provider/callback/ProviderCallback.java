package com.milavan.wireless.components.crawler.provider.callback;

import java.util.List;
import java.util.Map;

/**
 * Told the logistics detail the crawler script found: the goods info, the trace (each step a map),
 * and both together; onFinish alone, with an empty list, when nothing was found in time.
 */
public interface ProviderCallback {
    void onFinishGoodInfo(Map map);

    void onFinishAllData(List<Map> list, Map map);

    void onFinish(List list);
}
