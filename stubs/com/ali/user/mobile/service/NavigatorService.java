// Stand-in for the account SDK's navigator to its login pages (com.ali.user).
package com.ali.user.mobile.service;

import android.content.Context;
import android.os.Bundle;

public interface NavigatorService {
    void openLoginPage(Context context, String loginType, Bundle bundle);
}
