/*
 * Extends the shared take-order presenter with a typed view and an injected cancel-order API. It
 * adds no requests or event handling of its own.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.milavan.wireless.postman.presentation.view.IPostmanReversationOrderView;

import javax.inject.Inject;

@ActivityScope
public class PostmanReversationOrderPresenter extends BasePostmanTakeOrderPresenter {

    @Inject
    IPostmanCancelOrderApi mPostmanCancelOrderApi;

    private IPostmanReversationOrderView mPostmanReversationOrderView;

    @Inject
    public PostmanReversationOrderPresenter() {

    }

    public void setView(IPostmanReversationOrderView view) {
        // The base class gets the same view, so inherited logic and this class drive one screen.
        super.setView(view);
        mPostmanReversationOrderView = view;
    }
}
