/*
 * Generic request envelope with fixed protocol and version fields plus a typed content payload.
 */
package com.milavan.wireless.cdss.protocol.request;

import com.milavan.wireless.cdss.data.request.BaseRequestContent;

import java.io.Serializable;

import unnamed.CdssConfig;

public class BaseRequest<T extends BaseRequestContent> implements Serializable{

    public final String protocol = "csp";

    public final String version = "1.0";

    /**
     * Copied from CdssConfig each time a request is constructed.
     */
    public final String app_version = CdssConfig.appVersion;

    public T content;
}
