package unnamed;

import com.milavan.minisdk.motp.MNMtopResponse;
import com.milavan.wireless.mini.mtop.CNMiniAuthUrlResponse;

/**
 * The token proxy's answer with the wallet authorization URL (data.authUrl), as the mini-app SDK
 * reads it.
 */
public class AuthUrlResponse extends MNMtopResponse<CNMiniAuthUrlResponse.Model> {
}
