/*
 * Empty payload type for the courier pingjia call; it declares no fields.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponseData implements IMTOPDataObject {
}
