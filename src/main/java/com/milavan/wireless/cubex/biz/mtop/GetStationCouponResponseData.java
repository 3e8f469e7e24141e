package com.milavan.wireless.cubex.biz.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The claim's result: a JSON text with the toast and the card's new button.
 */
public class GetStationCouponResponseData implements IMTOPDataObject {
    public String result;
}
