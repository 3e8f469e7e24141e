/*
 * Typed response whose payload is PictureAddressInfo, set through MtopResponse's type parameter.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.PictureAddressInfo;

public class MtopMilavanStationStationsendExtractContactInfoResponse extends MtopResponse<PictureAddressInfo> {}
