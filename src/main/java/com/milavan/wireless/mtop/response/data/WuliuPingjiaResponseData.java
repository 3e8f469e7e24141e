/*
 * Response payload whose only field is a nullable Integer result.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WuliuPingjiaResponseData implements IMTOPDataObject {

    public Integer result;
}
