/*
 * Response wrapper for the verify-token call; its data is a VerifyTokenResult.
 */
package com.milavan.wireless.identity_code.entity;

import com.milavan.wireless.mtop.response.MtopResponse;

public class VerifyTokenData extends MtopResponse<VerifyTokenResult> {

}
