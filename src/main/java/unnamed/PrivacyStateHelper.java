package unnamed;

import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.OpenPrivacyAgreementManager;

/**
 * After a login, brings the user's privacy agreement sign states from the server into the local
 * cache.
 */
public class PrivacyStateHelper {

    public void query() {
        OpenPrivacyAgreementManager.refreshSignState();
    }
}
