package com.milavan.commonsharelibrary.net.callback;

/**
 * The station send record list's requests: one page of records.
 */
public interface ISentRecordRequest {
	public void getSentRecordList(boolean isFirstPage, int currentPage, int count);

	public void queryRecords(int currentPage, int count);
}
