/*
 * Response of the batch parcel-add call; getData gives the QueryAddPackResult, null until set.
 */
package com.milavan.wireless.ocr.manager.api;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse extends BaseOutDo {
	private QueryAddPackResult data;
	public QueryAddPackResult getData() {
		return data;
	}
	public void setData(QueryAddPackResult data) {
		this.data = data;
	}


}
