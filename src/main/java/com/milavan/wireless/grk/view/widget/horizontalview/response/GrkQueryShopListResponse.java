/*
 * Typed MTOP response whose payload is the shop list result.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.response;

import com.milavan.wireless.grk.view.widget.horizontalview.result.GrkQueryShopListResult;
import com.milavan.wireless.mtop.response.MtopResponse;

public class GrkQueryShopListResponse extends MtopResponse<GrkQueryShopListResult> {
}
