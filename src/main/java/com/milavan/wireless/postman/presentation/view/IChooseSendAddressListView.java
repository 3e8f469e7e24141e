/*
 * Callbacks that deliver the queried list of POIInfoEntity points, or report that the query
 * failed.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.postman.data.api.entity.POIInfoEntity;

import java.util.List;

public interface IChooseSendAddressListView {

    public void onQuerySuccess(List<POIInfoEntity> poiList);

    public void onQueryFail();
}
