/*
 * Typed MTOP response whose payload is the channel item list result.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.response;

import com.milavan.wireless.grk.view.widget.horizontalview.result.GrkQueryItemListByChannelResult;
import com.milavan.wireless.mtop.response.MtopResponse;

public class GrkQueryItemListByChannelResponse extends MtopResponse<GrkQueryItemListByChannelResult> {
}
