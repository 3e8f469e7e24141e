/*
 * Generic response payload with one primitive boolean result that defaults to false.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ResultModel implements IMTOPDataObject {

    public boolean result;

}
