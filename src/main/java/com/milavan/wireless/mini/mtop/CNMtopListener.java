/*
 * Callback that receives either the parsed response or a return code and message, each with
 * headers that may be null.
 */
package com.milavan.wireless.mini.mtop;

import java.util.List;
import java.util.Map;

public interface CNMtopListener<T extends CNMiniMtopResponse> {
    public void onSuccess(T mtopResponse, Map<String, List<String>> headerFields);

    public void onFail(String retCode, String retMsg, Map<String, List<String>> headerFields);
}
