package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.data.NearbyPostmanData;

/**
 * What the presenter shows on the PostmanList screen: the outcome of each nearby query.
 */
public interface IPostmanListView {

    void onLocateFail();

    void onQueryEmpty();

    void onQueryFail();

    void onQuerySuccess(NearbyPostmanData data);

    void onQueryUnsupported();
}
