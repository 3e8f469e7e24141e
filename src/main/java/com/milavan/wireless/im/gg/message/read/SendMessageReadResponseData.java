/*
 * Declares no fields, so nothing from the mark-read response body is kept.
 */
package com.milavan.wireless.im.gg.message.read;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SendMessageReadResponseData implements IMTOPDataObject {
}
