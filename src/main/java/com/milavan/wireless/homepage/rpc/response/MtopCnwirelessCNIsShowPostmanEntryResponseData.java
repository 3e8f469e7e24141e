/*
 * Response data holding a single boolean result.
 */
package com.milavan.wireless.homepage.rpc.response;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNIsShowPostmanEntryResponseData implements IMTOPDataObject {
    public boolean result;
}
