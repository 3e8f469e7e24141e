/*
 * Contract for a login service. init takes the application, ttid, app version, environment,
 * session and app provider, and returns a LoginService. The two login entry points take a
 * LoginCallback, which removeCallback can later detach.
 */
package unnamed;

import android.app.Application;

import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.ISession;

public interface LoginService {
    LoginService init(Application application,String ttid, String appVersion, LoginEnvType envType, ISession iSession,
                             DefaultTaobaoAppProvider appProvider);


    void loginIfNeeded(LoginCallback callback);
    void forceLogin(LoginCallback callback);

    void removeCallback(LoginCallback callback);
}
