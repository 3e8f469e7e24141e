/*
 * Narrows LoginCallback to two hooks, onSuccess and onFailed(LoginAction). The final overrides
 * send the other four events to onFailed, each with its own LoginAction.
 */
package unnamed;

import com.taobao.login4android.broadcast.LoginAction;

public class LoginActionCallbackAdapter extends LoginCallbackAdapter {

    @Override
    public void onSuccess() {

    }

    /**
     * Subclasses override this to handle every non-success event, including isInLogin, which
     * arrives here as NOTIFY_LOGIN_SUCCESS.
     */
    public void onFailed(LoginAction action) {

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
