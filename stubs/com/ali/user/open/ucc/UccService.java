// Stand-in for the account-link SDK's linking service type (com.ali.user.open.ucc): link, sign in
// through, or unlink an account of a site, with the host's token provider.
package com.ali.user.open.ucc;

import android.app.Activity;

import java.util.Map;

public interface UccService {
    UccDataProvider getUccDataProvider();

    void setUccDataProvider(UccDataProvider provider);

    void bind(Activity activity, String site, Map<String, String> params, UccCallback callback);

    void trustLogin(Activity activity, String site, Map<String, String> params, UccCallback callback);

    void unbind(String site, UccCallback callback);
}
