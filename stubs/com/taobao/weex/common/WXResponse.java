/* Stand-in for Weex's network response: what the HTTP adapter answers a page with. */
package com.taobao.weex.common;

import java.util.List;
import java.util.Map;

public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
    public Map<String, List<String>> headers;
}
