package com.milavan.wireless.ocr.manager.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Outcome of the batch add. result defaults to false and errorMsg to null.
 */
public class QueryAddPackResult implements IMTOPDataObject {
	public boolean result;
	public String errorMsg;
}
