package unnamed;

import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;

/**
 * Signs the user-track upload requests with the app key, through the security SDK.
 */
public class AppKeyRequestAuth extends UTSecuritySDKRequestAuthentication implements UTRequestAuth {

    public AppKeyRequestAuth(String appkey) {
        super(appkey);
    }
}
