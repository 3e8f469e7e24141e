/*
 * Typed response whose payload is GetOpenIDAndTokenResponseData, declared through MtopResponse's
 * type parameter.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.GetOpenIDAndTokenResponseData;

public class MtopGetOpenIDAndTokenResponse extends MtopResponse<GetOpenIDAndTokenResponseData> {}
