// Stand-in for the account SDK's login parameters (com.ali.user.mobile.model): what a login page
// hands back to continue a sign-in, with its extra parameters.
package com.ali.user.mobile.model;

import java.io.Serializable;
import java.util.Map;

public class LoginParam implements Serializable {
    public String loginAccount;
    public String token;
    public Map<String, String> externParams;
    public String tokenType;
    public String traceId;
    public String loginSourceType;
    public String loginSourcePage;
}
