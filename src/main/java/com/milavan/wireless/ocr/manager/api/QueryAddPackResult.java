package com.milavan.wireless.ocr.manager.api;

import android.text.TextUtils;

import com.milavan.wireless.ocr.manager.api.newimport.QueryPackResultDTO;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Outcome of the batch add. result defaults to false and errorMsg to null.
 */
public class QueryAddPackResult implements IMTOPDataObject {
	public boolean result;
	public String errorMsg;
	public List<QueryPackResultDTO> packList;

	/**
	 * The entry for this mail number and courier, or null when the batch holds none.
	 */
	public QueryPackResultDTO getResult(String mailNo, String cpCode) {
		if (packList == null) {
			return null;
		}
		for (QueryPackResultDTO item : packList) {
			if (item != null && TextUtils.equals(item.mailNo, mailNo) && TextUtils.equals(item.cpCode, cpCode)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The parcels of the batch that were added, in batch order; empty when none.
	 */
	public List<QueryPackResultDTO> getSuccessResult() {
		List<QueryPackResultDTO> successResult = new ArrayList<>();
		if (packList != null) {
			for (QueryPackResultDTO item : packList) {
				if (item != null && item.success) {
					successResult.add(item);
				}
			}
		}
		return successResult;
	}
}
