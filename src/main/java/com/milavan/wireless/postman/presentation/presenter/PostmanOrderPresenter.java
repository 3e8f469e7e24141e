/*
 * Drives the order-sending screen. It forwards order creation, price queries and sender caching to
 * two API singletons, then receives their results as event objects in the overloaded onEvent
 * methods and turns each one into a view callback. The send flow starts in gotoSendTargetPage,
 * which takes a location from the cache or from a fresh locate and asks for the sender entry. It
 * then branches on the returned entry tag, either navigating to another page or querying the
 * nearby service list. mCurrLocation is the state shared along this chain, and setView and
 * setContext must be called before the flow starts or any handler runs.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.SelectUserAddressEvent;
import com.milavan.wireless.eventbus.event.SelectUserAddressEventForSender;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanAssistAPI;
import com.milavan.wireless.postman.data.api.IPostmanOrderAPI;
import com.milavan.wireless.postman.data.api.entity.OrderCreateEntity;
import com.milavan.wireless.postman.data.api.entity.SendEntryEntity;
import com.milavan.wireless.postman.data.api.entity.SenderCacheEntity;
import com.milavan.wireless.postman.data.api.entity.ServiceEntity;
import com.milavan.wireless.postman.data.api.impl.PostmanAssistAPI;
import com.milavan.wireless.postman.data.api.impl.PostmanOrderAPI;
import com.milavan.wireless.postman.data.event.CreateOrderEvent;
import com.milavan.wireless.postman.data.event.POIAddressEvent;
import com.milavan.wireless.postman.data.event.QueryCachedSenderInfoEvent;
import com.milavan.wireless.postman.data.event.QuerySenderEntryEvent;
import com.milavan.wireless.postman.data.event.QuerySenderPriceInfoEvent;
import com.milavan.wireless.postman.data.event.QueryServiceListEvent;
import com.milavan.wireless.postman.presentation.view.IPostmanOrderView;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.navigation.Nav;

import unnamed.GrabTimeDialogListener;
import unnamed.LocateCallback;
import unnamed.WebPageLauncher;

public class PostmanOrderPresenter extends BasePresenter {

    public static final String Trace_Tag = "send_target";

    /**
     * Every onEvent handler calls into mView without a null check, so setView has to run before
     * any result event is delivered.
     */
    public IPostmanOrderView mView;

    private Context mContext;
    /**
     * Kept only so that releaseLocateIfNeed can cancel a locate that is still in progress.
     */
    private CNLocateToken mCurrLocateToken;
    /**
     * Filled from the cache in gotoSendTargetPage; the service-list query is only sent, and its
     * result only shown, while this is non-null.
     */
    public CNGeoLocation2D mCurrLocation;

    private IPostmanOrderAPI mOrderAPI = PostmanOrderAPI.getInstance();
    public IPostmanAssistAPI mPostmanAssistAPI = PostmanAssistAPI.getInstance();

    private CNLocationManager mLocationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
    private SharedPreUtils mSharedPre = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    public void setView(IPostmanOrderView view) {
        mView = view;
    }

    public void createOrder(OrderCreateEntity entity) {
        mOrderAPI.createOrder(entity);
    }

    public void calculateSendPrice(String orderPrice, String serviceProce) {
        mPostmanAssistAPI.querySenderPriceInfo(orderPrice, serviceProce);
    }

    /**
     * Copies only the four sender fields (POI name, name, phone and address) into the cache
     * entity; receiver data and the rest of the order are not cached here.
     */
    public void cachingSenderInfo(OrderCreateEntity order) {
        SenderCacheEntity cacheEntity = new SenderCacheEntity();
        cacheEntity.poiName = order.s_poiName;
        cacheEntity.name = order.s_name;
        cacheEntity.telePhone = order.s_telePhone;
        cacheEntity.address = order.s_address;
        mPostmanAssistAPI.cachingSenderInfo(cacheEntity);
    }

    public void cachingOrderCreateEntity(OrderCreateEntity order) {
        mPostmanAssistAPI.cachingOrderCreateEntity(order);
    }

    public void clearOrderCreateEntity() {
        mPostmanAssistAPI.clearOrderCreateEntity();
    }
    public OrderCreateEntity restoreOrderCreateEntity() {
        return mPostmanAssistAPI.restoreOrderCreateEntity();
    }

    public void queryCachedSenderInfo(String telePhone) {
        mPostmanAssistAPI.queryCachedSenderInfo(telePhone);
    }
    
    public void onEvent(SelectUserAddressEvent event) {
        mView.onReceiverSelect(event.getAddressInfoData());
    }

    public void onEvent(SelectUserAddressEventForSender event) {
        mView.onSenderSelect(event.getAddressInfoData());
    }

    public void onEvent(POIAddressEvent poiAddressEvent){
        mView.onSenderPOISelect(poiAddressEvent.getPoiInfo());
    }

    public void onEvent(CreateOrderEvent event) {
        if (event.isSuccess()) {
            mView.onOrderCreateSuccess(event.getResult());
        } else {
            String msgCode = event.getMsgCode();
            String msgInfo = event.getMessage();
            // Both grab-time codes hide the progress mask and show the server message in a dialog
            // whose listener holds this presenter; any other code, including null, goes to
            // onOrderCreateFail.
            if ("GRAB_IN_BOOK_TIME".equals(msgCode) || "GRAB_IN_SERVICE_TIME".equals(msgCode)) {
                mView.showProgressMask(false);
                mView.showMessageDialog(msgInfo, new GrabTimeDialogListener(this));
            } else {
                mView.onOrderCreateFail(msgInfo);
            }
        }
    }

    public void onEvent(QuerySenderPriceInfoEvent event) {
        if (event.isSuccess()) {
            // On success, only the result's showMsg text reaches the view.
            mView.onSenderPriceQuerySuccess(event.getResult().showMsg);
        } else {
            mView.onSenderPriceQueryFail();
        }
    }

    public void onEvent(QueryCachedSenderInfoEvent event) {
        // A failed lookup produces no view callback at all.
        if (event.isSuccess()) {
            mView.onAutoCompleteSenderInfo(event.getResult());
        }
    }

    public void gotoSendTargetPage() {
        Log.i(Trace_Tag, "start locating >>>");
        // The mask is shown before the network check, so it is already up for every branch below.
        mView.showProgressMask(true);
        if (!DroidUtils.isNetworkAvailable(mContext)) {   //检测网络
            mView.onGotoSendFail(1);
        } else if (mSharedPre.getCNLocation() != null && !mSharedPre.isCNLocationCacheTimeout(60 * 60 * 1000L)) { //使用最近1小时内的缓存地址
            mCurrLocation = mSharedPre.getCNLocation();
            mPostmanAssistAPI.querySenderEntry(mCurrLocation.longitude, mCurrLocation.latitude);
            Log.i(Trace_Tag, "start querySenderEntry(" + mCurrLocation.longitude + "," + mCurrLocation.latitude + ") >>>");
        } else {    //直接定位
            // Otherwise a fresh locate is started with a LocateCallback bound to this presenter,
            // and the returned token is kept for releaseLocateIfNeed.
            mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new LocateCallback(this), 5000L, false);
        }
    }

    public void onEvent(QuerySenderEntryEvent event) {
        // Logs the entry tag, or NULL when the result is absent, before branching.
        Log.i(Trace_Tag, new StringBuilder().append("querySenderEntry() resule:").append(event.isSuccess()).append(" entryTag:").append(event.getResult() != null ? (Object) Integer.valueOf(event.getResult().entryTag) : "NULL").append(" <<<").toString());
        if (event.isSuccess()) {
            SendEntryEntity entity = event.getResult();
            // Tags not listed here fall through the switch with no view callback.
            switch (entity.entryTag) {
                // Tags 10 and 20 navigate to the order-fail page with an empty extras bundle and
                // report success to the view.
                case 10:
                case 20:
                    Bundle bundle = new Bundle();
                    Nav.from(mContext).withExtras(bundle).toUri("http://app.example/postman_order_fail");
                    mView.onGotoSendSuccess();
                    break;
                case 30:
                    // If mCurrLocation is null, nothing is queried and no callback reaches the
                    // view.
                    if (mCurrLocation != null) {
                        Log.i(Trace_Tag, "start queryServiceList(" + mCurrLocation.longitude + "," + mCurrLocation.latitude + ") >>>");
                        mPostmanAssistAPI.queryServiceList(mCurrLocation.longitude, mCurrLocation.latitude);
                    }
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    // Tags 31 to 34 open the take-order page, passing lastOrderId inside a
                    // serializable TakeOrderExchange under the "take_order" key.
                    PostmanTakeOrderActivity.TakeOrderExchange takeExchange = new PostmanTakeOrderActivity.TakeOrderExchange();
                    takeExchange.orderId = entity.lastOrderId;
                    Bundle extras = new Bundle();
                    extras.putSerializable("take_order", takeExchange);
                    Nav.from(mContext).withExtras(extras).toUri("guoguo://go/postman_take_order");
                    mView.onGotoSendSuccess();
                    break;
                case 35:
                    // Tag 35 opens closeServiceUrl as a web page.
                    WebPageLauncher.open(mContext, entity.closeServiceUrl);
                    mView.onGotoSendSuccess();
                    break;
            }
        } else {
            // A failed entry query reports code 3, the same code used for service-list failures,
            // while a missing network reports 1.
            mView.onGotoSendFail(3);
        }
    }

    public void onEvent(QueryServiceListEvent event) {
        Log.i(Trace_Tag, "queryServiceList() result:" + event.isSuccess() + " <<< mCurrLocation:" + mCurrLocation+" instance:"+mView);
        if (event.isSuccess() && mCurrLocation != null) {
            ServiceEntity result = event.getResult();
            // Success needs an open city and at least one address; for example, openCity true with
            // an empty addressInfos list still ends in onGotoSendFail(3).
            if (result.openCity && result.addressInfos != null && result.addressInfos.size() > 0) {
                mView.onGotoSendRefresh(result, mCurrLocation);
                AppMonitor.d.b("responseTime", "sendGrabOrder", "totalTime");
            } else {
                mView.onGotoSendFail(3);
            }
        } else {
            mView.onGotoSendFail(3);
        }
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void releaseLocateIfNeed() {
        // Cancels only a locate that was started and has not finished; with no token, or once the
        // locate has finished, nothing happens.
        if (mCurrLocateToken != null && !mLocationManager.isLocateFinished(mCurrLocateToken)) {
            mLocationManager.cancelLocating(mCurrLocateToken);
        }
    }

}
