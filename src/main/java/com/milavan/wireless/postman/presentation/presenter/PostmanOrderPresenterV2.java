/*
 * Backs the order form: it queries service time options, builds and submits the order, and fetches
 * rolling tips for the entry screen. Each request that shows progress has an onEvent handler that
 * hides it and calls the view's success or failure method. order maps the form's sender, receiver
 * and chosen service onto an OrderCreateEntity. It then hands the entity to submitOrder, which
 * sends it through the order API singleton. A real-name authentication address is read from remote
 * config.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.text.TextUtils;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.eventbus.event.EntryRollingTipsEvent;
import com.milavan.wireless.mvp.model.IQueryEntryRolling;
import com.milavan.wireless.mvp.model.impl.mtop.QueryEntryRollingApi;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanOrderAPI;
import com.milavan.wireless.postman.data.api.entity.AgingChoiceItems;
import com.milavan.wireless.postman.data.api.entity.OrderCreateEntity;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;
import com.milavan.wireless.postman.data.api.impl.PostmanAssistAPI;
import com.milavan.wireless.postman.data.api.impl.PostmanOrderAPI;
import com.milavan.wireless.postman.data.event.CreateOrderEvent;
import com.milavan.wireless.postman.data.event.QueryServiceListEventV2;
import com.milavan.wireless.postman.presentation.view.IPostmanOrderViewV2;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;
import com.taobao.orange.OrangeConfig;

public class PostmanOrderPresenterV2 extends BasePresenter {

    private IPostmanOrderAPI mOrderAPI = PostmanOrderAPI.getInstance();
    private IPostmanOrderViewV2 mView;
    private AgingChoiceItems mAgingChoiceItems;
    private IQueryEntryRolling queryEntryRollingAPI = QueryEntryRollingApi.getInstance();

    /** The service id of an order booked for a time slot rather than a service. */
    private static final long SERVICE_APPOINT_TIME = 1002L;

    public PostmanOrderPresenterV2() {
    }

    public void setView(IPostmanOrderViewV2 view) {
        this.mView = view;
    }

    /**
     * priceByWeight goes to the assist API unchanged; the progress shown here is cleared in
     * onEvent(QueryServiceListEventV2).
     */
    public void queryServiceTimeList(long priceByWeight) {
        mView.showProgress(true);
        PostmanAssistAPI.getInstance().queryServiceListV2(priceByWeight);
    }

    public String getRealNameAuthenticateConfig() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Reads key postman_real_name_authenticate_url in namespace postman; the third argument is
        // the value returned when the config has no entry.
        return OrangeConfig.getInstance().getConfig("postman", "postman_real_name_authenticate_url", "https://d.alipay" +
                ".com/i/index.htm?iframeSrc=alipays%3a%2f%2fplatformapi%2fstartapp%3fappId%3d20000067%26url%3dhttps" +
                "%253a%252f%252fcustweb" +
                ".alipay.com%252fcertify%252fpersonal%252fcainiao_BM%253flocale%253dzh-CN%2526continue%253dcainiao" +
                "%25253A%25252F%25252Fcertification%25252F%2526exit%253dfalse");
    }

    public void submitOrder(OrderCreateEntity orderCreateEntity) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgress(true);
        mOrderAPI.createOrder(orderCreateEntity);
    }

    /**
     * The order form's submit: builds the order from what the form gives and sends it as
     * submitOrder does. A picked service sends its id; a picked time sends the appointment service
     * (1002) with the slot's date and start time. Aging types 3 and 4 take no designated courier.
     * The order carries no goods, carrier, courier position, invoice or post fields, so those are
     * not sent.
     */
    public void order(String serviceId, String type, String cpCode, long goodsId, long subCateId,
                      String courierId, double courierLat, double courierLon,
                      UserAddressInfoData sender, UserAddressInfoData receiver,
                      int invoiceRequire, int invoiceHeadType, long postId, String invoiceHead,
                      String bizType, ServiceTimeInfo appointmentTimeInfo) {
        // Example: serviceId "12" with courierId "345" gives service 12 and courier 345. An empty
        // serviceId with a slot of date D and start T gives service 1002, appointDate "D T" and no
        // courier. With neither, the entity keeps its own default service id.
        OrderCreateEntity entity = new OrderCreateEntity();
        if (!TextUtils.isEmpty(serviceId)) {
            entity.deliveryServiceId = Long.parseLong(serviceId);
            if (!TextUtils.isEmpty(courierId)) {
                entity.designatedDeliveryUserId = Long.parseLong(courierId);
            }
        } else if (appointmentTimeInfo != null) {
            entity.deliveryServiceId = SERVICE_APPOINT_TIME;
            entity.appointDate = appointmentTimeInfo.date + " " + appointmentTimeInfo.startTime;
        }
        entity.s_name = sender.name;
        entity.s_telePhone = sender.mobilePhone;
        entity.s_address = sender.address;
        // A non-empty street id takes precedence over the area id, for sender and receiver alike.
        entity.s_areaId = TextUtils.isEmpty(sender.streetId) ? sender.areaId : sender.streetId;
        entity.s_poiName = sender.poiName;
        entity.s_poiAddress = sender.poiAddress;
        // A null coordinate stays null rather than becoming the text "null".
        entity.s_latitude = sender.latitude == null ? null : String.valueOf(sender.latitude);
        entity.s_longitude = sender.longitude == null ? null : String.valueOf(sender.longitude);
        // The receiver gets only name, phone, address and area; no point or coordinates are set
        // for it.
        entity.r_name = receiver.name;
        entity.r_telePhone = receiver.mobilePhone;
        entity.r_address = receiver.address;
        entity.r_areaId = TextUtils.isEmpty(receiver.streetId) ? receiver.areaId : receiver.streetId;
        // Example: "7" gives 7, while "" or "7a" gives 0. A digit string too large for a long
        // passes isDigitsOnly and still throws NumberFormatException.
        entity.orderFrom = !TextUtils.isEmpty(bizType) && TextUtils.isDigitsOnly(bizType) ? Long.parseLong(bizType) : 0L;
        // type must be numeric text, or NumberFormatException is thrown before anything is sent.
        entity.toDoorType = Integer.parseInt(type);
        // This runs after the courier was set above, so it overrides a courier id that was given.
        if ("3".equals(type) || "4".equals(type)) {
            entity.designatedDeliveryUserId = 0L;
        }
        submitOrder(entity);
    }

    public AgingChoiceItems getAgingChoiceItems() {
        return mAgingChoiceItems;
    }

    public void onEventMainThread(EntryRollingTipsEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (event.isSuccess()) {
            mView.onQueryEntryRollingSuccess(event.getResult());
        } else {
            mView.onQueryEntryRollingFail();
        }
    }

    public void queryEntryRolling(String htmlView, String targetCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The user id string is parsed and boxed; a null or non-numeric id throws
        // NumberFormatException before the request.
        Long id = Long.parseLong(RuntimeUtils.getInstance().getUserId());
        queryEntryRollingAPI.queryEntryRolling(id, htmlView, targetCode);
    }

    public void onEvent(CreateOrderEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgress(false);
        if (event.isSuccess()) {
            // getResult is read without a null check, so a success event must carry a result.
            mView.onOrderCreateSuccess(event.getResult().orderId);
        } else {
            // The message code is passed alongside the text, so the view can treat particular
            // failures differently.
            mView.onOrderCreateFail(event.getMsgCode(), event.getMessage());
        }
    }

    public void onEvent(QueryServiceListEventV2 event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgress(false);
        if (event.isSuccess()) {
            mView.onQueryServiceTimeListSuccess(event.getResult());
        } else {
            mView.onQueryServiceTimeListFail();
        }
    }
}
