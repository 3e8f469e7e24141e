package com.milavan.wireless.identity_code.entity;

import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * This class is the event type that routes replies to GuoguoIdentityOfflineApi.onEvent.
 */
public class IdentityData extends MtopResponse<IdentityResult> {
}
