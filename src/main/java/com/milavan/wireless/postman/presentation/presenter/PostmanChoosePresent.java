/*
 * Looks up recommended couriers for a package size near a location. getRecommendCouriers checks
 * and converts its inputs before calling the assist API singleton. onEvent passes the result, or
 * the empty state on failure, to the view and then hides progress. setView must come first, since
 * mView is used without a check.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.text.TextUtils;

import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.impl.PostmanAssistAPI;
import com.milavan.wireless.postman.data.event.GetRecommendCouriersEvent;
import com.milavan.wireless.postman.presentation.view.IPostmanChooseView;
import com.pnf.dex2jar0;

public class PostmanChoosePresent extends BasePresenter {
    private IPostmanChooseView mView;

    public void setView(IPostmanChooseView mView) {
        this.mView = mView;
    }

    public void getRecommendCouriers(String size, CNGeoLocation2D geoLocation2D, boolean haveUrgent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A null or empty size goes straight to the empty state, with no request and no progress
        // shown.
        if (TextUtils.isEmpty(size)) {
            mView.onGetRecommendCouriersEmpty();
            return;
        }
        mView.showProgress(true);
        double longitude = 0;
        double latitude = 0;
        // Without a location both coordinates stay 0, so the request is still sent, for 0,0.
        if (geoLocation2D != null) {
            latitude = geoLocation2D.latitude;
            longitude = geoLocation2D.longitude;
        }
        // Longitude is passed before latitude; size must parse as a long or NumberFormatException
        // is thrown after progress is shown.
        PostmanAssistAPI.getInstance().getRecommendCouriers(Long.parseLong(size), longitude, latitude, haveUrgent);
    }

    public void onEvent(GetRecommendCouriersEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (event.isSuccess()) {
            mView.onGetRecommendCouriersSuccess(event.getResult());
        } else {
            mView.onGetRecommendCouriersEmpty();
        }
        // Progress is hidden after either callback has run, not before.
        mView.showProgress(false);
    }

}
