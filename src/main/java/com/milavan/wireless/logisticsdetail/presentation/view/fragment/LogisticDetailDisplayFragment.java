/*
 * Shows one package's tracking detail: a header with goods, jump, exception or map cards, a
 * transit list drawn by LogisticDetailTransitAdapter, a bottom area with one provider card plus an
 * optional value-added-service card, and a title-bar menu for complaint and online service links.
 * The presenter is created in onCreate. It loads data and calls back into the LogisticDetailView
 * methods, mainly updateAllListsInformation, which stores the result in mQueryResultData, the
 * state that most update methods read. onViewCreated first copies the launch arguments into the
 * presenter, then builds the views in a fixed order, then starts loadData. onActivityCreated
 * either rebinds a saved package or requests the detail. The adapter asks for its empty-state row
 * through showEmptyItemView whenever it needs one.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.homepage.data.orange.HomeFloatingData;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.logisticsdetail.data.api.entity.AppointmentService;
import com.milavan.wireless.logisticsdetail.data.api.entity.ExpressManMemo;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.logisticsdetail.data.api.entity.MessageTemplateDTO;
import com.milavan.wireless.logisticsdetail.data.api.entity.ServiceProvider;
import com.milavan.wireless.logisticsdetail.data.api.entity.TraceDetailItem;
import com.milavan.wireless.logisticsdetail.presentation.view.custom.LogisticDetailGoodInfoLayout;
import com.milavan.wireless.logisticsdetail.presentation.view.custom.LogisticDetailJumpTaoView;
import com.milavan.wireless.logisticsdetail.presentation.view.custom.LogisticDetailMapCardLayout;
import com.milavan.wireless.logisticsdetail.presentation.view.custom.LogisticDetailPostmanProviderLayout;
import com.milavan.wireless.logisticsdetail.presentation.view.custom.LogisticDetailSelfCabinetLayout;
import com.milavan.wireless.logisticsdetail.presentation.view.custom.LogisticDetailStationLayout;
import com.milavan.wireless.logisticsdetail.presentation.view.custom.LogisticDetailVasLayout;
import com.milavan.wireless.logisticsdetail.presentation.view.custom.LogisticsExceptionCardView;
import com.milavan.wireless.logisticsdetail.presentation.view.model.LogisticDetailCompensateData;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mtop.response.data.SelfCabinet;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.fragments.QueryPackageProFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.expresscompany.ExpressCompanyAll;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources;
import unnamed.LogisticDetailPresenter;
import unnamed.LogisticDetailTransitAdapter;
import unnamed.LogisticDetailView;
import unnamed.LogisticArgumentsUtil;
import unnamed.LogisticsMenuPopupWindow;
import unnamed.BasePresenter;
import unnamed.PtrHandlerAdapter;
import unnamed.AlertDialogBuilder;
import unnamed.FloatingEntryView;
import unnamed.ConfigManager;
import unnamed.WebViewNavigator;
import unnamed.MessageBoxApi;
import unnamed.LogisticsStatusEvent;
import unnamed.SpmTracker;
import unnamed.TaskScheduler;
import com.milavan.wireless.concurrent.TaggedRunnable;
import unnamed.ShareInfo;
import unnamed.TraceItemHolder;

/**
 * Serves as the presenter's view and as the station layout's pick-up listener, so most screen
 * changes arrive through the interface callbacks below rather than from the fragment's own
 * lifecycle.
 */
public class LogisticDetailDisplayFragment extends BaseFragment implements LogisticDetailView, LogisticDetailStationLayout.StationPickUpListener {

    private static final String TAG = LogisticDetailDisplayFragment.class.getSimpleName();
    public static final String EXTRA_LOGISTICS_DETAIL_INFO = "com.milavan.wireless.LOGISTICS_DETAIL_INFO";

    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();
    /**
     * Read from config in onCreateView and passed to the station layout on every data bind; it
     * stays false until then.
     */
    private boolean showCrowdSourceTabMain = false;
    /**
     * When set, the next onResume asks the presenter to re-check complaint status and clears the
     * flag; the flag stays set if the data needed for that check is still missing.
     */
    private boolean needCheckComplainStatus = false;
    /**
     * When set, the next onResume asks the presenter to re-check evaluation status and then clears
     * the flag.
     */
    private boolean needCheckLDEvaluationStatus = false;


    /**
     * Pixel threshold for the header's top edge. Once the header has scrolled more than 110 px
     * above the list top, the title switches to the package status; see updateTitle.
     */
    private final int HEADER_VIEW_OFFSETY = -110;

    private View mFragmentView;
    private TitleBarView mTitleBarView;
    private View mTitlebarMenuEntryLayout;
    private View mTitlebarComplainNewRemind;
    private LogisticsExceptionCardView mLogisticExceptionView;
    private View mHeaderView;
    private ListView mLogisticListView;
    private LinearLayout mBottombarView;
    private PtrBirdFrameLayout mPtrFrameLayout;
    private RelativeLayout mFullScreenLoadingLayout;
    private LogisticDetailGoodInfoLayout mGoodInfoLayout;
    private LogisticDetailMapCardLayout mLogisticMapCardLayout;
    private LogisticDetailStationLayout mStationLayout;
    private LogisticDetailSelfCabinetLayout mSelfCabinetLayout;
    private LogisticDetailPostmanProviderLayout mPostmanProviderLayout;
    private LogisticDetailPresenter mPresenter;
    private LogisticsMenuPopupWindow mLogisticsDetailMenuPopupWindow;
    /**
     * Latest package detail, or null before the first load. It is read by the update methods and
     * saved in onSaveInstanceState so a recreated fragment can rebind without a request.
     */
    private LogisticsPackageItem mQueryResultData;
    private LogisticDetailTransitAdapter mLogisticDetailTransitAdapter;
    private FloatingEntryView mFloatingView;
    private View mClearFocusLayout;
    /**
     * Guard flags so updateTitle sets the title text only when the title moves from one state to
     * the other, not on every scroll callback; at most one of the two is true at a time.
     */
    private boolean isTitleBarViewChangedLogistic = false;
    private boolean isTitleBarViewChangedLogisticStatus = false;
    private LinearLayout mServiceProviderVG;
    private View mWindowMask;
    private CpcodeToCpInfoUtil cpInfoUti;
    private LogisticDetailVasLayout mValueAddedServiceLayout;
    private LogisticDetailJumpTaoView mJumpTaoView;
    /**
     * Handle of the location request started by a station pick-up, kept so onDestroy can cancel it
     * while it is still running.
     */
    private CNLocateToken mLocateToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7909455");
        cpInfoUti = CpcodeToCpInfoUtil.getInstance(getContext());
        // The presenter must exist before onViewCreated pushes arguments into it and before the
        // init methods hand it to each sublayout.
        mPresenter = new LogisticDetailPresenter();
        mPresenter.attachView(this);
        needUnregisteOnPause = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(AppResources.LayoutIds.logistic_detail_fragment, container, false);
        // Loads the crowd-source flag before onViewCreated and later binds use it.
        initConfigData();
        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the postman layout drop its template dialog before the view goes away; that layout
        // is found in initBottomLayout, so it is non-null here once onViewCreated has run.
        mPostmanProviderLayout.clearTemplateDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling matters as well as releasing, because showFloatingView only builds a new entry
        // view while this field is null.
        if (mFloatingView != null) {
            mFloatingView.release();
            mFloatingView = null;
        }
        releaseLocate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2000 is handled. When the jump view is on screen, it is asked to offer
        // a retry if its jump did not succeed.
        switch (requestCode) {
            case 2000:
                if (mJumpTaoView != null && mJumpTaoView.getVisibility() == View.VISIBLE) {
                    mJumpTaoView.showRetryIfJumpFailed();
                }
                break;

            default:
                break;
        }
    }

    private void releaseLocate() {
        // Cancels only while the request is still in progress; a finished request, or one that was
        // never started, needs nothing.
        if (mLocateToken != null
                && !CNLocationManager.getInstance(MilavanApplication.getInstance()).isLocateFinished(mLocateToken)) {
            CNLocationManager.getInstance(MilavanApplication.getInstance()).cancelLocating(mLocateToken);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init data
        getArgumentsData();
        // init views
        initTitlebarView();
        // Order matters: the title bar built above creates the menu popup that initBottomLayout
        // registers on, and initHeaderView must build the header before initLogisticListView adds
        // it to the list.
        initBottomLayout();
        initHeaderView();
        initLogisticListView();
        // Needs both the adapter from initLogisticListView and the goods layout from
        // initHeaderView.
        updateGoodsInfo();
        initOtherView();
        // Starts only after every view is wired, since the presenter's callbacks write into these
        // views.
        mPresenter.loadData();
    }

    private void initOtherView() {
        mClearFocusLayout = mFragmentView.findViewById(AppResources.ViewIds.logistics_detail_fragment_clear_edit_focus);
        // Only ACTION_DOWN is forwarded to the goods layout, and returning false lets the touch
        // carry on to the views underneath.
        mClearFocusLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mGoodInfoLayout.handleTouchOutside(event);
                }
                return false;
            }
        });
        mFullScreenLoadingLayout = (RelativeLayout) mFragmentView.findViewById(AppResources.ViewIds.white_full_screen_loading);
        mWindowMask = mFragmentView.findViewById(AppResources.ViewIds.fragment_logistic_detail_window_mask);
    }

    private void initLogisticListView() {
        mLogisticListView = (ListView) mFragmentView.findViewById(AppResources.ViewIds.logistic_detail_listview);
        // The header must be added before setAdapter. Because the header scrolls with the list,
        // its top offset is what drives the title switch in updateTitle.
        mLogisticListView.addHeaderView(mHeaderView);
        mLogisticDetailTransitAdapter = new LogisticDetailTransitAdapter(getActivity());
        mLogisticListView.setAdapter(mLogisticDetailTransitAdapter);
        mLogisticDetailTransitAdapter.setItemListener(new LogisticDetailTransitAdapter.ItemListener() {});
        // The adapter asks for its empty row through this provider, so the empty-state view is
        // rebuilt from the current presenter type and data every time it is requested.
        mLogisticDetailTransitAdapter.setEmptyViewProvider(new LogisticDetailTransitAdapter.EmptyViewProvider() {
            @Override
            public View provideEmptyView(int position, View convertView) {
                return showEmptyItemView(position, convertView);
            }
        });
        mLogisticListView.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Fires on every scroll step. The flags in updateTitle keep the same title from
                // being set again and again.
                updateTitle(false);
            }
        });
        mPtrFrameLayout = (PtrBirdFrameLayout) mFragmentView.findViewById(AppResources.ViewIds.ptr_frame_layout);
        mPtrFrameLayout.setPtrHandler(new PtrHandlerAdapter() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Lets PtrDefaultHandler decide for the list view whether a pull may start.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mLogisticListView, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull refresh passes false, while the first load in onActivityCreated passes
                // true.
                mPresenter.requestDetail(false);
            }
        });
    }

    /**
     * Picks one provider card by serviceProvider.type (1 postman, 2 station, 3 self cabinet), then
     * may add the value-added-service card. It does nothing before data has loaded. Example: type
     * 2 shows the container and the station card, hides the other two cards, and binds the
     * station.
     */
    public void updateServiceCard() {
        if (mQueryResultData != null) {
            ServiceProvider serviceProvider = mQueryResultData.serviceProvider;
            SelfCabinet selfCabinet = null;
            // Cabinet details come from lastOneService, which may be absent; in that case bindData
            // receives a null cabinet.
            if (mQueryResultData.lastOneService != null) {
                selfCabinet = mQueryResultData.lastOneService.selfCabinet;
            }
            boolean needShowServiceProviderVG = false;
            // Any other type, or a missing provider, hides the container and all three cards.
            if (serviceProvider != null && (serviceProvider.type == 1 || serviceProvider.type == 2 || serviceProvider.type == 3)) {
                needShowServiceProviderVG = true;
                mServiceProviderVG.setVisibility(View.VISIBLE);
                switch (serviceProvider.type) {
                    case 1:
                        mPostmanProviderLayout.setVisibility(View.VISIBLE);
                        mSelfCabinetLayout.setVisibility(View.GONE);
                        mStationLayout.setVisibility(View.GONE);
                        mPostmanProviderLayout.bindPostmanInfo(mQueryResultData);
                        break;
                    case 2:
                        mPostmanProviderLayout.setVisibility(View.GONE);
                        mSelfCabinetLayout.setVisibility(View.GONE);
                        mStationLayout.setVisibility(View.VISIBLE);
                        mStationLayout.bindStationView(serviceProvider, mQueryResultData);
                        break;
                    case 3:
                        mPostmanProviderLayout.setVisibility(View.GONE);
                        mSelfCabinetLayout.setVisibility(View.VISIBLE);
                        mStationLayout.setVisibility(View.GONE);
                        mSelfCabinetLayout.bindData(serviceProvider, selfCabinet, mQueryResultData);
                    default:
                }
            } else {
                mServiceProviderVG.setVisibility(View.GONE);
                mPostmanProviderLayout.setVisibility(View.GONE);
                mSelfCabinetLayout.setVisibility(View.GONE);
                mStationLayout.setVisibility(View.GONE);
            }
            // The VAS card is shown only when this config parses to an object whose displayVAS is
            // 1. With an empty config, or any other value, the card's visibility is left
            // unchanged; only a parse error hides it.
            String vasSwitch391Config = ConfigManager.getInstance().getConfig("vas",
                    "vas_switch_391", "{\"displayVAS\":0}");
            JSONObject vasSwitch391Object = null;
            if (!TextUtils.isEmpty(vasSwitch391Config)) {
                try {
                    vasSwitch391Object = JSON.parseObject(vasSwitch391Config);
                } catch (Exception e) {
                    Log.e(TAG, "Exception occurred during parsing JSON config for VAS.");
                    e.printStackTrace();
                    // After a parse failure vasSwitch391Object stays null, so displayVas is null
                    // and the block below is skipped.
                    mValueAddedServiceLayout.setVisibility(View.GONE);
                }
                Integer displayVas = vasSwitch391Object != null ? vasSwitch391Object.getInteger("displayVAS") : null;
                if (displayVas != null && displayVas == 1) {
                    AppointmentService appointmentService = mQueryResultData.appointmentService;
                    if (appointmentService != null && appointmentService.canAppointment) {
                        // Records that the container was opened only for this card, so it can be
                        // closed again if binding fails. Example: no provider card, canAppointment
                        // true, bindAppointment returns false; the VAS card and the container both
                        // end up GONE.
                        boolean needHideServiceCard = false;
                        if (!needShowServiceProviderVG) {
                            mServiceProviderVG.setVisibility(View.VISIBLE);
                            needShowServiceProviderVG = true;
                            needHideServiceCard = true;
                        }
                        mValueAddedServiceLayout.setVisibility(View.VISIBLE);
                        boolean bindDataSuccessfully = mValueAddedServiceLayout.bindAppointment(appointmentService);
                        if (!bindDataSuccessfully) {
                            mValueAddedServiceLayout.setVisibility(View.GONE);
                            if (needHideServiceCard) {
                                mServiceProviderVG.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        mValueAddedServiceLayout.setVisibility(View.GONE);
                    }
                    // Hides the container when neither a provider card nor the VAS card ended up
                    // needing it.
                    if (!needShowServiceProviderVG) {
                        mServiceProviderVG.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Switches the title between the default text and the package status as the header scrolls
     * past HEADER_VIEW_OFFSETY. Example: header top -150 shows the status description, or the
     * default text if the description is empty; top -50 shows the default text. Passing true
     * clears both flags, so the title is recomputed after new data even when the scroll state has
     * not changed.
     */
    public void updateTitle(boolean isUpdateLogisticExp) {
        if (isUpdateLogisticExp) {
            isTitleBarViewChangedLogisticStatus = false;
            isTitleBarViewChangedLogistic = false;
        }
        // The header is null until initHeaderView runs, so early calls are ignored.
        if (mHeaderView != null) {
            if (!isTitleBarViewChangedLogisticStatus
                    && mHeaderView.getTop() < HEADER_VIEW_OFFSETY) {
                isTitleBarViewChangedLogisticStatus = true;
                isTitleBarViewChangedLogistic = false;
                mTitleBarView.setTitleText(TextUtils.isEmpty(mPresenter.packageStatusDesc) ?
                        getString(AppResources.StringIds.logistics_detail_title_text) : mPresenter.packageStatusDesc);
            }
            if (!isTitleBarViewChangedLogistic
                    && mHeaderView.getTop() >= HEADER_VIEW_OFFSETY) {
                isTitleBarViewChangedLogisticStatus = false;
                isTitleBarViewChangedLogistic = true;
                mTitleBarView.setTitleText(getString(AppResources.StringIds.logistics_detail_title_text));
            }
        }
    }

    /**
     * setEmptyLayout runs first and hides the menu entry, the bottom bar and the goods info. That
     * is why the create-order branch below shows the menu entry again.
     */
    public View showEmptyItemView(final int position, final View convertView) {
        View emptyView = null;

        setEmptyLayout();

        if (mPresenter.getLdType() == 3) {          // 扫码进入
            emptyView = createEmptyViewFromScanner();
        } else if (mPresenter.getLdType() == 0) {   // 手动输入
            emptyView = createEmptyViewFromInput();
        } else if (mPresenter.getLdType() == 1) {
            if (isLogisticsStatusOnCreateOrder()) {
                mTitlebarMenuEntryLayout.setVisibility(View.VISIBLE);
                emptyView = createEmptyViewOnCreateOrder();
            } else if (mQueryResultData == null) {
                emptyView = createEmptyViewException();
            } else {
                emptyView = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.logistic_detail_transit_item_empty, null);
            }
        } else {
            if (mQueryResultData == null) {
                emptyView = createEmptyViewException();
            } else {
                emptyView = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.logistic_detail_transit_item_empty, null);
            }
        }

        return emptyView;
    }

    private View createEmptyViewException() {
        View layout = null;
        EmptyResultView emptyView = new EmptyResultView(getActivity());
        layout = emptyView;

        // Uses the base view's preset empty layout picked by the fixed code, over a translucent
        // background.
        emptyView.findViewById(AppResources.ViewIds.empty_layout).setBackgroundResource(AppResources.ColorIds.full_translucent);
        emptyView.showEmptyLayout(4097,
                null);

        return layout;
    }

    private View createEmptyViewOnCreateOrder() {
        View layout = null;
        EmptyResultView emptyView = new EmptyResultView(getActivity());
        layout = emptyView;
        // 60 dp of top padding and a 111 x 118 dp picture, each converted to pixels for the
        // current screen.
        emptyView.setPadding(0, DroidUtils.convertDipToPixel(getActivity(), 60), 0, 0);
        emptyView.findViewById(AppResources.ViewIds.empty_layout).setBackgroundResource(AppResources.ColorIds.full_translucent);
        emptyView.setEmptyImage(AppResources.DrawableIds.logistic_detail_wait_empty_pic,
                DroidUtils.convertDipToPixel(getActivity(), 111), DroidUtils.convertDipToPixel(getActivity(), 118));

        return layout;
    }

    private View createEmptyViewFromInput() {
        View layout = null;
        EmptyResultView emptyView = new EmptyResultView(getActivity());
        layout = emptyView;

        // The tip is wrapped in a SpannableString with no spans, so it shows as plain,
        // non-clickable text.
        String tip = getString(AppResources.StringIds.logistic_detail_ann_empty);
        SpannableString spanText = new SpannableString(tip);
        emptyView.findViewById(AppResources.ViewIds.empty_layout).setBackgroundResource(AppResources.ColorIds.full_translucent);
        emptyView.setPadding(0, DroidUtils.convertDipToPixel(getActivity(), 20), 0, 0);
        emptyView.emptyLayoutShowAll(getString(AppResources.StringIds.logistic_detail_empty), null,
                AppResources.DrawableIds.empty_data_tip_picture, spanText);
        return layout;
    }

    /**
     * Returns true when packageStatus is missing, when its newStatusCode is null, or when a code
     * is present and the presenter's status is CREATE_ORDER. It returns false when the data is
     * null or the code is an empty string. Example: packageStatus set with a null code gives true;
     * code "" gives false; a non-empty code with any other presenter status gives false.
     */
    public boolean isLogisticsStatusOnCreateOrder() {
        boolean result = true;
        if (mQueryResultData == null || mQueryResultData.packageStatus == null
                || TextUtils.isEmpty(mQueryResultData.packageStatus.newStatusCode)) {
            if (mQueryResultData == null || mQueryResultData.packageStatus != null
                    && mQueryResultData.packageStatus.newStatusCode != null) {
                result = false;
            }
        } else if (mPresenter.logisticStatus != UsrLogisticStatus.CREATE_ORDER) {
            result = false;
        }
        return result;


    }

    private View createEmptyViewFromScanner() {
        View layout = null;
        EmptyResultView emptyView = new EmptyResultView(getActivity());
        layout = emptyView;
        String companyOrNumber;
        // A missing company name, or the unknown-name placeholder, falls back to the
        // express-number label. Otherwise the name plus ":" is used, so a name "X" gives "X:"
        // followed by the mail number.
        if (mPresenter.getCpName() == null
                || getString(AppResources.StringIds.unkonw_cpname).equals(mPresenter.getCpName())) {
            companyOrNumber = getString(AppResources.StringIds.express_number);
        } else {
            companyOrNumber = mPresenter.getCpName() + ":";
        }

        String wrongTip = getString(AppResources.StringIds.logistic_detail_ann_empty_change_CP);
        SpannableString spanText = new SpannableString(wrongTip);
        // Offsets 14 to 20 are fixed positions in the localized tip. The string must be at least
        // 20 characters long, or setSpan throws IndexOutOfBoundsException.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                v.setVisibility(View.VISIBLE);

                onClickChangeCompanyButton();
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same 14 to 20 range as the clickable part, using RGB 26, 135, 246.
        spanText.setSpan(new ForegroundColorSpan(Color.rgb(26, 135, 246)), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        emptyView.findViewById(AppResources.ViewIds.empty_layout).setBackgroundResource(AppResources.ColorIds.full_translucent);
        emptyView.setPadding(0, DroidUtils.convertDipToPixel(getActivity(), 20), 0, 0);

        emptyView.emptyLayoutShowAll(getString(AppResources.StringIds.logistic_detail_empty), companyOrNumber + mPresenter.getMailNo(),
                AppResources.DrawableIds.empty_data_tip_picture, spanText);

        return layout;
    }

    /**
     * Opens company selection through the router. When guessed companies exist, it passes them as
     * recommendations in a serialized bundle; "last_select" and "from" are added in every case.
     */
    public void onClickChangeCompanyButton() {
        SpmTracker.ctrlClick("searchdetail_changecompany");

        Bundle bundle = new Bundle();
        // With no guessed companies, no company bundle is added and the selector receives only the
        // two fixed extras.
        if (mQueryResultData != null && mQueryResultData.guessCpList != null && mQueryResultData.guessCpList.size() > 0) {
            CompanySelectActivity.ExpressCompanyBundle expressCompanyBundle =
                    new CompanySelectActivity.ExpressCompanyBundle(QueryPackageProFragment.mCPType);
            List<LogisticCompanyInfoData> companies = new ArrayList<LogisticCompanyInfoData>(mQueryResultData.guessCpList.size());
            for (int i = 0; i < mQueryResultData.guessCpList.size(); i++) {
                LogisticCompanyInfoData data = new LogisticCompanyInfoData();
                data.companyCode = mQueryResultData.guessCpList.get(i).tpCode;
                data.companyName = mQueryResultData.guessCpList.get(i).tpName;
                companies.add(data);
            }
            expressCompanyBundle.recommendCompanies = companies;
            // Each guessed code found in the full company map is swapped for that map's entry,
            // keeping guess order, and codes not in the map are dropped. If none match, the plain
            // code and name list built above is kept.
            HashMap map = ExpressCompanyAll.getInstance().getCPMap();
            if (map != null && map.size() != 0) {
                List recoCompanies = new ArrayList(8);
                for (LogisticCompanyInfoData c : companies) {
                    if (map.containsKey(c.companyCode)) {
                        recoCompanies.add(map.get(c.companyCode));
                    }
                }
                if (recoCompanies.size() > 0) {
                    expressCompanyBundle.recommendCompanies = recoCompanies;
                }
            }
            bundle.putSerializable("express_company", expressCompanyBundle);
        }
        bundle.putString("last_select", "");
        bundle.putString("from", "from_logistic_page");
        Router.from(getContext()).withExtras(bundle).toUri("guoguo://go/select_company");
    }

    /**
     * Runs before every empty view is built. The menu entry becomes INVISIBLE and keeps its
     * title-bar space, while the bottom bar becomes GONE.
     */
    private void setEmptyLayout() {
        // 物流信息为空时不显示sku信息
        mGoodInfoLayout.setNoResult();

        mTitlebarMenuEntryLayout.setVisibility(View.INVISIBLE);
        mBottombarView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        needUnregisteOnPause = false;
        // Resets the presenter's retry count to 1 each time the screen returns.
        mPresenter.setRetryTimes(1);
        if (needCheckComplainStatus) {
            // The complaint check needs loaded data with a complaint that does not go to the
            // static page; otherwise the flag stays set for a later resume.
            if (mPresenter != null
                    && mQueryResultData != null && mQueryResultData.complaint != null && !mQueryResultData.complaint.enterStaticPage) {
                mPresenter.checkComplain();
                needCheckComplainStatus = false;
            }
        }

        if (needCheckLDEvaluationStatus) {
            if (mPresenter != null) {
                mPresenter.checkEvaluation();
                needCheckLDEvaluationStatus = false;
            }
        }

        // Runs on every resume, before super.onResume.
        mPresenter.refreshStatus();

        super.onResume();
        ctrlShow();
    }

    /**
     * Reports an exposure event only when the arguments carry a non-empty source value, which is
     * sent as the "from" extra.
     */
    private void ctrlShow() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String from = LogisticArgumentsUtil.getFrom(bundle);
            if (!TextUtils.isEmpty(from)) {
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put("from", from);
                SpmTracker.ctrlExpose(getPageName(), "detaildisplay", extras);
            }
        }

    }

    @Override
    public void showFloatingView(HomeFloatingData data) {
        if (data != null) {
            boolean timeToShowFloatingView = isTimeToShowFloatingView(data.startTime, data.endTime);
            if (data.show && timeToShowFloatingView && (mFloatingView == null)) {

                View floatingView = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.floating_view_layout, null);
                mFloatingView = new FloatingEntryView(getActivity(), floatingView);
                mFloatingView.setEntryUrl(data.entryUrl);
                mFloatingView.setPicUrl(data.picUrl);
                mFloatingView.show();
            }
        }
    }

    /**
     * Returns true only when the current time lies strictly between the two times. Example: start
     * 10:00:00, end 12:00:00; now 11:00 gives true, while exactly 10:00:00 or 12:00:00 gives
     * false.
     */
    private boolean isTimeToShowFloatingView(String startTime, String endTime) {

        // Text is parsed as wall-clock time with seconds in the device's default time zone; the
        // locale only affects locale-sensitive formatting.
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date startTimeData = fmt.parse(startTime);
            Date endTimeData = fmt.parse(endTime);
            Date currentTime = new Date();
            int currentTimeToEndTime = currentTime.compareTo(endTimeData);
            int startTimeToCurrentTime = startTimeData.compareTo(currentTime);
            if (startTimeToCurrentTime < 0 && currentTimeToEndTime < 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so all views exist when a saved package is
        // rebound here.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_LOGISTICS_DETAIL_INFO)) {
            mQueryResultData = savedInstanceState.getParcelable(EXTRA_LOGISTICS_DETAIL_INFO);
            // Rebinds from the saved parcel without any network request.
            updateAllListsInformation(mQueryResultData);
        } else {
            mPresenter.requestDetail(true);
        }
    }

    /**
     * Each bottom sublayout receives the shared presenter and this fragment as parent. The menu
     * popup must already exist, so this runs after initTitlebarView.
     */
    private void initBottomLayout() {
        mBottombarView = (LinearLayout) mFragmentView.findViewById(AppResources.ViewIds.logistics_detail_fragment_bottombar);
        mServiceProviderVG = (LinearLayout) mFragmentView.findViewById(AppResources.ViewIds.service_provider_vg);
        mStationLayout = (LogisticDetailStationLayout) mFragmentView.findViewById(AppResources.ViewIds.logistic_detail_station_view);
        mStationLayout.setPresenter(mPresenter);
        mStationLayout.setParentView(this);
        // Station pick-up clicks come back to onStationPickUpClick.
        mStationLayout.setOnViewClickListener(this);
        mSelfCabinetLayout = (LogisticDetailSelfCabinetLayout) mFragmentView.findViewById(AppResources.ViewIds.logistic_detail_self_cabinet_view);
        mSelfCabinetLayout.setPresenter(mPresenter);
        mSelfCabinetLayout.setParentView(this);
        mPostmanProviderLayout = (LogisticDetailPostmanProviderLayout) mFragmentView.findViewById(AppResources.ViewIds.logistic_detail_postman_service_view);
        mPostmanProviderLayout.setPresenter(mPresenter);
        mPostmanProviderLayout.setParentView(this);
        mValueAddedServiceLayout = (LogisticDetailVasLayout) mFragmentView.findViewById(AppResources.ViewIds.logistic_detail_vas_view);
        mValueAddedServiceLayout.setPresenter(mPresenter);
        mValueAddedServiceLayout.setParentView(this);

        mLogisticsDetailMenuPopupWindow.setMenuListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when data has loaded. Without a saved value, onActivityCreated requests the
        // detail again.
        if (mQueryResultData != null) {
            outState.putParcelable(EXTRA_LOGISTICS_DETAIL_INFO, mQueryResultData);
        }
    }

    public void initConfigData() {
        showCrowdSourceTabMain = OrangeConfigInitDataUtils.getCrowedSourceData();
    }

    /**
     * Copies launch arguments into the presenter before any view is built. Everything is skipped
     * when the fragment has no arguments.
     */
    private void getArgumentsData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String referrer = bundle.getString("referrer", "");
            // When the referrer contains either route marker, ldType is forced to 1; all other
            // launches use ld_type, which defaults to 0 when absent. The referrer defaults to an
            // empty string, so contains is never called on null.
            if (!referrer.contains("http://app.example/windvane_go") &&
                    !referrer.contains("guoguo://go/messagebox")) {
                mPresenter.setLdType(bundle.getInt("ld_type", 0));
            } else {
                mPresenter.setLdType(1);
            }
            String mailNo = LogisticArgumentsUtil.getMailNo(bundle);
            mPresenter.setExpressNo(mailNo);
            String originMailNo = LogisticArgumentsUtil.getOriginMailNo(bundle);
            // The original number is passed on only when it differs from the current one, or when
            // there is no current one. Example: mailNo "A" with origin "A" leaves the presenter's
            // origin unset; origin "B" sets it.
            if (TextUtils.isEmpty(mailNo) || !mailNo.equals(originMailNo)) {
                mPresenter.setOriginMailNo(originMailNo);
            }
            // A missing "showgoods" key reads as false.
            mPresenter.showGoods = bundle.getBoolean("showgoods");
            mPresenter.setTypeFlag(LogisticArgumentsUtil.getCpCodeArg(bundle));
            String targetMailNo = LogisticArgumentsUtil.getTargetMailNo(bundle);
            // The target detail is requested here, before applyArgs runs and before onViewCreated
            // builds the views.
            if (!TextUtils.isEmpty(targetMailNo)) {
                mPresenter.setTargetMailNo(targetMailNo);
                mPresenter.requestTargetDetail(false);
            }
            int puckupFlag = LogisticArgumentsUtil.getPickupFlag(bundle);
            mPresenter.setPickupFlag(puckupFlag);
            mPresenter.applyArgs();
            mPresenter.setShowOpenBox(bundle.getString("show_open_box"));

            // Marks the message read on a background task. msgId is inserted verbatim between the
            // brackets of the ids array, so it must already be valid text for a JSON array
            // element.
            final String msgId = LogisticArgumentsUtil.getMessageId(bundle);
            if (!TextUtils.isEmpty(msgId)) {
                TaskScheduler.getInstance().submit(new TaggedRunnable("markLogisticsDetailAsRead") {
                    @Override
                    public void run() {
                        MessageBoxApi.postMessage("message_box",
                                "{\"optType\": \"MARK_READ\"," +
                                        "\"ids\": [" + msgId + "]}", null);
                        Log.d(TAG, String.format(
                                "Logistics detail to server for mark as read, message id: %s", msgId));
                    }
                });
            }

            // The service phone comes from the locally known company info for the presenter's cp
            // code, and stays unset for a code it does not know.
            LogisticCompanyInfoData dto = cpInfoUti.getInfoByCpCode(mPresenter.getCpCode());
            if (null != dto) {
                mPresenter.setServiceTel(dto.serviceTel);
            }

            // Null when the arguments carry no compensate data.
            mPresenter.compensateData = (LogisticDetailCompensateData) bundle.getParcelable("compensate_data");
        }
    }

    private void initTitlebarView() {
        mTitleBarView = (TitleBarView) mFragmentView.findViewById(AppResources.ViewIds.logistic_detail_titleBarView);
        mTitlebarMenuEntryLayout = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.titlebar_menu_entry_layout, null);
        mTitlebarComplainNewRemind = mTitlebarMenuEntryLayout.findViewById(AppResources.ViewIds.titlebar_new_remind);
        mTitleBarView.addRightView(mTitlebarMenuEntryLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        mTitleBarView.setTitleText(getString(AppResources.StringIds.logistics_detail_title_text));

        // The new-item dot shows until the menu is first opened. The stored flag defaults to true,
        // so a first run shows it.
        final boolean complainNew = SharedPreUtils.getInstance().getBooleanStorage("logistic_detail_complain_new", true);
        mTitlebarComplainNewRemind.setVisibility(complainNew ? View.VISIBLE : View.INVISIBLE);

        // Created here because initBottomLayout later sets this fragment as its menu listener.
        mLogisticsDetailMenuPopupWindow = new LogisticsMenuPopupWindow(getActivity());

        mTitlebarMenuEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.ctrlClick("clickmore");
                // Drops the popup below the menu entry, moved up by 2 dp.
                mLogisticsDetailMenuPopupWindow.showAsDropDown(mTitlebarMenuEntryLayout,
                        0, -DensityUtil.dp2px(getActivity(), 2));
                // complainNew is captured when the title bar is built. After the first tap the
                // stored flag is false, so the next built title bar starts with the dot hidden.
                if (complainNew) {
                    mTitlebarComplainNewRemind.setVisibility(View.INVISIBLE);
                    SharedPreUtils.getInstance().saveStorage("logistic_detail_complain_new", false);
                }
            }
        });
    }

    /**
     * Inflated without a parent because initLogisticListView later adds it to the list as a
     * header.
     */
    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.logistic_detail_fragment_head, null);
        mGoodInfoLayout
                = (LogisticDetailGoodInfoLayout) mHeaderView.findViewById(AppResources.ViewIds.logistics_detail_fragment_good_info_layout);
        mGoodInfoLayout.setPresenter(mPresenter);
        mGoodInfoLayout.setParentView(this);
        mJumpTaoView = (LogisticDetailJumpTaoView) mHeaderView.findViewById(AppResources.ViewIds.logistics_detail_fragment_jump_tao_layout);
        mJumpTaoView.setPresenter(mPresenter);
        mJumpTaoView.setParentView(this);
        // 物流异常Card
        mLogisticExceptionView
                = (LogisticsExceptionCardView) mHeaderView.findViewById(AppResources.ViewIds.logistics_detail_fragment_exception_view);
        // 地图Card
        mLogisticMapCardLayout
                = (LogisticDetailMapCardLayout) mHeaderView.findViewById(AppResources.ViewIds.logistics_detail_fragment_map_card_layout);
        // The exception card gets no presenter; updateAllListsInformation feeds it directly.
        mLogisticMapCardLayout.setPresenter(mPresenter);
    }

    @Override
    public void updateGoodsInfo() {
        // The goods list is taken from the adapter, so it reflects whatever package the adapter
        // last received.
        mGoodInfoLayout.setGoodsList(mLogisticDetailTransitAdapter.getGoodsList());
    }

    @Override
    public void updateAllListsInformation(LogisticsPackageItem queryResult) {
        mQueryResultData = queryResult;
        mLogisticListView.setVisibility(View.VISIBLE);
        mLogisticDetailTransitAdapter.setPackageItem(mQueryResultData);
        if (mQueryResultData != null) {
            // Sends a tracking event on every non-null bind.
            SpmTracker.ctrlClick("detail_sharedisplay");

            mBottombarView.setVisibility(View.VISIBLE);
            updateGoodsInfo();
            mGoodInfoLayout.bindPackageItem(mQueryResultData);
            mJumpTaoView.bindPackage(mQueryResultData);
            updateComplainButton();
            updateLogisticEvaluationButton();
            updateServiceCard();
            if (mQueryResultData.expressMan != null
                    && mQueryResultData.expressMan.expressManMemo != null) {
                updateLeaveMessageLayout(mQueryResultData.expressMan.expressManMemo);
            }
            // Clears the title flags so the title matches the new status description straight
            // away.
            updateTitle(true);
            mStationLayout.bindStationPackage(mQueryResultData, showCrowdSourceTabMain);

            // 更新物流异常与Map信息
            if (isShowExceptionCard()) {
                // The exception card takes precedence: the map card is hidden and only the first
                // exception entry is shown. Otherwise the map card is bound with the launch
                // arguments.
                mLogisticMapCardLayout.setVisibility(View.GONE);
                mLogisticExceptionView.setVisibility(View.VISIBLE);
                mLogisticExceptionView.setExceptionInfo(mQueryResultData.exceptionDetailList.get(0));
            } else {
                mLogisticExceptionView.setVisibility(View.GONE);
                mLogisticMapCardLayout.bindPackage(mQueryResultData, getArguments());
            }
        }
    }

    /**
     * Only the first entry of exceptionDetailList is checked; later entries never decide whether
     * the card is shown.
     */
    private boolean isShowExceptionCard() {
        return mQueryResultData != null
                && mQueryResultData.exceptionDetailList != null
                && mQueryResultData.exceptionDetailList.size() > 0
                && mQueryResultData.exceptionDetailList.get(0) != null
                && mQueryResultData.exceptionDetailList.get(0).hasException;
    }

    /**
     * Builds the menu's two links. The complaint URL is the static-page URL or the jump URL,
     * depending on enterStaticPage. The online-service URL is read from the features string with
     * ";" as separator. When both are empty, the menu entry is hidden.
     */
    @Override
    public void updateComplainButton() {
        String complainUrl = null;
        String onlineServiceUrl = null;
        if (mPresenter.complaintInfo != null) {
            if (mPresenter.complaintInfo.enterStaticPage) {
                complainUrl = mPresenter.complaintInfo.complaintStaticUrl;
            } else {
                complainUrl = mPresenter.complaintInfo.jumpUrl;
            }
        }
        if (mQueryResultData != null && !TextUtils.isEmpty(mQueryResultData.features)) {
            onlineServiceUrl = JsonSaveUtil.getFeatureValue(
                    mQueryResultData.features, "online_service_url", ";");
        }

        if (TextUtils.isEmpty(complainUrl) && TextUtils.isEmpty(onlineServiceUrl)) {
            mTitlebarMenuEntryLayout.setVisibility(View.GONE);
        } else {
            mTitlebarMenuEntryLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(onlineServiceUrl)) {
                // Backslashes are stripped from both links, so "a\/b" becomes "a/b".
                onlineServiceUrl = onlineServiceUrl.replace("\\", "");
            }
            if (!TextUtils.isEmpty(complainUrl)) {
                complainUrl = complainUrl.replace("\\", "");
            }
            mLogisticsDetailMenuPopupWindow.updateUrls(onlineServiceUrl, complainUrl);
        }
    }

    @Override
    public void updateLogisticEvaluationButton() {
        // Only tracking data changes here, and no view is touched. Types 2 and 3 report the same
        // station event; other types report nothing.
        if (mQueryResultData != null && mQueryResultData.serviceProvider != null) {
            switch (mQueryResultData.serviceProvider.type) {
                case 1:
                    SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_evaluatepersondisplay", null);
                    break;
                case 2:
                    SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_evaluatestationdisplay", null);
                    break;
                case 3:
                    SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_evaluatestationdisplay", null);
                    break;
            }
        }
    }

    /**
     * Company code and name are filled only when the presenter has a non-blank cp code. The trace
     * description and time come from the adapter's latest trace item when there is one.
     */
    public ShareInfo getShareDto() {
        ShareInfo shareInfo = new ShareInfo();
        if (StringUtil.isNotBlank(mPresenter.getCpCode())) {
            shareInfo.cpCode = mPresenter.getCpCode();
            shareInfo.cpName = cpInfoUti.refindCpName(mPresenter.getCpCode(), mPresenter.getCpName(), getString(AppResources.StringIds.unkonw_cpname));
        }
        shareInfo.mailNo = mPresenter.getMailNo();
        TraceItemHolder temp = mLogisticDetailTransitAdapter.getLatestTraceItem();
        if (temp != null && temp.getItem() != null) {
            TraceDetailItem item = temp.getItem();
            shareInfo.standardDesc = item.standerdDesc;
            shareInfo.traceTime = item.time;
        }
        return shareInfo;

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showLotteryPage(String url) {
        WebViewNavigator.gotoWVWebView(getActivity(), url);
    }

    @Override
    public void onStationPickUpClick(final LogisticsPackageItem logisticsPackageItem) {
        // Without a network connection the user sees a dialog and no location request is started.
        if (!DroidUtils.isNetworkAvailable(getContext())) {
            showNetworkErrorDialog();
            return;
        }

        showProgressMask(true);
        // Starts a location request with a timeout argument of 5000. The token is kept so
        // releaseLocate can cancel the request if the fragment is destroyed first.
        mLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
            @Override
            public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                // The success path leaves the progress mask shown; only the failure and timeout
                // paths below hide it.
                mPresenter.pickUpAtStation(String.valueOf(logisticsPackageItem.lastOneService.stationId),
                        logisticsPackageItem.mailNo, cnGeoLocation2D.latitude, cnGeoLocation2D.longitude);
            }

            @Override
            public void onLocateFail(CNLocateError cnLocateError) {
                showProgressMask(false);
                showCanNotGetLocation();
            }

            @Override
            public void onLocateTimeout() {
                showProgressMask(false);
                showCanNotGetLocation();
            }
        }, 5000L, false);
    }

    /**
     * A one-button dialog that the user can also dismiss by cancelling.
     */
    private void showNetworkErrorDialog() {
        new AlertDialogBuilder.ConfirmDialogBuilder(getContext())
                .setMessage(getString(AppResources.StringIds.network_failed))
                .setPositiveButton(getString(AppResources.StringIds.i_know), null)
                .setCancelable(true)
                .create()
                .show();
    }

    private void showCanNotGetLocation() {
        new AlertDialogBuilder.ConfirmDialogBuilder(getContext())
                .setMessage(getString(AppResources.StringIds.can_not_get_location))
                .setPositiveButton(getString(AppResources.StringIds.i_know), null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Receives a ShareInfo; getShareDto builds one from the current data.
     */
    public interface OnLogisticsShareListener {
        void onClickShare(ShareInfo shareInfo);
    }

    public OnLogisticsShareListener mOnLogisticsShareListener;

    public void setOnLogisticsShareListener(OnLogisticsShareListener onLogisticsShareListener) {
        mOnLogisticsShareListener = onLogisticsShareListener;
    }

    @Override
    public void onObtainAuthCodeByOrderCodeEvent(boolean success) {
        mSelfCabinetLayout.onObtainAuthCodeByOrderCodeEvent(success);
        mStationLayout.onObtainAuthCodeByOrderCodeEvent(success);
    }


    /**
     * updateAllListsInformation calls this only when the express man and his memo are present.
     */
    public void updateLeaveMessageLayout(ExpressManMemo expressManMemo) {
        mPostmanProviderLayout.updateLeaveMessageLayout(expressManMemo);
    }

    @Override
    public void setLeaveMessageText(int resId) {
        mPostmanProviderLayout.setLeaveMessageText(resId);

    }

    @Override
    public void setLeaveMessageDialog(List<MessageTemplateDTO> list) {
        mPostmanProviderLayout.setLeaveMessageDialog(list);

    }

    @Override
    public void setSendMessageTemplateDialogVisible(boolean isShow) {
        mPostmanProviderLayout.setSendMessageTemplateDialogVisible(isShow);

    }

    @Override
    public void setLeaveMessageButtonVisiable(boolean isShow) {
        mPostmanProviderLayout.setLeaveMessageButtonVisiable(isShow);

    }

    @Override
    public boolean isAdapterEmpty() {
        return mLogisticDetailTransitAdapter.isEmpty();
    }

    @Override
    public void refreshListView() {
        mLogisticDetailTransitAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullRefreshComplete() {
        // Ends the pull-to-refresh started in onRefreshBegin.
        mPtrFrameLayout.refreshComplete();

    }

    @Override
    public void goneLoadView() {
        // The loading layout is found in initOtherView, so this must not run before onViewCreated.
        mFullScreenLoadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void updateViewWithType(LogisticsStatusEvent logisticsStatusEvent) {
        // Only the station layout reacts to status events.
        mStationLayout.onProxyOrderUpdate(logisticsStatusEvent);

    }

    @Override
    public void setErrorEmptyLayout() {
        // do nothing

    }

    @Override
    public void showStationPickUpDistanceTooLongDialog(String returnMsg) {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!getActivity().isFinishing()) {
            View v = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.station_pick_up_distance_too_long_dialog, null);
            ((ImageView)v.findViewById(AppResources.ViewIds.station_pick_up_imageview)).setImageResource(
                    AppResources.DrawableIds.homepage_station_pick_up_distance_too_long);
            ((TextView)v.findViewById(AppResources.ViewIds.station_wait_get_textview)).setText(returnMsg);
            new AlertDialogBuilder.ConfirmDialogBuilder(getActivity())
                    .setCancelable(true)
                    .setPositiveButton(AppResources.StringIds.i_know, null)
                    .setView(v)
                    .create().show();
        }
    }

    @Override
    public void showMask() {
        // The mask is null until initOtherView runs, so early calls do nothing.
        if (mWindowMask != null) {
            mWindowMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMask() {
        if (mWindowMask != null) {
            // INVISIBLE rather than GONE, so hiding the mask leaves the layout unchanged.
            mWindowMask.setVisibility(View.INVISIBLE);
        }
    }
}
