/* Stand-in for the mini-app kernel's account service, served through RVProxy: the default answers
 * from the sign-in stand-in (no user until the app's own login flow signs one in). */
package com.alibaba.ariver.kernel.common.service;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.taobao.login4android.Login;

@DefaultImpl("com.alibaba.ariver.kernel.common.service.RVAccountService$Default")
public interface RVAccountService extends Proxiable {

    String getUserId();

    String getUserId(App app);

    boolean isLogin(App app);

    class Default implements RVAccountService {
        @Override
        public String getUserId() {
            return Login.checkSessionValid() ? Login.getUserId() : null;
        }

        @Override
        public String getUserId(App app) {
            return getUserId();
        }

        @Override
        public boolean isLogin(App app) {
            return !TextUtils.isEmpty(getUserId());
        }
    }
}
