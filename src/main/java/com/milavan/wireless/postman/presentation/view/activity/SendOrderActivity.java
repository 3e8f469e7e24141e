/*
 * Looks up the sender entry needed for placing an order, then shows PostmanOrderFragment with the
 * result. onCreate registers on the EventBus, reads the seller id, refund id and refund source
 * from the launching intent, and calls querySenderEntry. querySenderEntry gets a location, cached
 * or freshly located, and asks SenderEntryService for the entry; without network it skips straight
 * to an unavailable status. The answer arrives in onEventMainThread, which either leaves for a web
 * page or builds an EntryStatus and loads the fragment. The bus registration and any pending
 * location request last until onDestroy, which unregisters and cancels them.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.helper.EntryStatus;
import com.milavan.wireless.postman.data.api.entity.entry.SenderEntryDTO;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanOrderFragment;
import com.milavan.wireless.utils.DroidUtils;

import de.greenrobot.event.EventBus;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.ExceptionReporter;
import unnamed.PageTracker;
import unnamed.SenderEntryEvent;
import unnamed.SenderEntryService;
import unnamed.WebViewNavigator;

public class SendOrderActivity extends BaseFragmentActivity {

    public final static String SELLER_ID = "sellerId";

    public final static String REFUND_ID = "refundId";

    public final static String EXTRAS_ENTRY_STATUS = "entry_status";

    /**
     * Both stay 0 unless the intent supplies values that parse; a failed parse resets both to 0.
     */
    private long mSellerId = 0;
    private long mRefundId = 0;
    /**
     * The same tag is used to add the fragment and to find it again in onActivityResult.
     */
    private String mCurrentFragmentTAG = PostmanOrderFragment.class.getSimpleName();

    /**
     * Set only when a fresh locate is started; release uses it to cancel a request that is still
     * running.
     */
    private CNLocateToken mCurrLocateToken;

    private CNLocationManager mLocationManager;

    private CNGeoLocation2D mCurrLocation;

    private EntryStatus mEntryStatus;

    private String mRefundSource = "";

    public final static String REFUND_SOURCE = "refundSource";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before querySenderEntry runs, so the activity is already subscribed when the
        // service posts its SenderEntryEvent.
        EventBus.getDefault().register(this);
        mLocationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        setPageName("Page_CNgraborder");
        setContentView(AppResources.LayoutIds.send_order_layout);
        // Must run before querySenderEntry, which sends the parsed ids and refund source with the
        // request.
        getOuterParams();
        querySenderEntry();
        PageTracker.trackPage("postman", "", "makeorder_sender_pageEnter");
    }

    private void getOuterParams() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Long.parseLong throws on a missing or non-numeric string. The refund id is parsed
            // only when present; if either parse fails, both fall back to 0 together.
            try {
                mSellerId = Long.parseLong(bundle.getString(SELLER_ID));
                mRefundId = bundle.getString(REFUND_ID) != null ? Long.parseLong(bundle.getString(REFUND_ID)) : 0;
            } catch (Exception e) {
                mSellerId = mRefundId = 0;
            }
            // Bundle.getString returns null for an absent key, so mRefundSource then becomes null
            // instead of keeping its empty default. The URI branch below assigns only when the
            // parameter exists.
            mRefundSource = bundle.getString(REFUND_SOURCE);
        } else if (getIntent() != null && getIntent().getData() != null) {
            // The whole data string is percent-decoded and parsed again before its query
            // parameters are read.
            Uri uri = Uri.parse(Uri.decode(getIntent().getData().toString()));
            if (uri != null) {
                // Each id is parsed only when its parameter is present, so a missing one stays 0.
                // A bad value zeroes both: with sellerId=12&refundId=abc, the seller id is first
                // set to 12, then the refund parse throws and both end at 0.
                try {
                    if (uri.getQueryParameter(SELLER_ID) != null) {
                        mSellerId = Long.parseLong(uri.getQueryParameter(SELLER_ID));
                    }
                    if (uri.getQueryParameter(REFUND_ID) != null) {
                        mRefundId = Long.parseLong(uri.getQueryParameter(REFUND_ID));
                    }
                } catch (Exception e) {
                    mSellerId = mRefundId = 0;
                }
                if (uri.getQueryParameter(REFUND_SOURCE) != null) {
                    mRefundSource = uri.getQueryParameter(REFUND_SOURCE);
                }
            }
        }
    }

    private void querySenderEntry() {
        if (DroidUtils.isNetworkAvailable(this)) {
            // The mask stays up until onEventMainThread hides it.
            showProgressMask(true);

            // A cached location is reused only when one exists and isLatestLocationTimeout, given
            // 3,600,000 (1000 × 60 × 60), reports it as not timed out; otherwise a new locate is
            // started.
            if (mLocationManager.getLatestLocation() == null ||
                    mLocationManager.isLatestLocationTimeout(1000 * 60 * 60)) {
                mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance())
                        .startLocating(new CNLocationListener() {
                            @Override
                            public void onLocateSuccess(CNGeoLocation2D location2d) {
                                // Stored before the query so that loadFragment later attaches this
                                // location to the entry status.
                                mCurrLocation = location2d;
                                SenderEntryService.getInstance().querySenderEntry(mCurrLocation.longitude, mCurrLocation.latitude,
                                        true, false, mSellerId, mRefundId, mRefundSource);
                                ExceptionReporter.alarm.commitSuccess("SendMail", "MakeOrderLocating");
                            }

                            @Override
                            public void onLocateFail(CNLocateError error) {
                                // On failure the query is still sent, with coordinates 0, 0 and
                                // the fourth argument true instead of false. mCurrLocation is not
                                // assigned here.
                                SenderEntryService.getInstance().querySenderEntry(0, 0,
                                        true, true, mSellerId, mRefundId, mRefundSource);

                                locationErrorLog();


                            }

                            @Override
                            public void onLocateTimeout() {
                                // A timeout is handled exactly like a failure.
                                SenderEntryService.getInstance().querySenderEntry(0, 0,
                                        true, true, mSellerId, mRefundId, mRefundSource);

                                locationErrorLog();

                            }
                        }, 5000, false);
            } else {
                mCurrLocation = mLocationManager.getLatestLocation();
                SenderEntryService.getInstance().querySenderEntry(mCurrLocation.longitude, mCurrLocation.latitude,
                        true, false, mSellerId, mRefundId, mRefundSource);
            }
        } else {

            // No request is sent, so no event will arrive. The unavailable status is built and the
            // fragment loaded directly, while mCurrLocation is still null.
            mEntryStatus = new EntryStatus(null);
            mEntryStatus.available = false;
            loadFragment();
        }
    }



    /**
     * 获得位置错误 日志上传
     */
    private void locationErrorLog() {
        // Sends the same tracking event as the failure branch of onEventMainThread.
        PageTracker.trackEvent("postman", "", "makeorder_sender_alert", "error_location", "");
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the fragment added under mCurrentFragmentTAG. Before loadFragment
        // has run, the lookup finds nothing and nothing is forwarded.
        Fragment currFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTAG);
        if (currFragment != null) {
            currFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    //首先从服务端获取寄件人信息
    public void onEventMainThread(SenderEntryEvent event) {
        // EventBus calls a method with this name on the main thread for each posted
        // SenderEntryEvent. The progress mask from querySenderEntry is hidden first, on every
        // path.
        showProgressMask(false);
        if (event.isSuccess()) {
            SenderEntryDTO senderEntryDTO = event.getSenderEntry();
            // A non-empty closeSericeUrl opens a web page and returns before release and
            // loadFragment, so no fragment is shown here. In the unfinished-order case,
            // unfinishedOrderId is passed along as well.
            if (senderEntryDTO.orderUnFinished) {
                if (!TextUtils.isEmpty(senderEntryDTO.closeSericeUrl)) {
                    WebViewNavigator.gotoWVWebViewForPostman(this,
                                    senderEntryDTO.closeSericeUrl,
                                    senderEntryDTO.unfinishedOrderId);
                    return;
                } else {
                    mEntryStatus = new EntryStatus(event.getSenderEntry());
                }
            } else {
                if (!TextUtils.isEmpty(senderEntryDTO.closeSericeUrl)) {
                    WebViewNavigator.gotoWVWebView(this, senderEntryDTO.closeSericeUrl);
                    return;
                } else {
                    mEntryStatus = new EntryStatus(event.getSenderEntry());
                }
            }
        } else {
            // A failed query gives an unavailable status and is tracked with the same event used
            // for location errors.
            mEntryStatus = new EntryStatus(null);
            mEntryStatus.available = false;
            PageTracker.trackEvent("postman", "", "makeorder_sender_alert", "error_location", "");
        }
        // Cancels any locate still in flight before the fragment takes over.
        release();
        loadFragment();
    }

    private void loadFragment() {
        PostmanOrderFragment destFragment = new PostmanOrderFragment();
        Bundle bundle = new Bundle();

        // Both callers assign mEntryStatus before calling this, so it is non-null here.
        // currentLocation may be null when no location was obtained.
        mEntryStatus.currentLocation = mCurrLocation;

        // EntryStatus goes in as a Serializable, so everything it holds, including the location,
        // must be serializable whenever the arguments are saved.
        bundle.putSerializable(EXTRAS_ENTRY_STATUS, mEntryStatus);
        destFragment.setArguments(bundle);

        replaceFragment(AppResources.ViewIds.container_view_group, destFragment, mCurrentFragmentTAG);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Cancels only when a locate was started and has not finished. When onEventMainThread and
        // onDestroy both call this, the second call finds nothing to cancel once the request has
        // ended.
        if (mCurrLocateToken != null && !mLocationManager.isLocateFinished(mCurrLocateToken)) {
            mLocationManager.cancelLocating(mCurrLocateToken);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to the destroyed activity; release
        // then cancels any locate that is still running.
        EventBus.getDefault().unregister(this);
        release();
        PageTracker.trackPage("postman", "", "makeorder_sender_pageLeave");
    }
}
