/*
 * Response wrapper for the live identity-code call; its data is an IdentityResult holding the
 * model.
 */
package com.milavan.wireless.identity_code.entity;

import com.milavan.wireless.mtop.response.MtopResponse;

public class IdentityOnlineData extends MtopResponse<IdentityResult> {
}
