/*
 * LoginListener whose callbacks both do nothing, for callers needing one.
 */
package unnamed;

public class EmptyLoginListener implements LoginListener{
    @Override
    public void onLoginOK(LoginManager loginManager) {
        //do nothing
    }

    @Override
    public void onLoginFailed(LoginManager loginManager) {
        //do nothing
    }
}
