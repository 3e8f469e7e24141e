/*
 * Supplies each API interface by returning a concrete implementation under the interface type.
 * Seven methods take the implementation as a parameter, so Dagger constructs it from its own
 * binding; three return a static getInstance result instead. Every method is marked
 * @ApplicationScope, so a component that includes this module creates each binding at most once
 * and then reuses it.
 */
package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.mvp.model.ICancelReasonAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CancelReasonAPI;
import com.milavan.wireless.postman.data.api.IPostmanAssistAPI;
import com.milavan.wireless.postman.data.api.IPostmanCalculateOrderPayAmountApi;
import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.milavan.wireless.postman.data.api.IPostmanFrozenCouponApi;
import com.milavan.wireless.postman.data.api.IPostmanPayOrderApi;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPostmanRecreateOrderApi;
import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;
import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;
import com.milavan.wireless.postman.data.api.impl.PostmanAssistAPI;
import com.milavan.wireless.postman.data.api.impl.PostmanCalculateOrderPayAmountApi;
import com.milavan.wireless.postman.data.api.impl.PostmanCancelOrderAPI;
import com.milavan.wireless.postman.data.api.impl.PostmanFrozenCouponApi;
import com.milavan.wireless.postman.data.api.impl.PostmanPayOrderApi;
import com.milavan.wireless.postman.data.api.impl.PostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.impl.PostmanRecreateOrderApi;
import com.milavan.wireless.postman.data.api.impl.PutPostmanIntoBlacklistApi;
import com.milavan.wireless.postman.data.api.impl.QueryCouponListAPIImpl;

import dagger.Provides;

/**
 * 将各API接口与实现类绑定
 */
@dagger.Module
public class PostmanApiModule {

    @ApplicationScope
    @Provides
    IPostmanQueryOrderDetailApi providePostmanQueryOrderDetailApi(PostmanQueryOrderDetailApi postmanQueryOrderDetailApi) {
        return postmanQueryOrderDetailApi;
    }

    @ApplicationScope
    @Provides
    IPostmanCalculateOrderPayAmountApi providePostmanCalculateOrderPayAmountApi(PostmanCalculateOrderPayAmountApi postmanCalculateOrderPayAmountApi) {
        return postmanCalculateOrderPayAmountApi;
    }

    @ApplicationScope
    @Provides
    IPostmanFrozenCouponApi providePostmanFrozenCouponApi(PostmanFrozenCouponApi postmanFrozenCouponApi) {
        return postmanFrozenCouponApi;
    }

    @ApplicationScope
    @Provides
    IPostmanPayOrderApi providePostmanPayOrderApi(PostmanPayOrderApi postmanPayOrderApi) {
        return postmanPayOrderApi;
    }

    @ApplicationScope
    @Provides
    IPostmanCancelOrderApi providePostmanCancelOrderApi(PostmanCancelOrderAPI postmanCancelOrderAPI) {
        return postmanCancelOrderAPI;
    }

    @ApplicationScope
    @Provides
    IPostmanRecreateOrderApi providePostmanRecreateOrderApi(PostmanRecreateOrderApi postmanRecreateOrderApi) {
        return postmanRecreateOrderApi;
    }

    /**
     * Here Dagger does not build the object; it takes whatever the static getInstance accessor
     * returns. A null from such an accessor makes the generated factory throw
     * NullPointerException, as the factories for the next two methods show.
     */
    @ApplicationScope
    @Provides
    IQueryCouponListAPI provideQueryCouponListApi() {
        return QueryCouponListAPIImpl.getInstance();
    }

    @ApplicationScope
    @Provides
    IPostmanAssistAPI providePostmanAssistApi() {
        return PostmanAssistAPI.getInstance();
    }

    @ApplicationScope
    @Provides
    ICancelReasonAPI provideCancelReasonApi() {
        return CancelReasonAPI.getInstance();
    }

    /**
     * Same parameter pattern as the first six providers, so PutPostmanIntoBlacklistApi must also
     * be constructible by Dagger.
     */
    @ApplicationScope
    @Provides
    IPutPostmanIntoBlacklistApi providePutPostmanIntoBlacklistApi(PutPostmanIntoBlacklistApi putPostmanIntoBlacklistApi) {
        return putPostmanIntoBlacklistApi;
    }
}
