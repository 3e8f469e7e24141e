/*
 * Abstract holder for one request's settings: a base URL, a method string, an enabled flag, a sign
 * flag and a set of header names. Subclasses supply doGet and doPost, each returning the response
 * as a String or throwing IOException.
 */
package com.dorsarix.tools.networking;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseRequest2 {
    private String baseUrl;
    private boolean enabled;
    /**
     * The field is public and getHeaderNames returns this same set, so callers can change it
     * directly. Because it is a HashSet, a repeated name is ignored and insertion order is not
     * kept.
     */
    public Set<String> headerNames = new HashSet<>();
    private boolean isSign = false;
    private String requestMethod;

    public Set<String> getHeaderNames() {
        return headerNames;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void addHeaderName(String headerName) {
        headerNames.add(headerName);
    }

    public boolean isSign() {
        return isSign;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public abstract String doGet() throws IOException;

    public abstract String doPost() throws IOException;

    public void setSign(boolean sign) {
        isSign = sign;
    }
}
