/*
 * Callbacks reporting whether a login attempt succeeded or failed.
 */
package unnamed;

public interface LoginView extends BaseView {
    void loginSuccess();
    void loginFailed();
}
