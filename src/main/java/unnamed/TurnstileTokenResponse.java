/*
 * Result event carrying turnstile token data. The one-argument constructor leaves tokenData null,
 * so check it before reading.
 */
package unnamed;

import com.milavan.wireless.mtop.response.data.StationTurnstileTokenData;

public class TurnstileTokenResponse extends ApiResultEvent{

    public StationTurnstileTokenData tokenData;

    public TurnstileTokenResponse(boolean success, StationTurnstileTokenData tokenData) {
        super(success);
        this.tokenData = tokenData;
    }

    public TurnstileTokenResponse(boolean success) {
        super(success);
    }
}
