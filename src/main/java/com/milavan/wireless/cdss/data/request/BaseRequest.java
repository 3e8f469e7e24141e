package com.milavan.wireless.cdss.data.request;

import java.io.Serializable;

import com.milavan.wireless.cdss.CDSSContext;

public class BaseRequest<T extends BaseRequestContent> implements Serializable {

    public final String protocol = "csp";
    public final String version = "1.0";
    public final String app_version;
    public T content;

    public BaseRequest(T content) {
        // app_version is copied from CDSSContext once, at construction, so later changes to it do
        // not reach existing requests.
        app_version = CDSSContext.appVersion;
        this.content = content;
    }

}
