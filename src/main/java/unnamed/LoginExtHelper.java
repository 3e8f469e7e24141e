package unnamed;

import com.milavan.wireless.homepage.rpc.impl.QueryShouldBindPhoneApi;

/**
 * After a login, asks the server whether the account should bind a phone; a SIM one-key login
 * counts as a phone-number login. The answer reaches the home presenter as
 * UserShouldBindPhoneResponse.
 */
public class LoginExtHelper {

    private QueryShouldBindPhoneApi shouldBindPhoneApi;

    public void handleLogin(boolean isSimLogin) {
        if (shouldBindPhoneApi == null) {
            shouldBindPhoneApi = new QueryShouldBindPhoneApi();
        }
        shouldBindPhoneApi.queryShouldBindPhone(isSimLogin);
    }

    public void onDestroy() {
        if (shouldBindPhoneApi != null) {
            shouldBindPhoneApi.onDestroy();
            shouldBindPhoneApi = null;
        }
    }
}
