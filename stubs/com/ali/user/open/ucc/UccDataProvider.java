// Stand-in for the account-link SDK's data provider type (com.ali.user.open.ucc): the host gives the
// SDK a user token for a site when the SDK asks.
package com.ali.user.open.ucc;

import com.ali.user.open.core.callback.MemberCallback;

public interface UccDataProvider {
    void getUserToken(String site, MemberCallback<String> callback);
}
