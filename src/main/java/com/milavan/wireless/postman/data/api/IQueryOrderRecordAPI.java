/*
 * Declares one paged order-record query taking a page index and a page size.
 */
package com.milavan.wireless.postman.data.api;

public interface IQueryOrderRecordAPI {
    void queryOrderRecord(int pageIndex, int pageSise);
}
