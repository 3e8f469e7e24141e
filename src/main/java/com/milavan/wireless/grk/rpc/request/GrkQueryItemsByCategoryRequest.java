/*
 * Request data object for one page of items in a category, with coordinates, address id and
 * category id, paged by startRow and pageSize, which defaults to 10.
 */
package com.milavan.wireless.grk.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 果然快
 * 类目查询接口请求
 */

public class GrkQueryItemsByCategoryRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbnetflow.grk.item.queryItemListByCategory";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;

    public boolean NEED_SESSION = true;

    public double lng = 0;

    public int startRow = 0;

    public String taobaoAddressId = "";

    public int pageSize = 10;

    public String categoryId = "";

    public double lat = 0;
}
