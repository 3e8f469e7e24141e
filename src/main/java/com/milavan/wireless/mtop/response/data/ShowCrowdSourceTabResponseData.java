/*
 * Body of the tab reply: one boolean result that is false by default.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShowCrowdSourceTabResponseData implements IMTOPDataObject {
    public boolean result;
}
