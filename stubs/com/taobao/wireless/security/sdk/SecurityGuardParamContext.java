// Stand-in for the security SDK (the maker's): what a signature is asked for, the app key, the
// request type and the input under "INPUT".
package com.taobao.wireless.security.sdk;

import java.util.HashMap;
import java.util.Map;

public class SecurityGuardParamContext {
    public String appKey;
    public Map<String, String> paramMap = new HashMap<String, String>();
    public int requestType;
}
