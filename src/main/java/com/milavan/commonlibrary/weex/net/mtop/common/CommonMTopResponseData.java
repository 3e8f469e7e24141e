/*
 * Empty payload type, marked as an MTOP data object through IMTOPDataObject.
 */
package com.milavan.commonlibrary.weex.net.mtop.common;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommonMTopResponseData implements IMTOPDataObject {

}
