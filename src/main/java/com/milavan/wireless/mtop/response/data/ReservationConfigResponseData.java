/*
 * Response payload carrying a single string result field, null by default.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReservationConfigResponseData implements IMTOPDataObject {
    public String result;
}
