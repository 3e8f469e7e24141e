/*
 * Reply on whether the postman entry shows: one boolean result, false by default.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNIsShowPostmanEntryResponseData implements IMTOPDataObject {
        public boolean result;
}
