/*
 * Typed response of the courier lookup, parameterised with its data class.
 */
package com.milavan.wireless.ocr.manager.api;

import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopQueryCpByMailNoResponse extends MtopResponse<MtopQueryCpByMailNoResponseData> {
}
