/*
 * Callbacks for a screen that shows loading and learns the outcome of the same-city service list
 * query.
 */
package com.milavan.wireless.postman.presentation.view;

public interface IAgingChoiceView {

    // 请求城际列表可见或者不可见
    public void showProgress(final boolean show);

    public void onQuerySameCityServiceListSuccess();

    public void onQuerySameCityServiceListFail();
}
