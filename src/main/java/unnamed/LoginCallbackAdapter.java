/*
 * Gives an empty body for every LoginCallback method, so subclasses override only the events they
 * need.
 */
package unnamed;

public class LoginCallbackAdapter implements LoginCallback {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void isInLogin() {

    }
}
