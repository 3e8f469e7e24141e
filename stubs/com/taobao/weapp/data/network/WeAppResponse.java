/* Stand-in for the WeApp engine's gateway answer: its code and message, the data object and its JSON. */
package com.taobao.weapp.data.network;

import java.util.Map;

public class WeAppResponse {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private Map<String, Object> data;
    private String jsonData;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /** The data object as JSON text. */
    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
