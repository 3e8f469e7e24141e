/*
 * Login facade implemented by LoginManager: init prepares the login library and returns the facade
 * for chaining, and removeCallback withdraws a callback that a login call queued.
 */
package unnamed;

import android.app.Application;

import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public interface LoginApi {

    LoginApi init(Application application, String ttid, String ucsdkappkey,
                         LoginEnvType env, DefaultTaobaoAppProvider provider);

    void forceLogin(LoginCallback loginCallback);

    void login(LoginCallback loginCallback);

    void removeCallback(LoginCallback loginCallback);
}
