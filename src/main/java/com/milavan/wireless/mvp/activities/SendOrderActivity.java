/*
 * Shows the send-order screen with two tabs, a postman tab and a station tab, and a server query
 * decides which one opens first. onCreate registers for events and calls querySenderEntry. When
 * the network is up, that method gets a location, cached or freshly located, and asks
 * PostmanAssistAPI for the sender entry. The answer returns as a QuerySenderEntryEventV2 on the
 * main thread. onEventMainThread turns it into mEntryStatus and then either opens a web view or
 * builds the tabs through initTabs and initTabView. The tab click listener moves the cursor and
 * swaps fragments, and mEntryStatus is read when each tab fragment is first created.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.commonlibrary.fragment.StationSentFragment;
import com.milavan.commonlibrary.net.dto.SentPackageDTO;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.helper.EntryStatus;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.entity.entry.SenderEntryDTO;
import com.milavan.wireless.postman.data.api.entity.entry.SenderMainPageDTO;
import com.milavan.wireless.postman.data.api.impl.PostmanAssistAPI;
import com.milavan.wireless.postman.data.event.QuerySenderEntryEventV2;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanOrderFragmentV2;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;
import com.pnf.dex2jar0;

import de.greenrobot.event.EventBus;

public class SendOrderActivity extends BaseFragmentActivity {

    /**
     * Argument key under which switchTabContent hands mEntryStatus to a new
     * PostmanOrderFragmentV2.
     */
    public static final String EXTRAS_ENTRY_STATUS = "entry_status";
    /**
     * switchTabContent and initTabs compare against the literals 1 and 2, so these values cannot
     * change without them.
     */
    private static final int TAB_TYPE_POSTMAN = 1;
    private static final int TAB_TYPE_STATION = 2;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBar;
    @Bind(R.id.postman_text_view)
    TextView mPostmanTextView;
    @Bind(R.id.station_text_view)
    TextView mStationTextView;
    @Bind(R.id.cursor_image_view)
    ImageView mCursorImageView;
    @Bind(R.id.container_view_group)
    ViewGroup mContainerViewGroup;
    /**
     * Location used for the last entry query, set on locate success or taken from the cached
     * latest location.
     */
    CNGeoLocation2D mCurrLocation;
    /**
     * Fragment tag (the class name) of the most recently clicked tab, used by onActivityResult to
     * choose where results go.
     */
    String mCurrentFragmentTAG;
    /**
     * Handle of the in-flight locate request, kept so release can cancel it.
     */
    private CNLocateToken mCurrLocateToken;
    /**
     * Result of the entry query. It stays null until an answer arrives, and is not set when the
     * answer redirects to a web view, in which case no tabs are built.
     */
    private EntryStatus mEntryStatus;
    private CNLocationManager mLocationManager;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onCreate(bundle);
        // Registration must come before querySenderEntry so the QuerySenderEntryEventV2 answer
        // reaches onEventMainThread.
        EventBus.getDefault().register(this);
        mLocationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        setPageName("Page_CNgraborder");
        setContentView(R.layout.send_order_layout);
        // Binding after setContentView fills the @Bind fields; mTitleBar is used on the next line
        // and would be null before this.
        ButterKnife.bind(this);
        mTitleBar.updateTitle(R.string.send_order_title);
        querySenderEntry();
    }

    private void initTabView(int defaultTab) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);

                // The tag is updated before the selected check, so tapping the already selected
                // tab still makes its fragment the target of onActivityResult.
                mCurrentFragmentTAG = view == mPostmanTextView ? PostmanOrderFragmentV2.class.getName() : StationSentFragment.class.getName();

                // Re-tapping the active tab does nothing more, so the cursor animation and
                // fragment transaction are not replayed.
                if (view.isSelected()) {
                    return;
                }

                // Exactly one tab ends up selected, and the branch below reads this new state to
                // pick cursor and content.
                mPostmanTextView.setSelected(view == mPostmanTextView);
                mStationTextView.setSelected(view == mStationTextView);

                if (mPostmanTextView.isSelected()) {
                    switchTabCursorView(TAB_TYPE_POSTMAN);
                    switchTabContent(TAB_TYPE_POSTMAN);
                } else if (mStationTextView.isSelected()) {
                    switchTabCursorView(TAB_TYPE_STATION);
                    switchTabContent(TAB_TYPE_STATION);
                }

            }
        };
        mPostmanTextView.setOnClickListener(onClickListener);
        mStationTextView.setOnClickListener(onClickListener);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams layoutParams = mCursorImageView.getLayoutParams();
        // The cursor spans half the screen, one tab's width; for example, a 1080-pixel-wide
        // display gives 540. switchTabCursorView uses this width as the station offset before
        // layout.
        layoutParams.width = displayMetrics.widthPixels / 2;
        mCursorImageView.setLayoutParams(layoutParams);
        // performClick runs the listener above, so the default tab is selected, animated to and
        // shown just as on a user tap. Any value other than the two tab ids leaves both tabs
        // unselected and the container empty.
        switch (defaultTab) {
            case TAB_TYPE_POSTMAN:
                mPostmanTextView.performClick();
                break;

            case TAB_TYPE_STATION:
                mStationTextView.performClick();
                break;
        }
    }

    final void switchTabCursorView(final int cursorType) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Animation cursorAnimation;
        // first time
        if (mPostmanTextView.getX() == 0 && mStationTextView.getX() == 0) {
            // Both tabs at x 0 means layout has not placed them yet, so the position comes from
            // the cursor width instead. Postman stays at 0, while station is drawn at the
            // half-screen width, for example 540 on a 1080-pixel display. Start equals end, so
            // nothing visibly slides.
            cursorAnimation = cursorType == TAB_TYPE_POSTMAN ? new TranslateAnimation(0, 0, 0, 0)
                    : new TranslateAnimation(mCursorImageView.getLayoutParams().width, mCursorImageView.getLayoutParams().width, 0, 0);
        } else {
            // After layout, the cursor slides from the other tab's x to the chosen tab's x.
            cursorAnimation = cursorType == TAB_TYPE_POSTMAN ? new TranslateAnimation(mStationTextView.getX(), mPostmanTextView.getX(), 0, 0)
                    : new TranslateAnimation(mPostmanTextView.getX(), mStationTextView.getX(), 0, 0);
        }
        // A TranslateAnimation moves only the drawing, not the view, so fill-after keeps the
        // cursor drawn at its end position once the 250 ms run ends.
        cursorAnimation.setFillAfter(true);
        cursorAnimation.setDuration(250);
        mCursorImageView.startAnimation(cursorAnimation);
    }

    final void switchTabContent(final int contentType) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        // Fragments are looked up by their class-name tags, the same tags used when adding them
        // and stored in mCurrentFragmentTAG.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment postmanFragment = fragmentManager.findFragmentByTag(PostmanOrderFragmentV2.class.getName());
        Fragment stationFragment = fragmentManager.findFragmentByTag(StationSentFragment.class.getName());

        switch (contentType) {
            case 1:

                // The first visit creates and adds the fragment with its arguments. Later visits
                // only show it and hide the other one, so each fragment keeps its state and is
                // created at most once while it stays in the manager.
                if (postmanFragment == null) {

                    PostmanOrderFragmentV2 postmanOrderFragment = new PostmanOrderFragmentV2();
                    Bundle args = new Bundle();
                    // mEntryStatus is passed as it is at creation, so later changes do not reach a
                    // fragment that was already added.
                    args.putSerializable(EXTRAS_ENTRY_STATUS, mEntryStatus);
                    postmanOrderFragment.setArguments(args);
                    FragmentTransaction fragmentTranact1 = getSupportFragmentManager().beginTransaction();
                    if (stationFragment != null) {
                        fragmentTranact1.hide(stationFragment);
                    }
                    fragmentTranact1.add(R.id.container_view_group, postmanOrderFragment, PostmanOrderFragmentV2.class.getName());
                    // commitAllowingStateLoss lets the transaction run even after the activity's
                    // state was saved, for example when the entry event arrives late. The cost is
                    // that this change may be lost on restore.
                    fragmentTranact1.commitAllowingStateLoss();
                } else {
                    FragmentTransaction fragmentTranact2 = getSupportFragmentManager().beginTransaction();
                    fragmentTranact2.show(postmanFragment);
                    if (stationFragment != null) {
                        fragmentTranact2.hide(stationFragment);
                    }
                    fragmentTranact2.commitAllowingStateLoss();
                }
                break;

            case 2:
                if (stationFragment == null) {
                    StationSentFragment stationSentFragment = new StationSentFragment();
                    // Arguments are set only when the main-page data exists; otherwise the station
                    // fragment is created without arguments.
                    if (mEntryStatus != null && mEntryStatus.senderEntry != null && mEntryStatus.senderEntry.senderMainPageDTO != null) {
                        Bundle args = new Bundle();
                        args.putSerializable("sent_package_args_key",
                                convert(mEntryStatus.senderEntry.senderMainPageDTO));
                        stationSentFragment.setArguments(args);
                    }
                    FragmentTransaction fragmentTranact1 = getSupportFragmentManager().beginTransaction();
                    if (postmanFragment != null) {
                        fragmentTranact1.hide(postmanFragment);
                    }
                    fragmentTranact1.add(R.id.container_view_group, stationSentFragment, StationSentFragment.class.getName());
                    fragmentTranact1.commitAllowingStateLoss();
                } else {
                    FragmentTransaction fragmentTranact2 = getSupportFragmentManager().beginTransaction();
                    fragmentTranact2.show(stationFragment);
                    if (postmanFragment != null) {
                        fragmentTranact2.hide(postmanFragment);
                    }
                    fragmentTranact2.commitAllowingStateLoss();
                }
                break;

        }
    }

    /**
     * Copies the main-page fields one to one into the DTO that the station fragment receives under
     * its argument key.
     */
    private SentPackageDTO convert(SenderMainPageDTO senderMainPage) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        SentPackageDTO sentPackageDTO = new SentPackageDTO();
        sentPackageDTO.setStationName(senderMainPage.stationName);
        sentPackageDTO.setStationId(senderMainPage.stationId);
        sentPackageDTO.setSupportAlipay(senderMainPage.supportAlipay);
        sentPackageDTO.setKuaidiNoHand(senderMainPage.kuaidiNoHand);
        sentPackageDTO.setUsed(senderMainPage.used);
        sentPackageDTO.setStandardPrice(senderMainPage.standardPrice);
        sentPackageDTO.setSenderName(senderMainPage.senderName);
        sentPackageDTO.setSenderMobile(senderMainPage.senderMobile);
        sentPackageDTO.setReceiverName(senderMainPage.receiverName);
        sentPackageDTO.setReceiverMobile(senderMainPage.receiverMobile);
        sentPackageDTO.setAddress(senderMainPage.address);
        sentPackageDTO.setDetailAddress(senderMainPage.detailAddress);
        sentPackageDTO.setAreaCode(senderMainPage.areaCode);
        // The content list becomes an array only when it has items; for example, a list of two
        // strings gives a String[2]. A null or empty list leaves the DTO's content list unset.
        if (senderMainPage.contentList != null && senderMainPage.contentList.size() > 0) {
            sentPackageDTO.setContentList(senderMainPage.contentList.toArray(new String[0]));
        }
        sentPackageDTO.setPicUrl(senderMainPage.picUrl);
        sentPackageDTO.setDistance(senderMainPage.distance);

        return sentPackageDTO;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Results go only to the fragment of the last clicked tab, and if no fragment has that tag
        // the result is not forwarded.
        Fragment currentFragment = fragmentManager.findFragmentByTag(mCurrentFragmentTAG);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void querySenderEntry() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        // When offline, no query is made and the postman tab opens at once with an entry marked
        // unavailable.
        if (DroidUtils.isNetworkAvailable(this)) {

            showProgressMask(true);

            // A fresh fix is requested only when no location is cached or the cached one is past
            // the 3600000 limit given to isLatestLocationTimeout; otherwise the cached location is
            // queried right away.
            if (mLocationManager.getLatestLocation() == null || mLocationManager.isLatestLocationTimeout(3600000)) {
                mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                    @Override
                    public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        mCurrLocation = cnGeoLocation2D;

                        // Each path ends in one querySenderEntryV2 call, and the answer comes back
                        // through onEventMainThread, which also clears the progress mask.
                        PostmanAssistAPI.getInstance().querySenderEntryV2(mCurrLocation.longitude, mCurrLocation.latitude, true, false);

                        AppMonitor.Alarm.a("SendMail", "MakeOrderLocating");

                    }

                    @Override
                    public void onLocateFail(CNLocateError cnLocateError) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);

                        // Without a location the query still runs, with coordinates 0, 0 and the
                        // last flag true; the paths that have a real location pass that flag as
                        // false.
                        PostmanAssistAPI.getInstance().querySenderEntryV2(0, 0, true, true);

                        if (cnLocateError != null) {
                            AppMonitor.Alarm.a("SendMail", "MakeOrderLocating", "" + cnLocateError.getCode(), cnLocateError.getMessage());
                        }

                    }

                    @Override
                    public void onLocateTimeout() {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);

                        PostmanAssistAPI.getInstance().querySenderEntryV2(0, 0, true, true);

                        AppMonitor.Alarm.a("SendMail", "MakeOrderLocating", "-1", "location timeout");
                    }
                }, 5000, false);
            } else {
                mCurrLocation = mLocationManager.getLatestLocation();
                PostmanAssistAPI.getInstance().querySenderEntryV2(mCurrLocation.longitude, mCurrLocation.latitude, true, false);
            }
        } else {
            mEntryStatus = new EntryStatus(TAB_TYPE_POSTMAN, null);
            mEntryStatus.available = false;
            initTabs();
        }
    }

    /**
     * Handles the entry answer and decides the default tab. For GRASP_TAB with a close-service
     * URL, the user is sent to a web view, with the unfinished order id when an order is
     * unfinished, and mEntryStatus is not set. Without that URL, the postman tab opens.
     * STATION_TAB opens the station tab, and any other value leaves mEntryStatus unchanged. A
     * failed query opens the postman tab marked unavailable.
     */
    public void onEventMainThread(QuerySenderEntryEventV2 event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        showProgressMask(false);

        if (event.isSuccess()) {
            SenderEntryDTO senderEntryDTO = event.getResult();

            if ("GRASP_TAB".equals(senderEntryDTO.defaultTab)) {
                if (senderEntryDTO.orderUnFinished) {
                    if (TextUtils.isEmpty(senderEntryDTO.closeSericeUrl)) {
                        mEntryStatus = new EntryStatus(TAB_TYPE_POSTMAN, event.getResult());
                    } else {
                        WVNavhelper.gotoWVWebViewForPostman(this, senderEntryDTO.closeSericeUrl, senderEntryDTO.unfinishedOrderId);
                    }
                } else {
                    if (TextUtils.isEmpty(senderEntryDTO.closeSericeUrl)) {
                        mEntryStatus = new EntryStatus(TAB_TYPE_POSTMAN, event.getResult());
                    } else {
                        WVNavhelper.gotoWVWebView(this, senderEntryDTO.closeSericeUrl);
                    }
                }
            } else if ("STATION_TAB".equals(senderEntryDTO.defaultTab)) {
                mEntryStatus = new EntryStatus(TAB_TYPE_STATION, event.getResult());
            }

        } else {
            mEntryStatus = new EntryStatus(TAB_TYPE_POSTMAN, null);
            mEntryStatus.available = false;
        }
        // Any locating still running is cancelled once an answer has arrived, before the tabs are
        // built.
        release();
        initTabs();
    }

    private void initTabs() {
        // no entry status when the page was redirected to a web view or the tab is unknown
        if (mEntryStatus == null) {
            return;
        }
        // Only entry values 1 and 2 build tabs; any other value leaves the page without tabs.
        switch (mEntryStatus.entry) {
            case 1:
                initTabView(TAB_TYPE_POSTMAN);
                break;

            case 2:
                initTabView(TAB_TYPE_STATION);
                break;
        }
    }

    public void release() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Cancels only a request that exists and has not finished, so a later call, such as the
        // one in onDestroy, has no further effect.
        if (mCurrLocateToken != null && !mLocationManager.isLocateFinished(mCurrLocateToken)) {
            mLocationManager.cancelLocating(mCurrLocateToken);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and unregistering stops late events from reaching
        // onEventMainThread after destroy.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        release();
    }
}
