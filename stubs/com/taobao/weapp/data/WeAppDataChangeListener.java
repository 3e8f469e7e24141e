/* Stand-in for the WeApp engine's data-change listener: hears a data pool key get new data. */
package com.taobao.weapp.data;

import java.util.Map;

public interface WeAppDataChangeListener {
    void onDataChange(Map<String, Object> params, Map<String, Object> data);
}
