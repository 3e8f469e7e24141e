/*
 * Shows a list of text entries, one per order state. Tapping an entry builds a preset order-detail
 * entity for that state and routes to the take-order page with the entity attached. onCreate
 * inflates the layout, looks up each entry and gives all of them one shared click listener. The
 * listener dispatches on the view id to an enter…Page method. Each of those methods starts from
 * initOrderDetail, sets the status through setOrderStatus, fills in the timing, courier, distance,
 * payment or appointment fields that state needs, and ends with nav. No state is kept between
 * taps: every tap builds a new entity from the init helpers.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.postman.data.api.entity.PostmanAppointmentInfo;
import com.milavan.wireless.postman.data.api.entity.PostmanCourierInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanCustomInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanDistanceInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPayInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderServiceInfoEntity;

import java.util.Calendar;
import java.util.Date;

import unnamed.AppResources;
import unnamed.BasePresenter;

public class PostmanTakeOrderMockEnterActivity extends BaseActivity{

    /**
     * There is one entry per order state. Each is bound in findViewByIds and given mListener in
     * setOnClickListener, so adding an entry means changing both methods and the dispatch in
     * mListener.
     */
    private TextView mWaitingTakeOrder30m;
    private TextView mWaitingTakeOrder2h;
    private TextView mWaitingTakeOrderOvertime;
    private TextView mWaitingTakeOrderReversationToday;
    private TextView mWaitingTakeOrderReversationTomorrow;
    private TextView mWaitingTakeOrderDesignated;
    private TextView mWaitingTakeOrderDesignatedOvertime;
    private TextView mWaitingPickUp;
    private TextView mWaitingPickUpNoDistance;
    private TextView mWaitingPickUpOvertime;
    private TextView mWaitingPay;

    /**
     * All the entries share this listener. It compares the clicked view's id against each layout
     * id in turn and calls the matching builder. An id that matches none of them does nothing.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == AppResources.ViewIds.waiting_take_order_30m){
                enterWaitingTakeOrder30mPage();
            }else if(id == AppResources.ViewIds.waiting_take_order_2h){
                enterWaitingTakeOrder2hPage();
            }else if(id == AppResources.ViewIds.waiting_take_order_overtime){
                enterWaitingTakeOrderOvertimePage();
            }else if(id == AppResources.ViewIds.waiting_take_order_reversation_today){
                enterWaitingTakeOrderReversationTodayPage();
            }else if(id == AppResources.ViewIds.waiting_take_order_reversation_tomorrow){
                enterWaitingTakeOrderReversationTomorrowPage();
            }else if(id == AppResources.ViewIds.waiting_take_order_designated){
                enterWaitingTakeOrderDesignatedPage();
            }else if(id == AppResources.ViewIds.waiting_take_order_designated_overtime){
                enterWaitingTakeOrderDesignatedOvertimePage();
            }else if(id == AppResources.ViewIds.waiting_pick_up){
                enterWaitingPickUpPage();
            }else if(id == AppResources.ViewIds.waiting_pick_up_no_distance){
                enterWaitingPickUpNodistancePage();
            }else if(id == AppResources.ViewIds.waiting_pick_up_overtime){
                enterWaitingPickUpOvertimePage();
            }else if(id == AppResources.ViewIds.waiting_pay){
                enterWaitingPayPage();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewByIds, because findViewById searches the current
        // content view. Without it the lookups would return null, and setOnClickListener would
        // then call methods on null fields.
        setContentView(AppResources.LayoutIds.postman_take_order_mock_enter_layout);
        findViewByIds();
        // Runs after findViewByIds because it calls methods on the fields that method assigns.
        setOnClickListener();
    }

    private void findViewByIds() {
        mWaitingTakeOrder30m = (TextView) findViewById(AppResources.ViewIds.waiting_take_order_30m);
        mWaitingTakeOrder2h = (TextView) findViewById(AppResources.ViewIds.waiting_take_order_2h);
        mWaitingTakeOrderOvertime = (TextView) findViewById(AppResources.ViewIds.waiting_take_order_overtime);
        mWaitingTakeOrderReversationToday = (TextView) findViewById(AppResources.ViewIds.waiting_take_order_reversation_today);
        mWaitingTakeOrderReversationTomorrow = (TextView) findViewById(AppResources.ViewIds.waiting_take_order_reversation_tomorrow);
        mWaitingTakeOrderDesignated = (TextView) findViewById(AppResources.ViewIds.waiting_take_order_designated);
        mWaitingTakeOrderDesignatedOvertime = (TextView) findViewById(AppResources.ViewIds.waiting_take_order_designated_overtime);
        mWaitingPickUp = (TextView) findViewById(AppResources.ViewIds.waiting_pick_up);
        mWaitingPickUpNoDistance = (TextView) findViewById(AppResources.ViewIds.waiting_pick_up_no_distance);
        mWaitingPickUpOvertime = (TextView) findViewById(AppResources.ViewIds.waiting_pick_up_overtime);
        mWaitingPay = (TextView) findViewById(AppResources.ViewIds.waiting_pay);
    }

    private void setOnClickListener() {
        mWaitingTakeOrder30m.setOnClickListener(mListener);
        mWaitingTakeOrder2h.setOnClickListener(mListener);
        mWaitingTakeOrderOvertime.setOnClickListener(mListener);
        mWaitingTakeOrderReversationToday.setOnClickListener(mListener);
        mWaitingTakeOrderReversationTomorrow.setOnClickListener(mListener);
        mWaitingTakeOrderDesignated.setOnClickListener(mListener);
        mWaitingTakeOrderDesignatedOvertime.setOnClickListener(mListener);
        mWaitingPickUp.setOnClickListener(mListener);
        mWaitingPickUpNoDistance.setOnClickListener(mListener);
        mWaitingPickUpOvertime.setOnClickListener(mListener);
        mWaitingPay.setOnClickListener(mListener);

    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen; it only builds entities and navigates.
        return null;
    }

    /**
     * Baseline waiting-to-take state: status 0, a stand time of 600,000 ms (10 × 60 × 1000) with
     * none spent, and appointmentInfo left unassigned.
     */
    void enterWaitingTakeOrder30mPage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        setOrderStatus(orderDetail, 0L);
        orderDetail.grabStandTime = 10 * 60 * 1000L;
        orderDetail.grabSpendTime = 0L;
        nav(orderDetail);
    }

    /**
     * Uses the same status and timer as the 30m page, but sets order type 11. It also attaches an
     * appointment whose appointment date is cleared and whose two expected pickup bounds are both
     * taken from the current time.
     */
    void enterWaitingTakeOrder2hPage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        setOrderStatus(orderDetail, 0L);
        orderDetail.grabStandTime = 10 * 60 * 1000L;
        orderDetail.grabSpendTime = 0L;
        orderDetail.orderInfo.orderType = 11;
        PostmanAppointmentInfo appointmentInfo = initAppointmentInfo();
        appointmentInfo.appointment = null;
        appointmentInfo.expectedGotStart = new Date();
        appointmentInfo.expectedGotEnd = new Date();
        orderDetail.orderInfo.appointmentInfo = appointmentInfo;
        nav(orderDetail);
    }

    void enterWaitingTakeOrderOvertimePage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        setOrderStatus(orderDetail, 0L);
        orderDetail.grabStandTime = 10 * 60 * 1000L;
        // Spent time is one past the stand time: 600,000 + 1 = 600,001 ms, which exceeds the
        // allowance by exactly one millisecond. Apart from this, the page matches the 2h page,
        // except that this method does not set orderType.
        orderDetail.grabSpendTime = orderDetail.grabStandTime + 1L;
        PostmanAppointmentInfo appointmentInfo = initAppointmentInfo();
        appointmentInfo.appointment = null;
        appointmentInfo.expectedGotStart = new Date();
        appointmentInfo.expectedGotEnd = new Date();
        orderDetail.orderInfo.appointmentInfo = appointmentInfo;
        nav(orderDetail);
    }

    /**
     * Pins serverTime to now and builds a pickup window from 14:00 to 16:00 on that same date.
     */
    void enterWaitingTakeOrderReversationTodayPage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        setOrderStatus(orderDetail, 0L);
        orderDetail.grabStandTime = 10 * 60 * 1000L;
        orderDetail.grabSpendTime = 0L;
        Date serverTime = new Date();
        orderDetail.serverTime = serverTime;
        PostmanAppointmentInfo appointmentInfo = initAppointmentInfo();
        // Only the hour and minute are overwritten, so seconds and milliseconds carry over from
        // serverTime. For example, a serverTime of 09:37:12.345 gives a start of 14:00:12.345 and
        // an end of 16:00:12.345. Reusing one calendar for the end keeps it on the start's date,
        // even when serverTime is already past 16:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(serverTime);
        calendar.set(Calendar.HOUR_OF_DAY,14);
        calendar.set(Calendar.MINUTE, 0);
        appointmentInfo.expectedGotStart = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY,16);
        appointmentInfo.expectedGotEnd = calendar.getTime();
        orderDetail.orderInfo.appointmentInfo = appointmentInfo;
        nav(orderDetail);
    }

    /**
     * Same as the today page, except the window falls on the day after serverTime.
     */
    void enterWaitingTakeOrderReversationTomorrowPage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        setOrderStatus(orderDetail, 0L);
        orderDetail.grabStandTime = 10 * 60 * 1000L;
        orderDetail.grabSpendTime = 0L;
        Date serverTime = new Date();
        orderDetail.serverTime = serverTime;
        PostmanAppointmentInfo appointmentInfo = initAppointmentInfo();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(serverTime);
        // Calendar.add carries into the month and year, so a serverTime of 31 December gives a
        // window on 1 January of the next year. The day is shifted before the hour is set, so both
        // bounds land on the new date.
        calendar.add(Calendar.DAY_OF_YEAR,1);
        calendar.set(Calendar.HOUR_OF_DAY,14);
        calendar.set(Calendar.MINUTE, 0);
        appointmentInfo.expectedGotStart = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY,16);
        appointmentInfo.expectedGotEnd = calendar.getTime();
        orderDetail.orderInfo.appointmentInfo = appointmentInfo;
        nav(orderDetail);
    }

    /**
     * Like the 30m page, but with a designated courier in designatedDeliveryUser, built by
     * initDesignatedPostmanInfo rather than initPostmanInfo.
     */
    void enterWaitingTakeOrderDesignatedPage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        setOrderStatus(orderDetail, 0L);
        orderDetail.grabStandTime = 10 * 60 * 1000L;
        orderDetail.grabSpendTime = 0L;
        orderDetail.designatedDeliveryUser = initDesignatedPostmanInfo();
        nav(orderDetail);
    }

    void enterWaitingTakeOrderDesignatedOvertimePage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        setOrderStatus(orderDetail, 0L);
        orderDetail.grabStandTime = 10 * 60 * 1000L;
        // Combines the designated courier with the overtime timer: 600,001 ms spent against
        // 600,000 ms allowed.
        orderDetail.grabSpendTime = orderDetail.grabStandTime + 1L;
        orderDetail.designatedDeliveryUser = initDesignatedPostmanInfo();
        nav(orderDetail);
    }

    void enterWaitingPickUpPage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        // Moves to status 20 and switches from the grab timer fields to predictGotDate and
        // gotSpandTime: 7,200,000 ms (2 × 60 × 60 × 1000) predicted and none spent. It also adds a
        // pickup code, a courier and distance info.
        setOrderStatus(orderDetail, 20L);
        orderDetail.predictGotDate = 2 * 60 * 60 * 1000L;
        orderDetail.gotSpandTime = 0L;
        orderDetail.pickupCode = "9527";
        orderDetail.courierInfo = initPostmanInfo();
        orderDetail.distance = initDistanceInfo();
        PostmanAppointmentInfo appointmentInfo = initAppointmentInfo();
        // Unlike the other pick-up pages, this one keeps the appointment date from
        // initAppointmentInfo and sets isBookSuccess to false instead.
        appointmentInfo.isBookSuccess = false;
        appointmentInfo.expectedGotStart = new Date();
        appointmentInfo.expectedGotEnd = new Date();
        orderDetail.orderInfo.appointmentInfo = appointmentInfo;
        nav(orderDetail);
    }

    /**
     * Same as enterWaitingPickUpPage, except that distance is never assigned and the appointment
     * date is cleared rather than isBookSuccess being set.
     */
    void enterWaitingPickUpNodistancePage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        setOrderStatus(orderDetail, 20L);
        orderDetail.predictGotDate = 2 * 60 * 60 * 1000L;
        orderDetail.gotSpandTime = 0L;
        orderDetail.pickupCode = "9527";
        orderDetail.courierInfo = initPostmanInfo();
        PostmanAppointmentInfo appointmentInfo = initAppointmentInfo();
        appointmentInfo.appointment = null;
        appointmentInfo.expectedGotStart = new Date();
        appointmentInfo.expectedGotEnd = new Date();
        orderDetail.orderInfo.appointmentInfo = appointmentInfo;
        nav(orderDetail);
    }

    void enterWaitingPickUpOvertimePage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        setOrderStatus(orderDetail, 20L);
        orderDetail.predictGotDate = 2 * 60 * 60 * 1000L;
        // Overtime variant of the pick-up state: 7,200,001 ms spent against 7,200,000 ms
        // predicted.
        orderDetail.gotSpandTime = orderDetail.predictGotDate + 1;
        orderDetail.pickupCode = "9527";
        orderDetail.courierInfo = initPostmanInfo();
        orderDetail.distance = initDistanceInfo();
        // This page is the only one that sets canPutInBlack to true and hasPutInBlack to false.
        orderDetail.canPutInBlack = true;
        orderDetail.hasPutInBlack = false;
        PostmanAppointmentInfo appointmentInfo = initAppointmentInfo();
        appointmentInfo.appointment = null;
        appointmentInfo.expectedGotStart = new Date();
        appointmentInfo.expectedGotEnd = new Date();
        orderDetail.orderInfo.appointmentInfo = appointmentInfo;
        nav(orderDetail);
    }

    void enterWaitingPayPage(){
        PostmanOrderDetailEntity orderDetail = initOrderDetail();
        // Status 30, with the pick-up timer at zero spent and a payment entity from
        // initOrderPayInfo; no distance info is attached.
        setOrderStatus(orderDetail, 30L);
        orderDetail.predictGotDate = 2 * 60 * 60 * 1000L;
        orderDetail.gotSpandTime = 0L;
        orderDetail.orderPayInfoDTO = initOrderPayInfo();
        orderDetail.pickupCode = "9527";
        orderDetail.courierInfo = initPostmanInfo();
        PostmanAppointmentInfo appointmentInfo = initAppointmentInfo();
        appointmentInfo.appointment = null;
        appointmentInfo.expectedGotStart = new Date();
        appointmentInfo.expectedGotEnd = new Date();
        orderDetail.orderInfo.appointmentInfo = appointmentInfo;
        nav(orderDetail);
    }

    /**
     * Its orderId equals the one initOrderInfo gives the order, and its orderPrice equals the
     * service price set in initOrderServiceInfo.
     */
    private PostmanOrderPayInfoEntity initOrderPayInfo() {
        PostmanOrderPayInfoEntity postmanOrderPayInfoEntity = new PostmanOrderPayInfoEntity();
        postmanOrderPayInfoEntity.payId = "123";
        postmanOrderPayInfoEntity.orderPrice = 5.00D;
        postmanOrderPayInfoEntity.orderId = "12345";
        return postmanOrderPayInfoEntity;
    }

    /**
     * Every builder ends here. The entity travels as a Parcelable extra under a fixed key, so
     * PostmanOrderDetailEntity must implement Parcelable. Router then opens the page for the given
     * URI with that bundle as its extras.
     */
    private void nav(PostmanOrderDetailEntity orderDetail){
        Bundle b = new Bundle();
        b.putParcelable("com.milavan.wireless.extra.ORDER_DETAIL_FOR_MOCK", orderDetail);
        Router.from(this)
                .withExtras(b)
                .toUri("guoguo://go/postman_take_order");
    }

    /**
     * Returns a new entity with order info, service info, receiver and sender filled in, and
     * maxCancelCount set to 5. Every builder calls this first, because setOrderStatus writes
     * through orderDetail.orderInfo, which this method assigns.
     */
    private PostmanOrderDetailEntity initOrderDetail(){
        PostmanOrderDetailEntity orderDetail = new PostmanOrderDetailEntity();
        PostmanOrderInfoEntity orderInfo = initOrderInfo();
        orderInfo.orderServiceInfo = initOrderServiceInfo();
        orderInfo.receiver = initReceiver();
        orderInfo.sender = initSender();
        orderDetail.orderInfo = orderInfo;
        orderDetail.maxCancelCount = 5;
        return orderDetail;
    }

    @NonNull
    private PostmanOrderServiceInfoEntity initOrderServiceInfo() {
        PostmanOrderServiceInfoEntity orderServiceInfo = new PostmanOrderServiceInfoEntity();
        orderServiceInfo.serviceId = "1001";
        orderServiceInfo.serviceShowTitle = "三十分钟闪电上门";
        orderServiceInfo.servicePrice = 5.00D;
        return orderServiceInfo;
    }

    @NonNull
    private PostmanOrderInfoEntity initOrderInfo(){
        PostmanOrderInfoEntity orderInfo = new PostmanOrderInfoEntity();
        orderInfo.orderId = "12345";
        orderInfo.packageType = "电器";
        return orderInfo;
    }

    /**
     * Courier used by the pick-up and pay pages. pickupTimeRate is a String field, so the rate 0.8
     * is stored as the text "0.8".
     */
    @NonNull
    private PostmanCourierInfoEntity initPostmanInfo(){
        PostmanCourierInfoEntity courierInfo = new PostmanCourierInfoEntity();
        courierInfo.deliveryUserId = "666666";
        courierInfo.avatarUrl = "http://avatar.example/180/1";
        courierInfo.company = "中通快递";
        courierInfo.evaScoreAvg = 4;
        courierInfo.name = "白龙马";
        courierInfo.evaGoodRate = 4.9D;
        courierInfo.pickupTimeRate = String.valueOf(0.8D);
        courierInfo.phone = "13800000001";
        return courierInfo;
    }

    /**
     * A separate courier for the designated pages, with a different user id and ratings; its
     * pickupTimeRate becomes "0.7".
     */
    @NonNull
    private PostmanCourierInfoEntity initDesignatedPostmanInfo(){
        PostmanCourierInfoEntity courierInfo = new PostmanCourierInfoEntity();
        courierInfo.deliveryUserId = "233333";
        courierInfo.avatarUrl = "http://avatar.example/180/1";
        courierInfo.company = "中通快递";
        courierInfo.evaScoreAvg = 5;
        courierInfo.name = "张三";
        courierInfo.evaGoodRate = 5D;
        courierInfo.pickupTimeRate = String.valueOf(0.7D);
        courierInfo.phone = "13800000001";
        return courierInfo;
    }

    @NonNull
    private PostmanCustomInfoEntity initReceiver(){
        PostmanCustomInfoEntity receiverEntity = new PostmanCustomInfoEntity();
        receiverEntity.address = "Mock receiver address";
        receiverEntity.name = "Mock receiver";
        receiverEntity.phone = "13800138000";
        return receiverEntity;
    }

    @NonNull
    private PostmanCustomInfoEntity initSender(){
        PostmanCustomInfoEntity senderEntity = new PostmanCustomInfoEntity();
        senderEntity.address = "Mock sender address";
        senderEntity.name = "Mock sender";
        senderEntity.phone = "13800111000";
        return senderEntity;
    }

    /**
     * Every page that attaches appointment info starts from this, with appointment set to now.
     * Five of the eight callers then clear appointment; only the two Reversation pages and
     * enterWaitingPickUpPage keep it.
     */
    private PostmanAppointmentInfo initAppointmentInfo(){
        PostmanAppointmentInfo appointmentInfo = new PostmanAppointmentInfo();
        appointmentInfo.appointment = new Date();
        appointmentInfo.appointStr = "等着server改字段";
        return appointmentInfo;
    }

    /**
     * Fixed coordinates for the courier and the sender, plus a distance of 200. The distance is
     * set on its own and is not computed from the coordinates.
     */
    private PostmanDistanceInfoEntity initDistanceInfo(){
        PostmanDistanceInfoEntity distanceInfoEntity = new PostmanDistanceInfoEntity();
        distanceInfoEntity.distance = 200D;
        distanceInfoEntity.deliverUserLatitude = 30.28899D;
        distanceInfoEntity.deliverUserLongitude = 120.092561D;
        distanceInfoEntity.senderLatitude = 30.28891D;
        distanceInfoEntity.senderLongitude = 120.092551D;
        return distanceInfoEntity;
    }

    /**
     * Requires orderDetail.orderInfo to be non-null, which initOrderDetail ensures.
     */
    private void setOrderStatus(PostmanOrderDetailEntity orderDetail, long status){
        orderDetail.orderInfo.orderStatus = status;
    }
}
