/*
 * Wrapper whose single public field holds the search result payload.
 */
package com.milavan.wireless.ocr.manager.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappPackageSearchResponseData implements IMTOPDataObject {
	public SearchPackageInfoData data;
}
