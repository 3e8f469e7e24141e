/*
 * MTOP response typed with QuickQrCodeData as its generic parameter.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import com.milavan.wireless.mtop.response.MtopResponse;

public class QuickPickQrResponse extends MtopResponse<QuickQrCodeData> {

}
