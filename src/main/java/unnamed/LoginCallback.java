/*
 * Receives the outcome of a login request: success, failure, cancel, logout, or a login already in
 * progress.
 */
package unnamed;

public interface LoginCallback
{
    void onSuccess();

    void onFailed();

    void onCancel();

    void onLogout();

    void isInLogin();
}
