/*
 * Contract for querying and changing login state and reading the current login details.
 */
package unnamed;

public interface LoginController {
    public void setLoginState(LoginStateCallback callback, boolean loginState);

    public LoginInfo getLoginInfo();

    public boolean isLoggedIn();

    public boolean isLogining();
}
