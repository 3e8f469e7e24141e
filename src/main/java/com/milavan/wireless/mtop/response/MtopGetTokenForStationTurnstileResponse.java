/*
 * Binds MtopResponse to StationTurnstileTokenData as the payload type of this response.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.StationTurnstileTokenData;

public class MtopGetTokenForStationTurnstileResponse extends MtopResponse<StationTurnstileTokenData>{
}
