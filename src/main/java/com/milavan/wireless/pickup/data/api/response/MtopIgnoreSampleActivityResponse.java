/*
 * Typed reply for the ignore-sample-activity call, whose payload is an IgnoreSampleActivityInfo
 * holding one boolean result.
 */
package com.milavan.wireless.pickup.data.api.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.pickup.data.entity.IgnoreSampleActivityInfo;

public class MtopIgnoreSampleActivityResponse extends MtopResponse<IgnoreSampleActivityInfo> {
}
