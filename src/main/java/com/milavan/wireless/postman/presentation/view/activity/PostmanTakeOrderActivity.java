/*
 * Shows the screen for one pickup order. It finds an order id in the launching intent and asks
 * PostmanQueryOrderDetailPresenter for the order detail. The presenter calls back
 * switchViewByOrderStatus, which either shows a fragment for the order status, sends the user to
 * another route, or finishes. The title-bar menu entries depend on the order status, remote config
 * and the entity's blacklist flags. A global layout listener on the fragment container detects
 * when the keyboard is shown or hidden and tells the one registered KeyboardListener.
 * mOrderDetailEntity is only set in switchViewByOrderStatus, so the menu actions expect that call
 * to have run first.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.presentation.view.fragment.BasePostmanTakeOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanReservationOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingPayFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingPickupPackageFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingTakeOrderFragment;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanWaitingTakeOrderOvertimeFragment;
import com.milavan.wireless.postman.presentation.view.model.CommonPopupWindowItem;
import com.milavan.wireless.postman.presentation.view.model.WaitingPayEntity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.PhoneUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.AlertDialogBuilder;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import unnamed.ConfigManager;
import unnamed.CustomPopupWindow;
import unnamed.FlowSession;
import unnamed.OrderDispatchEvent;
import unnamed.PageTracker;
import com.milavan.wireless.postman.presentation.presenter.PostmanQueryOrderDetailPresenter;
import com.milavan.wireless.postman.presentation.view.IPostmanQueryOrderDetailView;
import unnamed.SpmTracker;

public class PostmanTakeOrderActivity extends BaseFragmentActivity implements IPostmanQueryOrderDetailView {

    /**
     * Intent key for a ready-made PostmanOrderDetailEntity. When it is present, initializeData
     * renders that entity directly, makes no query and leaves mOrderId unset.
     */
    public static final String EXTRA_ORDER_DETAIL_FOR_MOCK = "com.milavan.wireless" + ".extra.ORDER_DETAIL_FOR_MOCK";

    /**
     * Used under this one name both as a string intent extra and as the URI query parameter that
     * holds the order id.
     */
    public static final String TAG_ORDER_ID = "orderId";

    /**
     * Key for a serialized TakeOrderExchange. When that object carries an order id, the id wins
     * over the string extra and the URI.
     */
    public static final String EXTRA_take_order = "take_order";

    /**
     * Request code for the cancel-order route. A RESULT_OK reply to it makes this screen also
     * finish with RESULT_OK.
     */
    public static final int REQUEST_CODE_CANCEL_ORDER = 1000;

    private TitleBarView mTitleBar;
    /**
     * Package-private and created in initializeData. It is set back to null after the jump to the
     * pay route, so nothing after that point may use it.
     */
    PostmanQueryOrderDetailPresenter mPostmanQueryOrderDetailPresenter;
    private View mReloadView;
    /**
     * Popup from the latest menu tap. Each tap builds a new one, and dismissPopupWindow closes
     * only this latest instance.
     */
    private CustomPopupWindow mCustomPopupWindow;
    public boolean isInitShowPayWindow = true;

    /**
     * Returns whichever presenter is current. That is null until initializeData runs inside
     * onCreate, and null again after the pay-route jump.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPostmanQueryOrderDetailPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page name is set before super.onCreate so it is already in place while the base
        // class's onCreate runs.
        setPageName("Page_CNorderreceive");
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.postman_take_order_activity);
        findViewByIds();
        mReloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReloadViewClick();
            }
        });
        setNeedUnregisteOnPause(false);
        initView();
        // On the mock-extra path this already renders a fragment, or finishes, before the keyboard
        // listener below is attached.
        initializeData();
        // The status bar height is the threshold the layout listener uses to tell a real keyboard
        // apart from the normal gap between the visible frame and the root view.
        mStatusBarHeight = getStatusBarHeight(getApplicationContext());
        contentView = (FrameLayout) findViewById(AppResources.ViewIds.postman_take_order_fragment_container);
        // Registered here and removed in onDestroy, which picks the removal method by API level.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        PageTracker.trackPage("postman",mOrderId,"order_sender_pageEnter");
    }

    private void findViewByIds() {
        mTitleBar = (TitleBarView) findViewById(AppResources.ViewIds.title_bar);
        mReloadView = findViewById(AppResources.ViewIds.reload_view);
        mWindowMask = findViewById(AppResources.ViewIds.window_mask);
    }

    private View mWindowMask;

    /**
     * Contract for keyboard visibility changes. Only one listener is held: each
     * setKeyboardListener call replaces the last one, and passing null turns the callbacks off.
     */
    public interface KeyboardListener {
        void onShowKeyboard();
        void onHideKeyboard();
    }

    private KeyboardListener mKeyboardListener;

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
    }

    private void onShowKeyboard() {
        if (mKeyboardListener != null) {
            mKeyboardListener.onShowKeyboard();
        }
    }

    private void onHideKeyboard() {
        if (mKeyboardListener != null) {
            mKeyboardListener.onHideKeyboard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeGlobalOnLayoutListener is the name used before API 16;
        // removeOnGlobalLayoutListener replaces it from API 16 on.
        if (Build.VERSION.SDK_INT < 16) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        } else {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        PageTracker.trackPage("postman",mOrderId,"order_sender_pageLeave");
    }

    /**
     * Set only once, by the first layout pass whose gap is above the status bar height. After that
     * the condition below stops it from changing.
     */
    private int mKeyboardHeight;
    /**
     * Callbacks fire only when this flag flips, so repeated layout passes in the same state send
     * no duplicate notifications.
     */
    private boolean mIsShowKeyboard;
    private int mStatusBarHeight;
    private FrameLayout contentView;


    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            int screenHeight = contentView.getRootView().getHeight();
            // The gap is the root view height minus the visible frame height. For example, a root
            // of 1920 with a frame from 72 to 1000 gives 1920 - 928 = 992, which is above a status
            // bar of 72, so the keyboard counts as shown. With the frame from 72 to 1920 the gap
            // is 72, which counts as hidden.
            final int keyboardHeight = screenHeight - (r.bottom - r.top);
            if (mKeyboardHeight == 0 && keyboardHeight > mStatusBarHeight) {
                // In the example above this stores 992 - 72 = 920, the keyboard height without the
                // status bar.
                mKeyboardHeight = keyboardHeight - mStatusBarHeight;
            }
            if (mIsShowKeyboard) {
                if (keyboardHeight <= mStatusBarHeight) {
                    mIsShowKeyboard = false;
                    onHideKeyboard();
                }
            } else {
                if (keyboardHeight > mStatusBarHeight) {
                    mIsShowKeyboard = true;
                    onShowKeyboard();
                }
            }
        }
    };

    /**
     * Finds the internal resource id status_bar_height by reflection on
     * com.android.internal.R$dimen and converts it to pixels with the given context's resources.
     * Any failure along the way is printed and 0 is returned. With 0, the layout listener treats
     * any positive gap as a keyboard.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field is a static int, so reading it through the throwaway instance and parsing
            // its text gives the resource id.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }


    private void initView() {
        initTitleBar();
        mReloadView.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        mTitleBar.setTitle(AppResources.StringIds.send_order_title);
    }

    private View mTitlebarMenuEntryLayout;

    /**
     * The click handler captures orderStatus, so the cancel item follows the status at render
     * time. The config and blacklist checks run again on each tap, because showPopupWindow
     * rebuilds the item list.
     */
    private void updateTitleBarRightButton(final long orderStatus) {
        mTitlebarMenuEntryLayout = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds
                .titlebar_menu_entry_layout, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTitleBar.addRightView(mTitlebarMenuEntryLayout, layoutParams);

        mTitlebarMenuEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(orderStatus);
                mWindowMask.setVisibility(View.VISIBLE);
            }
        });

        List<CommonPopupWindowItem> commonPopupWindowItems = createPopupWindowItem(orderStatus);
        // Visibility is decided only here, at render time. If no item applies now, the entry stays
        // hidden even if config would later allow items.
        if (commonPopupWindowItems.size() == 0) {
            mTitlebarMenuEntryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks are dispatched by comparing the key with localized strings, so the labels double as
     * identifiers. They must match the strings used in createPopupWindowItem.
     */
    private void showPopupWindow(final long orderStatus) {
        List<CommonPopupWindowItem> commonPopupWindowItems = createPopupWindowItem
                (orderStatus);

        mCustomPopupWindow = new CustomPopupWindow(getActivity(), commonPopupWindowItems, new CustomPopupWindow
                .PopupItemClickListener() {
            @Override
            public void onClick(String key) {
                // Dismissing first also runs the dismiss listener set below, which hides the
                // window mask.
                mCustomPopupWindow.dismiss();

                if (getString(AppResources.StringIds.postman_call_service).equals(key)) {
                    SpmTracker.updateSpmUrlNoPage("call_service", "a312p.8026551.3.2");
                    // The number comes from remote config, with a built-in fallback when the key
                    // is missing.
                    String phoneNumber = ConfigManager.getInstance().getConfig("postman",
                            "postman_grab_custom_service_phone", "4000000000");
                    PhoneUtils.phoneDialer(getActivity(), phoneNumber);
                } else if (getString(AppResources.StringIds.postman_put_in_blacklist).equals(key)) {
                    SpmTracker.updateSpmUrl("a312p.8026551.3.3");
                    showPutInBlacklistDialog();
                } else if (getString(AppResources.StringIds.postman_cancel_order).equals(key)) {
                    staticsticCancelOrder();
                    // An overtime order is cancelled here through the presenter after a confirm
                    // dialog. Any other order goes to the cancel-order route, and its result
                    // returns through onActivityResult under REQUEST_CODE_CANCEL_ORDER.
                    if (mOrderDetailEntity.isWaitingTakeOvertime()) {
                        showCancelConfirmDialog();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.milavan.cnwireless.extra.ORDER_DETAIL", mOrderDetailEntity);
                        bundle.putString("flow_id",FlowSession.getInstance().getFlowId());
                        Router.from(PostmanTakeOrderActivity.this)
                                .withExtras(bundle)
                                .forResult(REQUEST_CODE_CANCEL_ORDER)
                                .toUri("guoguo://go/postman_cancel_order");
                    }
                }
            }
        });
        mCustomPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is fixed at 103dp converted to pixels. The negative y offset lifts the popup 2dp
        // so it slightly overlaps the menu entry.
        mCustomPopupWindow.setWidth(DensityUtil.dip2px(this, 103));
        mCustomPopupWindow.showAsDropDown(mTitlebarMenuEntryLayout, 0, -DensityUtil.dp2px(PostmanTakeOrderActivity
                .this.getActivity(), 2));
        // The mask shown by the menu entry's click handler is hidden again on every dismissal,
        // including the one done by an item click.
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mWindowMask.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Only on confirm does the presenter get the courier's deliveryUserId. The negative button
     * simply closes the dialog.
     */
    private void showPutInBlacklistDialog() {
        new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                .setMessage(getString(AppResources.StringIds.postman_put_in_blacklist_dialog_content))
                .setPositiveButton(getString(AppResources.StringIds.postman_put_in_blacklist_dialog_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String deliveryUserId = mOrderDetailEntity.courierInfo.deliveryUserId;
                                mPostmanQueryOrderDetailPresenter.putInBlacklist(deliveryUserId);
                            }
                        })
                .setNegativeButton(getString(AppResources.StringIds.postman_put_in_blacklist_dialog_cancel),
                        null)
                .create()
                .show();
    }

    /**
     * Items are added in a fixed order. Cancel appears for status 0 or 20. Call service appears
     * only when its config is "true" (it defaults to off). Blacklist appears when its config is
     * "true" (the default) and the entity allows it. For example, status 20 with default configs,
     * canPutInBlack true and hasPutInBlack false gives [cancel, blacklist]. Status 30 with default
     * configs and hasPutInBlack true gives an empty list.
     */
    private List<CommonPopupWindowItem> createPopupWindowItem(final long orderStatus) {
        List<CommonPopupWindowItem> commonPopupWindowItems = new ArrayList<>();

        if (orderStatus == 20L ||
                orderStatus == 0L) {
            CommonPopupWindowItem item1 = new CommonPopupWindowItem(AppResources.DrawableIds.menu_cancel_order,
                    getString(AppResources.StringIds.postman_cancel_order));
            commonPopupWindowItems.add(item1);
        }

        if ("true" .equals(ConfigManager.getInstance()
                .getConfig("postman", "postman_show_custome_service_phone", "false"))) {
            CommonPopupWindowItem item2 = new CommonPopupWindowItem(AppResources.DrawableIds.menu_complain,
                    getString(AppResources.StringIds.postman_call_service));
            commonPopupWindowItems.add(item2);
        }

        if ("true" .equals(ConfigManager.getInstance()
                .getConfig("postman", "postman_show_postman_put_in_blacklist", "true"))) {
            // This reads mOrderDetailEntity, so the method needs switchViewByOrderStatus to have
            // set it whenever the blacklist config is "true".
            if (mOrderDetailEntity.canPutInBlack && !mOrderDetailEntity.hasPutInBlack) {
                CommonPopupWindowItem item3 = new CommonPopupWindowItem(
                        AppResources.DrawableIds.menu_put_courier_into_blacklist,
                        getString(AppResources.StringIds.postman_put_in_blacklist));
                commonPopupWindowItems.add(item3);
            }
        }
        return commonPopupWindowItems;
    }

    /**
     * Clears the right tip text of the title bar; it is called when the waiting-pay fragment is
     * shown.
     */
    private void hiddenTitleBarRightButton() {
        mTitleBar.setRightTips("");
    }

    /**
     * Records a tracking point that depends on the status. Statuses other than 0 and 20 record
     * nothing.
     */
    private void staticsticCancelOrder() {
        long orderStatus = mOrderDetailEntity.orderInfo.orderStatus;
        if (orderStatus == 0L) {
            SpmTracker.updateSpmUrl("a312p.8026551.1.1");
        } else if (orderStatus == 20L) {
            SpmTracker.updateSpmUrl("a312p.8026557.1.1");
        }
    }

    protected void showCancelConfirmDialog() {
        new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                .setMessage(getString(AppResources.StringIds.postman_cancel_order_dialog_content))
                .setPositiveButton(getString(AppResources.StringIds.postman_cancel_order_dialog_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String orderId = mOrderDetailEntity.orderInfo.orderId;
                                // The status goes to the presenter as a decimal string, so 20
                                // becomes "20".
                                String orderStatus = String.valueOf(mOrderDetailEntity.orderInfo.orderStatus);
                                mPostmanQueryOrderDetailPresenter.onCancelOrder(orderId, orderStatus);
                            }
                        })
                .setNegativeButton(getString(AppResources.StringIds.postman_cancel_order_dialog_cancel),
                        null)
                .create()
                .show();
    }

    /**
     * Set only when initializeData finds an id. It is read for page tracking, for the pay route
     * and as the last fallback in onReloadViewClick.
     */
    private String mOrderId;

    /**
     * Sources are tried in order: the mock extra, the TakeOrderExchange id, the string extra, then
     * the query parameter of the intent's data URI. If none gives an id, no query is made and the
     * screen shows only its title bar. The coupon event is checked whichever source supplies the
     * id.
     */
    private void initializeData() {
        mPostmanQueryOrderDetailPresenter = new PostmanQueryOrderDetailPresenter();
        mPostmanQueryOrderDetailPresenter.setView(this);
        if (getIntent().hasExtra(EXTRA_ORDER_DETAIL_FOR_MOCK)) {
            PostmanOrderDetailEntity postmanOrderDetailEntity =
                    getIntent().getParcelableExtra(EXTRA_ORDER_DETAIL_FOR_MOCK);
            switchViewByOrderStatus(postmanOrderDetailEntity.orderInfo.orderStatus, postmanOrderDetailEntity);
        } else {
            TakeOrderExchange takeOrderExchange = (TakeOrderExchange) getIntent().getSerializableExtra(EXTRA_take_order);
            isShowCouponDialog(takeOrderExchange);
            String orderId = null;
            if(takeOrderExchange != null && !TextUtils.isEmpty(takeOrderExchange.orderId)){
                orderId = takeOrderExchange.orderId;
            }else {
//              stage 1: from text string
                orderId = getIntent().getStringExtra(TAG_ORDER_ID);
            }
            if (TextUtils.isEmpty(orderId)) {
                Uri data = getIntent().getData();
                // stage 2: from uri if any
                if (data != null) {
                    // The whole URI is percent-decoded and parsed again, so an id written in
                    // encoded form, such as %3ForderId%3D123, can be read as the query parameter
                    // orderId=123.
                    data = Uri.parse(Uri.decode(data.toString()));
                }
                if (data != null && data.getQueryParameter(TAG_ORDER_ID) != null) {
                    orderId = data.getQueryParameter(TAG_ORDER_ID);
                }
            }
            if (!TextUtils.isEmpty(orderId)) {
                mOrderId = orderId;
                mPostmanQueryOrderDetailPresenter.queryOrderDetail(orderId);
            }
        }
    }

    /**
     * Posts an event only when the flag is true and both coupon strings are non-empty. It is
     * sticky, so an EventBus subscriber that registers later still receives it.
     */
    private void isShowCouponDialog(TakeOrderExchange takeOrderExchange) {
        if(takeOrderExchange != null && takeOrderExchange.isShowCoupon
                && !TextUtils.isEmpty(takeOrderExchange.couponName)
                && !TextUtils.isEmpty(takeOrderExchange.couponValue)){
            OrderDispatchEvent event = new OrderDispatchEvent(true);
            event.couponValue = takeOrderExchange.couponValue;
            event.couponName = takeOrderExchange.couponName;
            EventBus.getDefault().postSticky(event);
        }
    }

    /**
     * Only RESULT_OK from the cancel route does anything here. Other result codes and request
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CANCEL_ORDER:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
        }
    }

    private PostmanOrderDetailEntity mOrderDetailEntity;

    /**
     * Maps status to a screen. Status 0 shows the reservation, overtime or waiting-take fragment.
     * Status 20 shows the pickup fragment. Statuses 30 and 40 go to the detail screen, the pay
     * route or the waiting-pay fragment, depending on pay state and config. Status -1 goes to the
     * detail screen. Any other status shows the waiting-take fragment. The entity is stored first
     * so that the menu and navToDetail can read it.
     */
    @Override
    public void switchViewByOrderStatus(long orderStatus, final PostmanOrderDetailEntity
            postmanOrderDetailEntity) {
        mOrderDetailEntity = postmanOrderDetailEntity;
        BasePostmanTakeOrderFragment fragment = null;

        if (orderStatus == 0L) {
            if (postmanOrderDetailEntity.isReservationOrder()) {
                fragment = PostmanReservationOrderFragment.newInstance(postmanOrderDetailEntity);
            } else if (postmanOrderDetailEntity.isWaitingTakeOvertime()) {
                fragment = PostmanWaitingTakeOrderOvertimeFragment.newInstance
                        (postmanOrderDetailEntity);
            } else {
                // When the waiting fragment reports overtime, the overtime fragment replaces it in
                // the same container. The title bar is not updated again, so the menu keeps the
                // status-0 items.
                fragment = PostmanWaitingTakeOrderFragment.newInstance(postmanOrderDetailEntity);
                ((PostmanWaitingTakeOrderFragment) fragment).setPostmanWaitingTakeOrderOvertimeListener(new PostmanWaitingTakeOrderFragment.OvertimeListener() {
                    @Override
                    public void onOvertime() {
                        replaceFragment(AppResources.ViewIds.postman_take_order_fragment_container,
                                PostmanWaitingTakeOrderOvertimeFragment.newInstance
                                        (postmanOrderDetailEntity));
                    }
                });
            }
        } else {
            if (orderStatus == 20L) {
                fragment = PostmanWaitingPickupPackageFragment.newInstance(postmanOrderDetailEntity);
            } else {
                if (orderStatus == 30L
                        || orderStatus == 40L) {
                    // A non-zero pay state means the order is shown on the detail screen instead,
                    // and this screen closes.
                    if (mOrderDetailEntity.orderInfo.payState != 0) {
                        navToDetail(false);
                        return;
                    } else {
                        String needJumpPayRnPage = ConfigManager.getInstance()
                                .getConfig("postman", "postman_jump_rn_waiting_pay_page", "true");
                        String entryPostman = "";
                        if(getIntent() != null && getIntent().getData() != null){
                            // Only the first path segment of the launching URI is checked. If it
                            // is postman_take_order_rollback, the screen stays here and shows the
                            // waiting-pay fragment even when the config says to jump.
                            List<String> pathList = getIntent().getData().getPathSegments();
                            if(pathList != null && pathList.size() > 0){
                                entryPostman = pathList.get(0);
                            }
                        }
                        if("true".equals(needJumpPayRnPage) && !"postman_take_order_rollback".equals(entryPostman)){
                            WaitingPayEntity payEntity = new WaitingPayEntity();
                            payEntity.orderId = mOrderId;
                            String input = JSON.toJSONString(payEntity);
                            Bundle bundle = new Bundle();
                            bundle.putString("input",input);
                            bundle.putString("orderId",mOrderId);
                            Router.setTransition(0,0);
                            Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/pay_order");
                            // Before finishing, the presenter is taken off the event bus and the
                            // field is cleared. From then on getPresenter returns null.
                            if(null != mPostmanQueryOrderDetailPresenter){
                                mPostmanQueryOrderDetailPresenter.unregisterEventBus();
                                mPostmanQueryOrderDetailPresenter = null;
                            }
                            finish();
                            return;
                        } else {
                            fragment = PostmanWaitingPayFragment.newInstance(postmanOrderDetailEntity);
                            hiddenTitleBarRightButton();
                        }
                    }
                } else if (orderStatus == -1L) {
                    //去详情页&&关闭自己;
                    navToDetail(false);
                    return;
                } else {
                    fragment = PostmanWaitingTakeOrderFragment.newInstance
                            (postmanOrderDetailEntity);
                }
            }
        }

        // Reached only by the paths that show a fragment here; every redirect path has already
        // returned.
        updateTitleBarRightButton(orderStatus);

        replaceFragment(AppResources.ViewIds.postman_take_order_fragment_container, fragment);
    }

    /**
     * Unregisters the presenter from the event bus, opens the detail route with the order id and
     * flow id, then finishes. It reads mOrderDetailEntity, so switchViewByOrderStatus must have
     * stored it first. The only callers shown pass false for the coupon flag.
     */
    public void navToDetail(boolean isNeedShowCoupon){
        mPostmanQueryOrderDetailPresenter.unregisterEventBus();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_coupon",isNeedShowCoupon);
        bundle.putString("orderId",mOrderDetailEntity.orderInfo.orderId);
        bundle.putString("flow_id",FlowSession.getInstance().getFlowId());
        Router.from(getActivity())
                .withExtras(bundle).toUri("guoguo://go/postman_order_detail");
        finish();
    }

    @Override
    public void showErrorView() {
        // The reload view appears only when the container is empty. A failed refresh while content
        // is on screen keeps that content.
        if (getSupportFragmentManager().findFragmentById(AppResources.ViewIds
                .postman_take_order_fragment_container) == null) {
            mReloadView.setVisibility(View.VISIBLE);
        } else {
            mReloadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishByForResult() {
        // Finishes with RESULT_OK so the activity that started this screen sees success.
        getActivity().setResult(RESULT_OK);
        finish();
    }

    @Override
    public void dismissPopupWindow() {
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
    }

    /**
     * Retries from the exchange object or the string extra, then falls back to the id found
     * when the screen was created, which may have come from the URI query parameter.
     */
    void onReloadViewClick() {
        mReloadView.setVisibility(View.GONE);
        TakeOrderExchange takeOrderExchange = (TakeOrderExchange) getIntent().getSerializableExtra(EXTRA_take_order);

        String orderId = null;

        if(takeOrderExchange != null && !TextUtils.isEmpty(takeOrderExchange.orderId)){
            orderId = takeOrderExchange.orderId;
        }else {
            orderId = getIntent().getStringExtra(TAG_ORDER_ID);
        }
        if (TextUtils.isEmpty(orderId)) {
            orderId = mOrderId;
        }
        // Unlike initializeData, this sends a query even when every source came up empty.
        mPostmanQueryOrderDetailPresenter.queryOrderDetail(orderId);
    }

    /**
     * Serializable intent payload. couponName and couponValue must both be non-empty, with
     * isShowCoupon set, for isShowCouponDialog to post the coupon event.
     */
    public static class TakeOrderExchange implements Serializable{
        private static final long serialVersionUID = -1989258074075388845L;
        public String orderId;
        public boolean isShowCoupon;  //是否展示优惠券数量
        public String couponValue; //优惠字符中的数字部分
        public String couponName; //优惠字符中的中文数字

    }

}
