/*
 * Reply type for the contact-extraction call. SentPackageBusinessListener recognises it by
 * instanceof and posts getData() with code 80028, or code 80029 when data is null.
 */
package com.milavan.commonlibrary.net.mtop.sent;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponse extends BaseOutDo  {
	 private MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponseData data;
    @Override
	public MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponseData getData() {
		return data;
	}

	public void setData(MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponseData data) {
		this.data = data ;
	}
}
