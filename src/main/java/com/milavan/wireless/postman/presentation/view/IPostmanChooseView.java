/*
 * Callbacks for the recommended-courier screen: a progress toggle, then either the courier list or
 * an empty result.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.postman.data.api.entity.RecommendCourierListEntity;

public interface IPostmanChooseView {
    public void showProgress(final boolean show);

    public void onGetRecommendCouriersSuccess(RecommendCourierListEntity courierList);

    public void onGetRecommendCouriersEmpty();
}
