package com.milavan.commonlibrary.miniapp.alipaymini.extension.mtop;

import java.io.Serializable;
import java.util.Map;

/**
 * A gateway call that a mini-app page asks for: the API and version, how it is sent, its headers
 * and parameters.
 */
public class Request {

    public enum RequestType {
        GET, POST
    }

    private final String apiName;
    private final String version;
    private boolean needEcode;
    private boolean needSession;
    private boolean needWua;
    private RequestType type = RequestType.POST;
    private Map<String, String> headers;
    private Map<String, Serializable> parameters;
    private String jsonType;

    public Request(String apiName, String version) {
        this.apiName = apiName;
        this.version = version;
    }

    public String getApiName() {
        return apiName;
    }

    public String getVersion() {
        return version;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public boolean isNeedWua() {
        return needWua;
    }

    public void setNeedWua(boolean needWua) {
        this.needWua = needWua;
    }

    public RequestType getType() {
        return type;
    }

    public void setType(RequestType type) {
        this.type = type;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, Serializable> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Serializable> parameters) {
        this.parameters = parameters;
    }

    public String getJsonType() {
        return jsonType;
    }
}
