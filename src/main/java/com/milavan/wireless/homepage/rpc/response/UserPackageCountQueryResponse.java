/*
 * Mtop response for the user package count query, typing getData as the data object that holds the
 * count.
 */
package com.milavan.wireless.homepage.rpc.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class UserPackageCountQueryResponse extends BaseOutDo {
	public UserPackageCountQueryResponseData data;

	@Override
	public UserPackageCountQueryResponseData getData() {
		return data;
	}

	public void setData(UserPackageCountQueryResponseData data) {
		this.data = data;
	}

}
