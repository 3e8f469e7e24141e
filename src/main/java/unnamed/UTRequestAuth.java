package unnamed;

import com.ut.mini.core.sign.IUTRequestAuthentication;

/**
 * The signer of the user-track upload requests, as the app's UT config hands it in.
 */
public interface UTRequestAuth extends IUTRequestAuthentication {
}
