/*
 * Declares one POI search by keyword within a city code.
 */
package com.milavan.wireless.postman.data.api;

public interface IQueryPOIInfoListAPI {
    void getPOIInfoList(String keyword, String cityCode);
}
