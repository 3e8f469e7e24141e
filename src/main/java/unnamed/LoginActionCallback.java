/*
 * Routes onFailed, onCancel, onLogout and isInLogin into one onFailed(LoginAction) hook, each with
 * its own LoginAction constant; those four are final, so a subclass overrides only onSuccess and
 * onFailed(LoginAction).
 */
package unnamed;

import com.taobao.login4android.broadcast.LoginAction;

public class LoginActionCallback extends EmptyLoginCallback {
    @Override
    public void onSuccess() {

    }

    public void onFailed(LoginAction loginAction) {

    }

    @Override
    public final void onFailed() {
        onFailed(LoginAction.NOTIFY_LOGIN_FAILED);
    }

    @Override
    public final void onCancel() {
        onFailed(LoginAction.NOTIFY_LOGIN_CANCEL);
    }

    @Override
    public final void onLogout() {
        onFailed(LoginAction.NOTIFY_LOGOUT);
    }

    @Override
    public final void isInLogin() {
        onFailed(LoginAction.NOTIFY_LOGIN_SUCCESS);
    }
}
