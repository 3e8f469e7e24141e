/* Stand-in for the Triver app-info storage (an engine): the answer of an app-info request. */
package com.alibaba.triver.center;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface AppInfoCallBack {
    void onSuccess(List<AppModel> apps);

    void onError(String errorCode, String errorMessage, JSONObject extraMsg);
}
