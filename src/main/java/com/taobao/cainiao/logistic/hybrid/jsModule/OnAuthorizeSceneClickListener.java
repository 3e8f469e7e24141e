package com.taobao.cainiao.logistic.hybrid.jsModule;

import java.util.Map;

/**
 * Told of the outcome of an authorization request: granted or not per scene, or why it failed.
 */
public interface OnAuthorizeSceneClickListener {
    void onSuccess(Map<String, Boolean> resultMap);

    void onFail(String errorMsg);
}
