/*
 * Response for an upload request naming a topic and per-row results. getDataRows returns the
 * internal list itself, and with no setter, rows are added through it.
 */
package com.milavan.wireless.cdss.data.response;

import java.util.ArrayList;
import java.util.List;

public class UpwardRequestResponse extends Response {

	public String topic;

	private List<UpwardRequestResponseDataRow> dataRows = new ArrayList<UpwardRequestResponseDataRow>();

	public List<UpwardRequestResponseDataRow> getDataRows() {
		return dataRows;
	}

	@Override
	public String toString() {
		return "UpwardRequestResponse{" +
			"topic='" + topic + '\'' +
			", dataRows=" + dataRows +
			'}';
	}
}
