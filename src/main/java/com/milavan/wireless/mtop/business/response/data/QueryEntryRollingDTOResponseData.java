/*
 * Wraps a single EntryRollingFormatTips object returned by a query, exposed through a getter and
 * setter; it stays null until setFormatTips is called.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.EntryRollingFormatTips;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryEntryRollingDTOResponseData implements IMTOPDataObject {

	private EntryRollingFormatTips formatTips;

	public EntryRollingFormatTips getFormatTips() {
		return formatTips;
	}

	public void setFormatTips(EntryRollingFormatTips formatTips) {
		this.formatTips = formatTips;
	}

}
