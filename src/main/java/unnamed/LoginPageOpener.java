/*
 * Opens the login page through an AliUserLogin instance that is created on first use and then
 * kept. Any Throwable raised along the way is discarded. The constructor keeps a non-null context
 * only through a SoftReference.
 */
package unnamed;

import android.content.Context;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.taobao.login4android.broadcast.LoginAction;

import java.lang.ref.SoftReference;

public class LoginPageOpener extends LoginActionCallbackAdapter {
    private SoftReference<Context> softReferenceContext;
    /**
     * Stays null until the first openLoginPage call, and that instance is reused on every later
     * call.
     */
    private AliUserLogin aliUserLogin = null;
    public LoginPageOpener(Context context) {
        super();
        if(context != null)
            softReferenceContext = new SoftReference<>(context);
    }

    /**
     * Forwards to the parent's empty handler.
     */
    @Override
    public void onFailed(LoginAction action) {
        super.onFailed(action);
    }

    public void openLoginPage(Context context){
        try{
            if (aliUserLogin == null) {
                aliUserLogin = new AliUserLogin();
            }
            // Uses the context passed to this call, not the one stored by the constructor. A
            // failure is swallowed, so the caller gets no signal.
            aliUserLogin.openLoginPage(context);

        }catch(Throwable e){
        }
    }
}
