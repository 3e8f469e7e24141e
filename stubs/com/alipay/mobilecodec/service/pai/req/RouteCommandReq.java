/* Stand-in for the code-routing RPC request: the decoded code, its kind, extra data (location) and the
 * asking product. */
package com.alipay.mobilecodec.service.pai.req;

import java.io.Serializable;
import java.util.Map;

public class RouteCommandReq implements Serializable {
    public Map<String, String> decodeData;
    public String paiType;
    public Map<String, String> extData;
    public Map<String, String> productContext;
}
