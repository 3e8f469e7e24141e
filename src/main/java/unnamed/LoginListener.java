/*
 * Callback told whether a login succeeded or failed, with its LoginManager.
 */
package unnamed;

public interface LoginListener {
    void onLoginOK(LoginManager loginManager);
    void onLoginFailed(LoginManager loginManager);
}
