/*
 * LoginActionCallback whose failure hook only defers to the parent's empty one, and which opens
 * the login page through LoginController.
 */
package unnamed;

import android.content.Context;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.login.LoginController;

import java.lang.ref.SoftReference;

public class LoginPageLauncher extends LoginActionCallback {
    private SoftReference<Context> softReferenceContext;

    public LoginPageLauncher(Context context) {
        if (context != null)
            softReferenceContext = new SoftReference<>(context);
    }

    @Override
    public void onFailed(LoginAction loginAction) {
        super.onFailed(loginAction);
    }

    public void openLoginPage(Context context) {
        try {
            // Any Throwable from opening the page is caught and dropped, so the caller sees no
            // error.
            LoginController.getInstance().openLoginPage(context);
        } catch (Throwable t) {

        }
    }
}
