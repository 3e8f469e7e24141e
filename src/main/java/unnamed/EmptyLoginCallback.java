/*
 * No-op LoginCallback, so a subclass overrides only the events it needs, as LoginManager's
 * receiver callback does.
 */
package unnamed;

public class EmptyLoginCallback implements LoginCallback {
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
