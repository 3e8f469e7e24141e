/* Stand-in for the Kuaishou sign-in SDK's entry point: one instance, no sign-in service behind it;
 * binding goes through the app's own account flow. */
package com.kwai.auth;

public class KwaiAuthAPI {
    private static final KwaiAuthAPI INSTANCE = new KwaiAuthAPI();

    public static KwaiAuthAPI getInstance() {
        return INSTANCE;
    }
}
