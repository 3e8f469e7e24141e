/*
 * Shows the tracking detail for one parcel as a fragment that serves as the view for an injected
 * LogisticDetailPresenter. Launch arguments are copied into the presenter, which runs the query,
 * and results come back through the view-interface methods here, chiefly
 * updateAllListsInformation. Views are bound in onCreateView, the list and its adapter are built
 * in onViewCreated, and onActivityCreated then wires the title bar, header and list before
 * restoring a saved package or starting a query, so these steps rely on that order. The loaded
 * package in mResult drives the station, courier, map card, goods picture and source-flag areas. A
 * per-parcel note is kept in preference storage, while mHandler and the static btnEnable flag run
 * the progress pull-back animation and the obtain-code button state.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.commonsharelibrary.etc.UrlEnvEnum;
import com.milavan.wireless.R;
import com.milavan.wireless.capture.uikit.CheckableImageButton;
import com.milavan.wireless.custom.adapter.NewLogisticDetailTransitAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.MapCardProcessView;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.dagger.component.DaggerLogisticDetailDisplayComponent;
import com.milavan.wireless.dagger.module.LogisticDetailDisplayModule;
import com.milavan.wireless.eventbus.event.SelfPickBagesListUpdateEvent;
import com.milavan.wireless.eventbus.event.UpdatePackageListEvent;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.mtop.business.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mtop.business.datamodel.LogisticDetailShareDTO;
import com.milavan.wireless.mtop.business.datamodel.LogisticsComplaintInfo;
import com.milavan.wireless.mtop.business.datamodel.LogisticsDeliveryProgress;
import com.milavan.wireless.mtop.business.datamodel.ServiceProviderModel;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticGoodsItem;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticTransitItem;
import com.milavan.wireless.mtop.business.response.data.LogisticDetailTransitData;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mvp.activities.RedPackageActivity;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.presenter.LogisticDetailPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILogisticDetailView;
import com.milavan.wireless.mvp.view.ViewProductPicturePopupWindow;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.ActionSheetPopupWindow;
import com.milavan.wireless.uikit.view.bounceListView.PullToZoomListViewEx;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.domain.LogisticStatusUtil;
import com.milavan.wireless.utils.expresscompany.ExpressCompanyAll;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.utils.uikit.ImageOperateUtil;
import com.milavan.wireless.widget.morphingbutton.MorphingButton;
import com.milavan.wireless.windvane.WVNavhelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import unnamed.EmptyShowListener;
import unnamed.ShareClickListener;
import unnamed.ChangeCompanyClickListener;
import unnamed.ActionSheetItemClickListener;
import unnamed.MarkInfoClickListener;
import unnamed.MarkEditorActionListener;
import unnamed.MarkEditClearListener;
import unnamed.ClearFocusTouchListener;
import unnamed.CrowedSourceClickListener;
import unnamed.OtherPickupClickListener;
import unnamed.StationButtonClickListener;
import unnamed.CpNameSpanListener;
import unnamed.GoodsPicLoadListener;
import unnamed.HeaderIconLoadListener;
import unnamed.HeaderIconClickListener;
import unnamed.ComplainClickListener;
import unnamed.PhoneCallConfirmListener;
import unnamed.ObtainCodeTimeoutRunnable;
import unnamed.ObtainDeliveryCodeClickListener;
import unnamed.ProviderPhoneClickListener;
import unnamed.ProviderInfoClickListener;
import unnamed.EmptyLayoutPostRunnable;
import unnamed.BlurPreDrawListener;
import unnamed.PullRefreshListener;
import unnamed.TitleFadingListener;
import unnamed.PullZoomListener;
import unnamed.ScrollDirectionListener;
import unnamed.TitlebarBackClickListener;
import unnamed.CrowedSourceTextHelper;
import unnamed.StationUrlHelper;

/**
 * 物流详情 Fragment
 */
public class LogisticDetailDisplayFragment extends BaseRoboFragment implements ILogisticDetailView {
    private static final String TAG = LogisticDetailDisplayFragment.class.getSimpleName();
    /**
     * Bundle key under which mResult is saved in onSaveInstanceState and looked up again in
     * onActivityCreated.
     */
    public static final String EXTRA_LOGISTICS_DETAIL_INFO = "com.milavan.wireless.LOGISTICS_DETAIL_INFO";

    static final int MESSAGE_what = 0x9527;
    /**
     * Filled by the Dagger component built in onCreate. Most methods here read from or write to
     * this presenter, so nothing may touch it before injection has run.
     */
    @Inject
    public LogisticDetailPresenter mPresenter;
    @Inject
    CpcodeToCpInfoUtil cpInfoUti;
    @Inject
    LogisticCompanyIconUtil logisticCompanyIconUtil;
    //Titlebar
    @Bind(R.id.logistics_detail_fragment_titlebar)
    public View mFadingTitlebarView;
    /**
     * The ButterKnife binder assigns each of these fields in onCreateView and nulls them again in
     * onDestroyView. They must not be used outside that window.
     */
    @Bind(R.id.logistics_detail_fragment_titlebar_back)
    public CheckableImageButton mTitlebarBack;
    @Bind(R.id.logistics_detail_fragment_titlebar_txt)
    public TextView mTitle;
    @Bind(R.id.logistics_detail_fragment_titlebar_complain_layout)
    View mTitlebarComplainLayout;
    @Bind(R.id.logistics_detail_fragment_titlebar_complain)
    public TextView mTitlebarComplain;
    @Bind(R.id.logistics_detail_fragment_titlebar_complain_new)
    public View mTitlebarComplainNewRemind;
    @Bind(R.id.logistics_detail_fragment_titlebar_share)
    public CheckableImageButton mTitlebarShare;

    //Header
    private AnimationDrawable mBirdAnimation;
    @Bind(R.id.logistics_detail_fragment_header_icon)
    public ImageView mHeaderIcon;
    @Bind(R.id.logistics_detail_fragment_header_icon_flag_taobao)
    ImageView mHeaderIconTaoFlag;
    @Bind(R.id.logistics_detail_fragment_header_mark_and_mailno_layout)
    View mHeaderCpInfoLayout;
    @Bind(R.id.logistics_detail_fragment_header_mailno)
    public TextView logisticMailNo;
    @Bind(R.id.logistics_detail_fragment_header_cpname)
    TextView companyName;
    @Bind(R.id.logistics_detail_fragment_header_mark_display_layout)
    View mHeaderMarkDisplayLayout;
    @Bind(R.id.logistics_detail_fragment_header_mark_text)
    TextView mHeaderMarkText;
    @Bind(R.id.logistics_detail_fragment_header_item_number)
    TextView mHeaderMarkItemNumberText;
    @Bind(R.id.logistics_detail_fragment_header_mark_edit_layout)
    public View mHeaderMarkEditLayout;
    @Bind(R.id.logistics_detail_fragment_header_mark_edit)
    public EditText mHeaderMarkEdit;
    @Bind(R.id.logistics_detail_fragment_header_mark_edit_clear)
    View mHeaderMarkEditClear;
    @Bind(R.id.logistics_detail_fragment_header_logisticstatus)
    TextView logisticStatusTxtV;
    @Bind(R.id.logistics_detail_fragment_goods_pic_bg)
    public ImageView mBackgroundGoodsPicImg;
    @Bind(R.id.logistics_detail_fragment_goods_pic_blur)
    ImageView mBackgroundGoodsPiImgBlur;
    @Bind(R.id.logistics_detail_fragment_header_btn_change_company)
    View changeCompanyBtn;
    @Bind(R.id.logistic_detail_total_layout)
    public RelativeLayout mTotalLayout;
    @Bind(R.id.logistics_detail_fragment_clear_edit_focus)
    View mClearFocusLayout;
    @Bind(R.id.logistics_detail_fragment_bottombar)
    View mBottombarView;

    @Bind(R.id.logistic_detail_listview)
    public PullToZoomListViewEx mLogisticListView;

    @Bind(R.id.fragment_logistic_detail_window_mask)
    public View mWindowMask;

    /**
     * Built in initHeaderView around mActionSheetItems, so its entries depend on how
     * initActionSheetItems last filled that list.
     */
    public ActionSheetPopupWindow actionSheetPopupWindow;
    @Bind(R.id.fragment_logistic_detail_progress_bar)
    public ImageView mProgressBar;

    @Bind(R.id.ld_opbtn_station)
    TextView mStationButton;
    @Bind(R.id.ld_opbtn_station_auth_code)
    TextView mStationAuthCode;
    @Bind(R.id.ld_opbtn_station_getordercode_text)
    TextView mStationAuthCodeText;
    @Bind(R.id.ld_opbtn_station_getordercode_text_begin)
    TextView mStationAuthCodeTextBegin;
    @Bind(R.id.ld_opbtn_station_layout)
    LinearLayout mStationLayout;
    @Bind(R.id.logistic_optbutto_crowedsource)
    TextView crowedSourceButton;
    @Bind(R.id.ld_opbtn_station_auth_code_crowedsource)
    TextView crowedsourcecode;
    @Bind(R.id.logistic_courier_layout)
    LinearLayout mCourierLayout;
    @Bind(R.id.logistic_courier)
    TextView mCourier;
    @Bind(R.id.logistic_courier_tel)
    TextView mCourierTel;
    @Bind(R.id.logistics_detail_fragment_map_card)
    View mLogisticStickyMapCardLayout;
    @Bind(R.id.logistics_detail_fragment_map_card_view)
    MapCardProcessView mMapCardProcessView;
    @Bind(R.id.circularButton)
    public MorphingButton morphingButton;
    @Bind(R.id.empty_result_view)
    EmptyResultView mEmptyView;
    @Bind(R.id.write_loading)
    RelativeLayout mLoadingLayout;

    public ViewProductPicturePopupWindow mViewProductPicturePopupWindow;

    /**
     * The last package delivered to updateAllListsInformation, or the one restored from saved
     * state. It stays null until the first result arrives and is written back on save only when it
     * is non-null.
     */
    public TBLogisticPackageItem mResult;
    /**
     * Created in onViewCreated; updateHeaderInfo and getShareDto read the package data it holds.
     */
    private NewLogisticDetailTransitAdapter mLogisticDetailTransitAdapter;
    /**
     * Always the same list instance: initActionSheetItems clears and refills it rather than
     * replacing it.
     */
    public List<String> mActionSheetItems = new ArrayList<String>();
    public boolean closeTitleBarChange = false;
    /**
     * Read once in initDate from the config helper; it gates the crowd-sourced pickup mode in
     * updateAllListsInformation.
     */
    private boolean showCrowdSourceTabMain = false;

    /**
     * When set, the next onResume asks the presenter to recheck the complaint state and then
     * clears the flag, so each setting causes only one check.
     */
    public boolean needCheckComplainStatus = false;
    /**
     * Set by onEvaluationButtonClick before the web page opens, so that coming back to this screen
     * triggers one evaluation-status recheck in onResume.
     */
    private boolean needCheckLDEvaluationStatus = false;
    private View mFragmentView;
    /**
     * A placeholder footer for the list. It is hidden at first and shown together with the bottom
     * bar by updateLogisticEvaluationButton.
     */
    private View mFooterView;

    /**
     * True only while the note editor is visible; toggleMarkEditMode is the only method here that
     * changes it.
     */
    public boolean isEditMark = false;

    /**
     * Created on the first call to blurImageView and reused after that.
     */
    ImageOperateUtil mImageOperateUtil;

    @Inject
    SharedPreMarkUtils mSharedPreMarkUtils;

    /**
     * Default used until the title bar is laid out; a post from onViewCreated then sets its height.
     */
    public int progressBarYOffset = 100;

    /**
     * Value in dp; it is converted to pixels for the empty view's top offset when the
     * change-company prompt is shown.
     */
    private final int EMPTY_TOP = 80;

    /**
     * URL of the last background image requested. It starts empty, so the first non-blank URL
     * always loads, and a repeated URL (compared case-insensitively) does not reload.
     */
    private String mOldItemBackgroundPicUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to finish before any lifecycle step that reads mPresenter, cpInfoUti or
        // mSharedPreMarkUtils. Passing this to the module is how the presenter gets its view.
        DaggerLogisticDetailDisplayComponent.builder()
                .appComponent(getAppComponent())
                .logisticDetailDisplayModule(new LogisticDetailDisplayModule(this))
                .build()
                .inject(this);
        // The inherited flag is cleared here and again in onResume, so it is already false before
        // the first resume.
        needUnregisteOnPause = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        mFragmentView = inflater.inflate(R.layout.logistic_detail_fragment, container, false);
        // Runs the generated binder, which fills every @Bind field and the three @BindString
        // fields. Any missing id makes this call fail.
        ButterKnife.bind(this, mFragmentView);
        // Loads the crowd-source switch before onActivityCreated, so that
        // updateAllListsInformation sees its final value.
        initDate();
        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields through the binder once the view hierarchy is gone. The string
        // fields and mResult keep their values.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated with no parent, so the list is what places it and sizes it.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.logistics_detail_list_place_holder_layout, null);
        mFooterView.setVisibility(View.GONE);
        mLogisticListView.setFooterView(mFooterView);
        // The adapter must exist before onActivityCreated, because updateHeaderInfo there reads
        // its result data.
        mLogisticDetailTransitAdapter = new NewLogisticDetailTransitAdapter(getActivity());
        mLogisticListView.setAdapter(mLogisticDetailTransitAdapter);

        mLogisticDetailTransitAdapter.setEmptyShowInterface(new EmptyShowListener(this));
        final View titlebar = mFadingTitlebarView;
        // The height is known only after layout, so the read is posted. Until it runs, the default
        // of 100 remains in progressBarYOffset.
        titlebar.post(new Runnable() {
            @Override
            public void run() {
                progressBarYOffset = titlebar.getHeight();
            }
        });
    }

    @Override
    public void setErrorEmptyLayout() {
        // The code value and the null argument are passed through unchanged to the empty view,
        // which decides what they mean.
        mEmptyView.emptyLayoutWithError(4097, null);

    }

    @Override
    public void setNormalEmptyLayout() {
        // Query type 3 alone gets the change-company prompt; every other type shows the plain
        // hint.
        boolean showRecommend = mPresenter.getQueryType() == 3;
        String title;
        // A company name is used as the title prefix only when it is present and differs from the
        // unknown-company string; otherwise the generic mail-number label is used. For example, a
        // name "X" with number "123" gives the line "X:123".
        if (mPresenter.getQueryCpName() != null && !getString(R.string.unkonw_cpname).equals(mPresenter.getQueryCpName())) {
            title = mPresenter.getQueryCpName() + ":";
        } else {
            title = getString(R.string.express_number);
        }

        if (showRecommend) {
            String ann1 = getString(R.string.logistic_detail_ann_empty_change_CP);
            SpannableString sp = new SpannableString(ann1);
            // Characters 14 through 20 of the localized prompt become clickable and are tinted
            // blue. The string must be at least 20 characters long, or setSpan throws.
            sp.setSpan(new CpNameSpanListener(this),
                    14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.rgb(26, 135, 246)),
                    14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The top offset is applied only in the prompt case, and the dp value is turned into
            // pixels for the current density.
            mEmptyView.setEmptyLayoutTop(DensityUtil.dip2px(getActivity(), EMPTY_TOP), 0);
            mEmptyView.emptyLayoutShowAll(getString(R.string.logistic_detail_empty),
                    title + mPresenter.getQueryMailNumber(), R.drawable.empty_normal_pic, sp);
        } else {
            mEmptyView.emptyLayoutShowAll(getString(R.string.logistic_detail_empty),
                    title + mPresenter.getQueryMailNumber(), R.drawable.empty_normal_pic,
                    getString(R.string.logistic_detail_ann_empty));
        }
    }

    //将EmptyView的显示post到主线程消息队列末尾
    public final void showEmptyLayout() {
        // The list is hidden at once while the empty view is filled later, after the work already
        // queued on its thread.
        mLogisticListView.setVisibility(View.GONE);
        mEmptyView.post(new EmptyLayoutPostRunnable(this));
    }

    @Override
    public void goneLoadView() {
        mLoadingLayout.setVisibility(View.GONE);
    }

    //apply模糊效果
    private void applyBlur() {
        // Blurring waits for a pre-draw callback, so the background image has been laid out and
        // has content before its cache is read.
        mBackgroundGoodsPicImg.getViewTreeObserver().addOnPreDrawListener(new BlurPreDrawListener(this));
    }


    //对imageview进行模糊处理
    public final void blurImageView(ImageView bgImageView) {

        // The helper is created lazily because it needs the activity, which is only available once
        // the fragment is attached.
        if (mImageOperateUtil == null) {
            mImageOperateUtil = new ImageOperateUtil(getActivity());
        }
        if (bgImageView != null) {
            // The view's drawing cache supplies the source bitmap, and the blurred result goes
            // into the separate blur image view rather than back into the source.
            bgImageView.buildDrawingCache();
            Bitmap blurTemplate = bgImageView.getDrawingCache();
            if (mBackgroundGoodsPiImgBlur != null) {
                mImageOperateUtil.blur(blurTemplate, mBackgroundGoodsPiImgBlur);
            }
        }
    }

    @Override
    public void onResume() {
        needUnregisteOnPause = false;
        // The retry count is reset on every resume, before either status check runs.
        mPresenter.setRetryTimes(1);
        // Each check runs at most once per flag setting, because the flag is cleared right after
        // the presenter call.
        if (needCheckComplainStatus && mPresenter != null) {
            mPresenter.checkComplainStatus();
            needCheckComplainStatus = false;
        }
        if (needCheckLDEvaluationStatus && mPresenter != null) {
            mPresenter.checkLDEvaluationStatus();
            needCheckLDEvaluationStatus = false;
        }
        // The base class's resume runs after the checks have been started.
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments go to the presenter first, since the title bar and header setup below read
        // its query type, mark flag and company data.
        getArgumentsData();
        initTitlebarView();
        initHeaderView();
        updateHeaderInfo();
        initPulltoZoomListView();
        initBottomBarAnimation();
        // The empty layout is prepared before any data arrives, so it is ready whenever
        // showEmptyLayout is posted.
        setNormalEmptyLayout();

        // On recreation the saved package is shown without a new query. Without a saved package
        // the query runs as on first creation.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_LOGISTICS_DETAIL_INFO)) {
            // A restored package is shown directly with no network query. A bundle without the key
            // falls through to a fresh query, just as on first creation.
            mResult = savedInstanceState.getParcelable(EXTRA_LOGISTICS_DETAIL_INFO);
            updateAllListsInformation(mResult);
        } else {
            mPresenter.queryLogisticPackageByMailNo(true);
        }
        // The lottery configuration is requested on every creation, whether the package was
        // restored or queried.
        mPresenter.getLotteryConfig();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a loaded package is saved, so a rotation before the first result leads to a new
        // query.
        if (mResult != null) {
            outState.putParcelable(EXTRA_LOGISTICS_DETAIL_INFO, mResult);
        }
    }

    public void initDate() {
        // Stores the crowd-source switch from the config helper; it is not read again later.
        showCrowdSourceTabMain = OrangeConfigInitDataUtils.getCrowedSourceData();
    }

    private void getArgumentsData() {

        Bundle args = getArguments();
        // With no arguments the presenter keeps its defaults and nothing else is set up from
        // launch data.
        if (args == null) {
            return;
        }

        // The default empty string keeps the contains checks below from failing when there is no
        // referrer.
        String referrer = args.getString("referrer", "");
        // Either referrer prefix forces query type 1 and writes is_show_mark into the arguments,
        // so the setIsShowMark call further down then reads true.
        if (referrer.contains("http://milavan.com/windvane_go")
                || referrer.contains("http://milavan.com/message_center")) {
            // 可能是推送消息、推送消息广场过来的
            mPresenter.setQueryType(1);
            args.putBoolean("is_show_mark", true);
        } else {
            mPresenter.setQueryType(args.getInt("ld_type", 0));
        }
        // Each optional key is applied only when present, so an absent key leaves the presenter's
        // existing value alone instead of overwriting it with a default.
        if (args.containsKey("package_type")) {
            mPresenter.setPackageCategory(args.getInt("package_type"));
        }
        if (args.containsKey("mail_number")) {
            mPresenter.setQueryMailNumber(args.getString("mail_number"));
        }
        if (args.containsKey("company_code")) {
            mPresenter.setQueryCpCode(args.getString("company_code"));
            // A code supplied by the launch arguments is marked as not chosen by the user.
            mPresenter.setCpCodeFromSelected(false);
        }
        if (args.containsKey("company_name")) {
            mPresenter.setQueryCpName(args.getString("company_name"));
        }

        // The unconditional reads below fall back to false or null when their keys are missing.
        mPresenter.setNotShowOptBtn(args.getBoolean("not_show_opt_btn", false));
        mPresenter.setIsShowMark(args.getBoolean("is_show_mark", false));
        // Runs after both code and name may have been set, so the resolved name reflects them
        // together.
        mPresenter.refindCpName();

        mPresenter.setLogisticStatusCode(args.getString("logistic_status_code")); //快递当前状态码
        mPresenter.setLogisticStatusDesc(args.getString("logistic_status")); //快递当前状态描述
        mPresenter.setTbPackage(args.getBoolean("tbpackage")); //判断是否是淘宝订单

        // The service phone number comes from the local company table for the query code; an
        // unknown code leaves the presenter's phone unset.
        final LogisticCompanyInfoData info = cpInfoUti.getInfoByCpCode(mPresenter.getQueryCpCode());
        if (info != null) {
            mPresenter.setCpServiceTel(info.serviceTel);
        }

        mPresenter.setEvaluateOrderCode(args.getString("order_code"));
        mPresenter.setItemPicUrl(args.getString("item_pic_url"));
        mPresenter.setPackageSource(args.getString("package_source"));
        mPresenter.setPkgSourceLogoUrl(args.getString("package_source_logo_url"));
        mPresenter.setPartnerLogoUrl(args.getString("partner_logo_url"));
    }



    //下列滑动位移相关
    private void initPulltoZoomListView() {
        // The refresh, title-fading and pull-zoom listeners each get this fragment and call back
        // into it. For example, pull progress is routed through increaseAlphaWhenPulling and
        // onRefreshUIStart.
        mLogisticListView.setOnRefreshListener(new PullRefreshListener(this));

        mTitlebarBack.setClickNotToggle(true);
        mTitlebarShare.setClickNotToggle(true);

        mLogisticListView.setOnTitleFadingListener(new TitleFadingListener(this));

        // The fading title height is taken from the title bar dimension resource, in pixels.
        mLogisticListView.setFadingTitleHeight(getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        mLogisticListView.setOnPullZoomListener(new PullZoomListener(this));

    }

    // 设置指定view的透明度,默认是展开式的
    public final void increaseAlphaWhenPulling(int offset, int max, boolean isCloseIncrease, View... views) {
        // The offset is clamped to max, and the remaining fraction becomes the alpha. For example,
        // offset 50 of max 200 gives 1 - 0.25 = 0.75, and any offset of 200 or more gives 0.
        offset = offset > max ? max : offset;
        float percent = 1f - offset / Float.valueOf(max);
        // Tiny fractions are rounded down to zero; offset 199 of 200 gives 0.005, which becomes 0.
        if (percent < 0 || percent < 0.01f) {
            percent = 0f;
        }

        // In close mode the value is flipped, so offset 50 of 200 gives 0.25 and the views fade in
        // as the offset grows.
        if (isCloseIncrease) {
            percent = 1 - percent;
        }
        Log.i("tctest", "transparentRatio:" + percent);
        // The same alpha goes to every view passed in, and an empty varargs call changes nothing.
        for (View view : views) {
            view.setAlpha(percent);
        }
    }

    public final void onRefreshUIStart() {
        try {
            // The animated loading drawable is swapped in and started. Any failure, such as a
            // drawable that is not an AnimationDrawable, is swallowed, leaving the image in place.
            mProgressBar.setImageResource(R.drawable.loading_animation_white);
            mBirdAnimation = (AnimationDrawable) mProgressBar.getDrawable();
            mBirdAnimation.start();
        } catch (Exception e) {

        }
    }

    /**
     * Swaps in a static frame, stops the animation if one was started, and then slides the
     * progress image away.
     */
    public final void onRefreshUIStop() {
        if (mProgressBar != null) {
            mProgressBar.setImageResource(R.drawable.loading_w_74);
            try {
                mBirdAnimation.stop();
            } catch (Exception e) {
            }
        }
        // Runs even when the progress image is already null; startPullBackAnimation checks for
        // that itself.
        startPullBackAnimation();
    }

    //初始化底部动画
    private void initBottomBarAnimation() {
        mLogisticListView.setOnScrollDirectionListener(new ScrollDirectionListener(this));
    }

    private void initTitlebarView() {
        // Back and share clicks are handled by separate listener objects that each hold a
        // reference to this fragment.
        mTitlebarBack.setOnClickListener(new TitlebarBackClickListener(this));

        //分享
        mTitlebarShare.setOnClickListener(new ShareClickListener(this));
    }

    private void initHeaderView() {

        changeCompanyBtn.setOnClickListener(new ChangeCompanyClickListener(this));

        // The change-company button starts hidden and the status text starts visible. Nothing
        // later in this class makes the button visible again.
        changeCompanyBtn.setVisibility(View.GONE);
        logisticStatusTxtV.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the header keeps its layout space when notes are off.
        if (!mPresenter.isShowMark()) {
            mHeaderMarkText.setVisibility(View.INVISIBLE);
        }

        // The popup keeps the list instance it is given, which is why initActionSheetItems refills
        // the list in place.
        actionSheetPopupWindow = new ActionSheetPopupWindow(getActivity(),
                mActionSheetItems, new ActionSheetItemClickListener(this));

        mHeaderCpInfoLayout.setOnClickListener(new MarkInfoClickListener(this));

        mHeaderMarkEdit.setOnEditorActionListener(new MarkEditorActionListener(this));

        mHeaderMarkEditClear.setOnClickListener(new MarkEditClearListener(this));

        // A touch on the overlay layout is how focus is taken away from the note editor.
        mClearFocusLayout.setOnTouchListener(new ClearFocusTouchListener(this));
    }

    /**
     * Rebuilds the action sheet list with up to three entries, in a fixed order: copy mail number
     * when one exists, contact company when a service phone is known, and edit note when notes are
     * on. With none of these, the list is left empty.
     */
    public final void initActionSheetItems() {
        mActionSheetItems.clear();
        Resources mResources = getActivity().getResources();
        if (StringUtil.isNotBlank(mPresenter.getQueryMailNumber())) {
            mActionSheetItems.add(mResources.getString(R.string.ld_action_sheet_copy_mailno));
        }
        if (StringUtil.isNotBlank(mPresenter.getCpServiceTel())) {
            mActionSheetItems.add(mResources.getString(R.string.ld_action_sheet_contact_cp));
        }
        if (mPresenter.isShowMark()) {
            mActionSheetItems.add(mResources.getString(R.string.ld_action_sheet_edit_mark));
        }
    }

    /***
     * 设置物流包裹头部信息
     */
    @Override
    public void updateHeaderInfo() {
        // Only query type 0 refreshes the header icon from the company name here; other types
        // leave the icon to updateGoodsInfoArea.
        if (mPresenter.getQueryType() == 0) {
            logisticCompanyIconUtil.updateCompanyIconByPartnerNameLogisticsDetail(mHeaderIcon,
                    CpcodeToCpInfoUtil.getInstance(getActivity().getApplicationContext()).refindCpName(mPresenter.getQueryCpCode(), mPresenter.getQueryCpName()));
        }
        // Null until the adapter has received data, so on first setup only presenter values fill
        // the header.
        final TBLogisticPackageItem logisticPackageItem = mLogisticDetailTransitAdapter.getResultData();

        // A status text from the launch arguments wins over the loaded package's status; a blank
        // package status leaves the old text in place.
        if (StringUtil.isNotBlank(mPresenter.getLogisticStatusDesc())) {
            logisticStatusTxtV.setText(mPresenter.getLogisticStatusDesc());
        } else if (logisticPackageItem != null) {
            if (StringUtil.isNotBlank(logisticPackageItem.logisticStatusDesc)) {
                logisticStatusTxtV.setText(logisticPackageItem.logisticStatusDesc);
            }
        }

        // A parsed status of 0 shows the wait-for-order text in place of a company name and hides
        // the mail number.
        int statusID = LogisticStatusUtil.parseStatus(mPresenter.getLogisticStatusCode());
        //等待创建订单状态
        if (statusID == 0) {
            companyName.setText(R.string.package_wait_create_order);
            logisticMailNo.setVisibility(View.GONE);
        } else {
            logisticMailNo.setVisibility(View.VISIBLE);
            logisticMailNo.setText(mPresenter.getQueryMailNumber());
            String str = "";

            // The company name comes from the loaded package first, then from the query. A found
            // name gets a full-width colon appended, while no name at all shows the select-company
            // prompt with no colon.
            if (logisticPackageItem != null
                    && StringUtil.isNotBlank(logisticPackageItem.partnerName)
                    ) {
                // 显示快递公司名
                str = logisticPackageItem.partnerName;
            } else if (StringUtil.isNotBlank(mPresenter.getQueryCpName())) {
                str = mPresenter.getQueryCpName();
            }
            if (TextUtils.isEmpty(str)) {
                str = getString(R.string.select_company);
            } else {
                str = str + "：";
            }
            companyName.setText(str);
        }

        // The note line is refreshed on every header update.
        updateMarkText();
    }


    /**
     * Joins every goods title with a trailing space, so two titles "A" and "B" give "A B ". As a
     * side effect it sets the item-count label.
     */
    private String getPackageAllItemNameDesc(List<TBLogisticGoodsItem> packageItemList) {
        StringBuilder result = new StringBuilder();
        if (packageItemList != null) {
            int size = packageItemList.size();
            for (int idx = 0; idx < size; idx++) {
                TBLogisticGoodsItem itemInfo = packageItemList.get(idx);
                result.append(itemInfo.title).append(" ");
            }
            // The count appears only for more than one item whose joined text is longer than 12
            // characters. For example, three items totalling 15 characters show a count of 3,
            // while two short titles clear the label.
            if (size > 1 && result.length() > 12) {
                mHeaderMarkItemNumberText.setText("共" + size + "件");
            } else {
                mHeaderMarkItemNumberText.setText("");
            }
        }
        return result.toString();
    }

    //更新备注
    private void updateMarkText() {

        // Stays empty when there is neither a saved note nor a loaded package.
        String markText = "";

        //刷新的时候，重置一下件数显示
        mHeaderMarkItemNumberText.setText("");

        // 如果没有添加过备注，检查是否有商品信息
        if ((!hasMark())) {
            // Without a saved note the goods titles are shown instead; a package with no goods
            // list yields an empty string.
            if (mResult != null) {
                markText = getPackageAllItemNameDesc(mResult.packageItemList);
                if (TextUtils.isEmpty(markText)) {
                    markText = "";
                }
            }
        } else {
            // 直接设置备注
            markText = getRemarkInfo();
        }
        // A saved note, even an empty one, is preferred over goods titles whenever hasMark finds
        // its key.
        mHeaderMarkText.setText(markText);
    }


    public final void saveMarkInfo() {

        // The editor text is saved as it stands, including an empty string, which still counts as
        // a note for hasMark.
        CharSequence markText = mHeaderMarkEdit.getText();
        String key = "";
        String value = "";

        value = markText.toString();

        // The composite key needs both company code and mail number. For example, code "AB" and
        // number "123" give key "AB_123".
        if (!(TextUtils.isEmpty(mPresenter.getQueryCpCode())
                || TextUtils.isEmpty(mPresenter.getQueryMailNumber()))) {

            key = mPresenter.getQueryCpCode() + "_" + mPresenter.getQueryMailNumber();

            //设置好备注信息到sharePerference里面
            mSharedPreMarkUtils.setLogisticDetailMark(key, value);

        } else if (!TextUtils.isEmpty(mPresenter.getEvaluateOrderCode())) {

            // The order code is used as the key only when the composite key cannot be formed. With
            // neither available nothing is stored, yet the editor still closes.
            mSharedPreMarkUtils.setLogisticDetailMark(mPresenter.getEvaluateOrderCode(), value);
        }
        // Leaving edit mode also re-reads storage through updateMarkText, so the header shows the
        // value just saved.
        toggleMarkEditMode(false);
    }

    private String getRemarkInfo() {

        String key = "";
        String value = "";

        if (!(TextUtils.isEmpty(mPresenter.getQueryCpCode())
                || TextUtils.isEmpty(mPresenter.getQueryMailNumber()))) {

            // The lookup order matches saveMarkInfo: the composite key is tried first.
            key = mPresenter.getQueryCpCode() + "_" + mPresenter.getQueryMailNumber();
            value = mSharedPreMarkUtils.getLogisticDetailMark(key);
        }

        // The order-code key is read when the composite lookup gave a blank value, including when
        // the composite key could not be formed.
        if (StringUtil.isBlank(value) && !TextUtils.isEmpty(mPresenter.getEvaluateOrderCode())) {
            value = mSharedPreMarkUtils.getLogisticDetailMark(mPresenter.getEvaluateOrderCode());
        }

        return value;
    }


    //获取是否有备注信息
    private boolean hasMark() {

        // Mirrors the key order of getRemarkInfo: true as soon as either key has a stored entry,
        // false when neither does or neither key can be formed.
        String key = "";
        Boolean check = false;
        if (!(TextUtils.isEmpty(mPresenter.getQueryCpCode())
                || TextUtils.isEmpty(mPresenter.getQueryMailNumber()))) {

            key = mPresenter.getQueryCpCode() + "_" + mPresenter.getQueryMailNumber();
            check = mSharedPreMarkUtils.containsValue(key);

            if (check) {
                return check;
            }
        }
        if (!TextUtils.isEmpty(mPresenter.getEvaluateOrderCode())) {
            key = mPresenter.getEvaluateOrderCode();
            check = mSharedPreMarkUtils.containsValue(key);
            if (check) {
                return check;
            }
        }
        return check;
    }

    public final void toggleMarkEditMode(final boolean isEditMode) {
        // Entering edit mode hides the display row, copies the shown text into the editor with the
        // cursor at its end, and raises the keyboard.
        if (isEditMode) {
            isEditMark = true;

            //影藏备注展示信息,显示备注编辑信息
            mHeaderMarkDisplayLayout.setVisibility(View.INVISIBLE);
            mHeaderMarkEditLayout.setVisibility(View.VISIBLE);

            // The editor starts from the text currently displayed, which may be goods titles
            // rather than a saved note.
            CharSequence mark = mHeaderMarkText.getText();
            mHeaderMarkEdit.setText(mark);
            mHeaderMarkEdit.requestFocus();
            //设置光标位置
            mHeaderMarkEdit.setSelection(mark.length());
            // The keyboard request needs the activity, so this mode switch must only happen while
            // the fragment is attached.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(2, 0);
        } else {
            isEditMark = false;
            mHeaderMarkDisplayLayout.setVisibility(View.VISIBLE);
            mHeaderMarkEditLayout.setVisibility(View.INVISIBLE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is dismissed using the editor's window token, and updateMarkText then
            // refreshes the display row.
            imm.hideSoftInputFromWindow(mHeaderMarkEdit.getWindowToken(), 0);
            updateMarkText();
        }
    }

    //跳转站点详情页
    public final void goStationDetail() {
        // The station id is appended as a query parameter to the station detail URL resolved for
        // the current environment, and the result opens in the in-app web view.
        long stationId = mPresenter.getStationId();
        FragmentActivity activity = getActivity();
        WVNavhelper.gotoWVWebView(activity,
                StationUrlHelper.getUrl(UrlEnvEnum.STATION_DETAIL_URL, null, activity) + "?stationId=" + stationId);
    }


    //拿到查询的物流信息,并且刷新更新界面内容
    @Override
    public void updateAllListsInformation(TBLogisticPackageItem result) {
        // The adapter gets the new package even when it is null, while the station, courier and
        // map areas change only for a non-null package.
        this.mResult = result;
        mLogisticDetailTransitAdapter.updateDataInfo(this.mResult);
        if (this.mResult != null) {

            // For station packages the crowd-sourced controls start hidden and are turned back on
            // only when every condition below holds.
            if (mPresenter.getIsStationPackage()) {

                mStationLayout.setVisibility(View.VISIBLE);
                crowedSourceButton.setVisibility(View.GONE);
                mOtherPickupBtn.setVisibility(View.GONE);
                crowedsourcecode.setVisibility(View.GONE);
                // The parsed status value 3 is one of the two ways into crowd-sourced mode below.
                int status = LogisticStatusUtil.parseStatus(mPresenter.getLogisticStatusCode());
                // A non-blank auth code shows the code next to the station button; a blank one
                // shows the transport-end text instead.
                if (!StringUtil.isBlank(mPresenter.getStationAuthCode())) {

                    // With a code shown, the station button gets a 4 dp right margin, converted to
                    // pixels for this display.
                    LinearLayout.LayoutParams mBtnLayoutParams = (LinearLayout.LayoutParams) mStationButton.getLayoutParams();
                    mBtnLayoutParams.rightMargin = DensityUtil.dip2px(getActivity().getApplicationContext(), 4);
                    mStationButton.setLayoutParams(mBtnLayoutParams);

                    mStationAuthCodeTextBegin.setVisibility(View.GONE);
                    mStationAuthCode.setVisibility(View.VISIBLE);

                    // Crowd-sourced mode needs a school station, a proxy order, the crowd-source
                    // switch on, and either parsed status 3 or a proxy order status above 0.
                    if (mPresenter.getSchoolStation()) {

                        if (mResult.isProxyOrder
                                && showCrowdSourceTabMain
                                && (status == 3 || mResult.proxyOrderStatus > 0)) {

                            // In this mode the serial number takes the place of the plain auth
                            // code, and both buttons get text and listeners from the current proxy
                            // order status and options.
                            crowedSourceButton.setVisibility(View.VISIBLE);
                            mOtherPickupBtn.setVisibility(View.VISIBLE);
                            crowedsourcecode.setVisibility(View.VISIBLE);
                            mStationAuthCode.setVisibility(View.GONE);
                            crowedsourcecode.setText("序号:" + mPresenter.getStationAuthCode());
                            mStationAuthCodeText.setText("已代收");
                            setCrowedSourceButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
                            setOtherPickupButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
                            crowedSourceButton.setOnClickListener(new CrowedSourceClickListener(this));
                            mOtherPickupBtn.setOnClickListener(new OtherPickupClickListener(this));

                        } else {
                            // A school station that is not in crowd-sourced mode shows the school
                            // text, while a non-school station shows the generic text.
                            mStationAuthCodeText.setText(getResources().getString(
                                    R.string.fake_sign_detail_getordercode_school));
                        }
                    } else {
                        mStationAuthCodeText.setText(getResources().getString(
                                R.string.fake_sign_detail_getordercode));
                    }

                    // This repeats the crowd-sourced test without the school-station check, so a
                    // non-school station always reaches this block. Both copies must change
                    // together.
                    if (!(mResult.isProxyOrder
                            && showCrowdSourceTabMain && (status == 3 || mResult.proxyOrderStatus > 0))
                            ) {
                        if (StringUtil.isBlank(mPresenter.getStationAuthCode())) {
                            mStationAuthCode.setVisibility(View.VISIBLE);
                            mStationAuthCode.setText("");
                        } else {
                            mStationAuthCode.setVisibility(View.VISIBLE);
                            mStationAuthCode.setText(mPresenter.getStationAuthCode());
                        }
                    }
                } else {
                    // No auth code at this point, so the begin text and the transport-end message
                    // are shown.
                    mStationAuthCode.setVisibility(View.GONE);
                    mStationAuthCodeTextBegin.setVisibility(View.VISIBLE);
                    mStationAuthCodeText.setText(getResources().getString(
                            R.string.fake_sign_detail_getordercode_transort_end));
                }

                // The station button listener is set for every station package, with or without a
                // code.
                mStationButton.setOnClickListener(new StationButtonClickListener(this));
            } else {
                // A non-station package hides the whole station row.
                mStationLayout.setVisibility(View.GONE);
            }

            //快递员相关信息的显示
            if (StringUtil.isNotBlank(this.mResult.deliveryName) && StringUtil.isNotBlank(this.mResult.deliveryContact)) {
                // The courier row needs both name and contact; if either is blank, the row is
                // hidden.
                mCourier.setText(this.mResult.deliveryName);
                mCourierTel.setText(this.mResult.deliveryContact);
                mCourierLayout.setVisibility(View.VISIBLE);
            } else {
                mCourierLayout.setVisibility(View.GONE);
            }

            //地图信息相关
            if (this.mResult.deliveryProgress != null) {
                LogisticsDeliveryProgress pc = this.mResult.deliveryProgress;
                // The map card needs both city names; the raw progress value is truncated to an
                // int.
                if (!TextUtils.isEmpty(pc.departureName) && !TextUtils.isEmpty(pc.destinationName)) {
                    mLogisticStickyMapCardLayout.setVisibility(View.VISIBLE);
                    mMapCardProcessView.setStartCity(pc.departureName);
                    mMapCardProcessView.setDetinationCity(pc.destinationName);
                    mMapCardProcessView.setProgress((int) pc.progress);
                    mMapCardProcessView.setProgressType(pc.progressType);
                    mMapCardProcessView.setMessage(pc.progressDesc);
                    mMapCardProcessView.setResultDesc(pc.resultDesc);
                } else {
                    mLogisticStickyMapCardLayout.setVisibility(View.GONE);
                }
            } else {
                mLogisticStickyMapCardLayout.setVisibility(View.GONE);
            }

        }
        // Runs for a null result too, so the header and background fall back to presenter URLs.
        updateGoodsInfoArea(this.mResult); //设置商品信息
    }


    //设置代收按钮文案
    private void setCrowedSourceButtonText(int statue, int options) {
        // Button text depends only on the status and options pair passed in.
        String buttonText = CrowedSourceTextHelper.getButtonText(statue, options);
        crowedSourceButton.setText(buttonText);
    }

    //设置事件监听
    public final void setCrowedSourceButtonListener(int statue, int options, String authCode, long stationId, String siteName) {
        // Passes a fixed -1 as the last argument to the helper's click handling.
        CrowedSourceTextHelper.onButtonClick(getActivity(), statue, options, authCode, stationId, siteName, -1);
    }

    @Override
    public boolean isAdapterEmpty() {
        return mLogisticDetailTransitAdapter.isEmpty();
    }

    @Override
    public void refreshListView() {
        // The adapter is told about the change before the list ends its refresh state.
        mLogisticDetailTransitAdapter.notifyDataSetChanged();
        mLogisticListView.onRefreshComplete();
    }

    @Override
    public void onPullRefreshComplete() {
        onRefreshUIStop();
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    private void updateGoodsInfoArea(TBLogisticPackageItem logisticDetail) {
        String packageIconUrl = null;
        String packageBackgroundImg = null;
        // Both URLs start from the first goods item's picture. When that is empty, both fall back
        // to the launch picture URL.
        if (logisticDetail != null
                && logisticDetail.packageItemList != null
                && logisticDetail.packageItemList.size() > 0) {

            packageIconUrl = logisticDetail.packageItemList.get(0).itemPic;
            packageBackgroundImg = logisticDetail.packageItemList.get(0).itemPic;
        }
        if (TextUtils.isEmpty(packageIconUrl)) {
            packageIconUrl = mPresenter.getItemPicUrl();
            packageBackgroundImg = mPresenter.getItemPicUrl();
        }

        // If there is still no icon, the partner icon from the package is tried next, then the
        // partner logo from the launch arguments. The background never uses these two.
        if (TextUtils.isEmpty(packageIconUrl) && logisticDetail != null) {
            packageIconUrl = logisticDetail.partnerIconUrl;
        }
        if (TextUtils.isEmpty(packageIconUrl)) {
            packageIconUrl = mPresenter.getPartnerLogoUrl();
        }
        // 设置背景
        if (StringUtil.isNotBlank(packageBackgroundImg)
                && !packageBackgroundImg.equalsIgnoreCase(mOldItemBackgroundPicUrl)) {
            // Remembered before the request is made, so a repeated call with the same URL skips
            // loading even if the first load has not finished.
            mOldItemBackgroundPicUrl = packageBackgroundImg;
            // The load listener gets this fragment; once loading completes it can run the blur
            // through applyBlur and blurImageView.
            ImageLoaderHelper.getInstance().displayRemoteImage(packageBackgroundImg,
                    mBackgroundGoodsPicImg,
                    0,
                    0,
                    -1,
                    new GoodsPicLoadListener(this));
        }
        // The icon is reloaded on every call, with the default package icon as fallback.
        if (StringUtil.isNotBlank(packageIconUrl)) {
            ImageLoaderHelper.getInstance().displayRemoteImage(packageIconUrl,
                    mHeaderIcon,
                    0,
                    R.drawable.package_default_icon,
                    new HeaderIconLoadListener(this));
        }
        // The source flag is refreshed on every goods update, even when no icon URL was found.
        setPackageSourceLogoImageView(logisticDetail);
        //为用户提供一个商品大图查看入口
        if (logisticDetail != null
                && logisticDetail.packageItemList != null
                && logisticDetail.packageItemList.size() > 0) {
            // The large-picture viewer gets the full goods list, but only when the package has at
            // least one item.
            final List<TBLogisticGoodsItem> allItemList = logisticDetail.packageItemList;
            mHeaderIcon.setOnClickListener(new HeaderIconClickListener(this, allItemList));
        }
    }

    //设置包裹来源标识
    private void setPackageSourceLogoImageView(TBLogisticPackageItem logisticDetail) {

        // The flag checks use only the presenter's launch values, not fields of the loaded
        // package, apart from the package's own flag test below.
        PackageInfoDTO packageInfoDTO = new PackageInfoDTO();
        packageInfoDTO.setPkgSource(mPresenter.getPackageSource());
        packageInfoDTO.setPkgSourceLogoUrl(mPresenter.getPkgSourceLogoUrl());

        // A source logo URL always wins over the built-in flag images.
        if (!TextUtils.isEmpty(packageInfoDTO.getPkgSourceLogoUrl())) {
            mHeaderIconTaoFlag.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().displayRemoteImage(packageInfoDTO.getPkgSourceLogoUrl(), mHeaderIconTaoFlag, 0, 0);
        } else {
            // The package's own flag counts only while the user is logged in; the source value
            // from the launch arguments counts without login.
            if (packageInfoDTO.isTBPackage()
                    || (logisticDetail != null && logisticDetail.isTBPackage()
                    && RuntimeUtils.isLogin())) {
                mHeaderIconTaoFlag.setVisibility(View.VISIBLE);
                mHeaderIconTaoFlag.setImageResource(R.drawable.icon_taoflag);
            } else if (packageInfoDTO.isJDPackage()) {
                mHeaderIconTaoFlag.setVisibility(View.VISIBLE);
                mHeaderIconTaoFlag.setImageResource(R.drawable.jingdong_mark);
            } else if (packageInfoDTO.isSNPackage()) {
                mHeaderIconTaoFlag.setVisibility(View.VISIBLE);
                mHeaderIconTaoFlag.setImageResource(R.drawable.sn_mark);
            } else if (packageInfoDTO.isVIPPackage()) {
                mHeaderIconTaoFlag.setVisibility(View.VISIBLE);
                mHeaderIconTaoFlag.setImageResource(R.drawable.vip_mark);
            } else {
                // With no match the flag is removed from layout entirely.
                mHeaderIconTaoFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showToast(String toastTxt) {
        ToastUtil.show(getActivity(), toastTxt);
    }

    /**
     * Filled by the binder from resources at bind time, so it holds text even before any failure
     * happens.
     */
    @BindString(R.string.package_op_delete_failed)
    String OP_DATA_DELETE_FAILED;

    @BindString(R.string.err_data_update)
    String ERROR_DATA_UPDATWE;

    @Override
    public void loadDataFailed() {
        ToastUtil.show(getActivity(), ERROR_DATA_UPDATWE);
    }

    @BindString(R.string.err_net_query)
    String NETWORK_ERROR;

    @Override
    public void networkError() {
        ToastUtil.show(getActivity(), NETWORK_ERROR);
    }

    @Override
    public void updateComplainButton() {
        LogisticsComplaintInfo complaintInfo = mPresenter.getComplainInfo();
        // The complaint entry shows when the server allows it or the complaint status is 1, and
        // the new-item dot shows until the stored flag turns false, since it defaults to true.
        if (complaintInfo != null && (complaintInfo.showComplaintEnter || complaintInfo.complaintStatus == 1)) {
            mTitlebarComplainLayout.setVisibility(View.VISIBLE);
            boolean newRemind = SharedPreUtils.getInstance(getActivity()).getBooleanStorage("logistic_detail_complain_new", true);
            mTitlebarComplainNewRemind.setVisibility(newRemind ? View.VISIBLE : View.INVISIBLE);
            if (complaintInfo.complaintStatus == 1) {
            }
            // The listener keeps the complaint info that is current at this moment; a later update
            // installs a fresh listener.
            mTitlebarComplain.setOnClickListener(new ComplainClickListener(this, complaintInfo));
        } else {
            mTitlebarComplainLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateLogisticEvaluationButton() {
        // Bottom bar and footer placeholder are shown or hidden together, keeping the list's last
        // rows clear of the bar.
        if (mPresenter.isShowPingjiaEnter()) {
            mBottombarView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
            // Once evaluated, the button shows the done text and morphing is turned off; otherwise
            // morphing is turned back on.
            if (mPresenter.isHasBeenPingjia()) {
                morphingButton.setText(R.string.logistic_detail_has_evaluation);
                morphingButton.setDisableMorphing(true);
            } else {
                morphingButton.setDisableMorphing(false);
            }
        } else {
            mBottombarView.setVisibility(View.GONE);
            mFooterView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.circularButton)
    public void onEvaluationButtonClick() {
        // Set before navigation, so the return to this screen rechecks the evaluation state in
        // onResume.
        needCheckLDEvaluationStatus = true;
        WVNavhelper.gotoWVWebView(getActivity(), mPresenter.getPingjiaUrl());
        // The exception and not-yet-evaluated statistics fire independently, so one click can
        // record both events.
        if (mPresenter.isPackageException()) {
            MilavanStatistics.ctrlClick("overtimedetail_evaluate");
        }
        if (!mPresenter.isHasBeenPingjia()) {
            MilavanStatistics.ctrlClick("detail_evaluate");
        }
        MilavanStatistics.updateSpmUrl("a312p.7909455.4.1");
    }

    @Override
    public void dismissDialog() {
        mProgressDialog.dismissDialog();
    }

    @Override
    public void showDialog() {
        // The dialog is created on first use, and later calls reuse it.
        if (mProgressDialog == null) {
            mProgressDialog = new SingletonProgressDialog(getActivity());
        }
        mProgressDialog.showDialog();
    }

    public LogisticDetailShareDTO getShareDto() {

        LogisticDetailShareDTO shareDTO = new LogisticDetailShareDTO();
        // Company code and resolved name are included only when a code is known; the mail number
        // is always set, even if blank.
        if (StringUtil.isNotBlank(mPresenter.getQueryCpCode())) {
            shareDTO.setCpCode(mPresenter.getQueryCpCode());
            shareDTO.setCpName(cpInfoUti.refindCpName(mPresenter.getQueryCpCode(), mPresenter.getQueryCpName()));
        }
        shareDTO.setMailNo(mPresenter.getQueryMailNumber());
        // The share text and time come from the latest transit entry the adapter holds, if any.
        LogisticDetailTransitData latestData = mLogisticDetailTransitAdapter.getLatestDetailTransitData();
        if (latestData != null && latestData.getData() != null) {
            TBLogisticTransitItem logisticTransitItem = latestData.getData();
            shareDTO.setLogisticDetail(logisticTransitItem.message);
            shareDTO.setLogisticTime(logisticTransitItem.time);
        }
        return shareDTO;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    //red package
    @Override
    public void showLotteryPage(String lotteryUrl) {
        RedPackageActivity.show(getActivity(), lotteryUrl);
    }

    @Override
    public void upDateViewWithType(SelfPickBagesListUpdateEvent event) {
        // Types 0 to 4 each copy the new status and options and redraw both buttons, and type 0
        // also takes the proxy order code. Any other type changes nothing here.
        if (event.updateType == 0) {
            mResult.proxyOrderCode = event.proxyOrderCode;
            mResult.proxyOrderStatus = event.proxyOrderStatus;
            mResult.proxyOrderOptions = event.proxyOrderOptions;
            setCrowedSourceButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
            setOtherPickupButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
        }

        if (event.updateType == 1) {
            mResult.proxyOrderStatus = event.proxyOrderStatus;
            mResult.proxyOrderOptions = event.proxyOrderOptions;
            setCrowedSourceButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
            setOtherPickupButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);

        }

        if (event.updateType == 3) {
            mResult.proxyOrderStatus = event.proxyOrderStatus;
            mResult.proxyOrderOptions = event.proxyOrderOptions;
            setCrowedSourceButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
            setOtherPickupButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
        }


        if (event.updateType == 2) {
            mResult.proxyOrderStatus = event.proxyOrderStatus;
            mResult.proxyOrderOptions = event.proxyOrderOptions;
            setCrowedSourceButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
            setOtherPickupButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
        }

        if (event.updateType == 4) {
            mResult.proxyOrderStatus = event.proxyOrderStatus;
            mResult.proxyOrderOptions = event.proxyOrderOptions;
            setCrowedSourceButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
            setOtherPickupButtonText(mResult.proxyOrderStatus, mResult.proxyOrderOptions);
        }

        // A sticky list-update event is posted for every update type, so a list screen registering
        // later still receives the most recent one.
        UpdatePackageListEvent updateEvent = new UpdatePackageListEvent();
        EventBus.getDefault().postSticky(updateEvent);
    }


    public final void onContactCompanyPhone() {

        // Query type 1 records an event only for exception packages, while every other type always
        // records the search-detail event.
        if (mPresenter.getQueryType() == 1) {
            if (mPresenter.isPackageException()) {
                MilavanStatistics.ctrlClick("overtime_phone");
            }
        } else {
            MilavanStatistics.ctrlClick("searchdetail_phone");
        }

        // A blank phone number shows a toast; otherwise a confirmation dialog with its own
        // listener handles the call.
        if (StringUtil.isBlank(mPresenter.getCpServiceTel())) {
            ToastUtil.show(getActivity(), "暂无联系方式");
        } else {
            final String serviceTel = mPresenter.getCpServiceTel();
            PhoneCallConfirmDialog.showDialog(getActivity(), serviceTel, new PhoneCallConfirmListener(this));
        }

    }

    public final void onClickChangeCompanyButton() {
        MilavanStatistics.ctrlClick("searchdetail_changecompany");
        Bundle bundle = new Bundle();
        // The recommendation bundle is attached only when the loaded package has guessed
        // companies; otherwise the selector opens without one.
        if (mResult != null && mResult.guessCpInfos != null && mResult.guessCpInfos.size() > 0) {
            CompanySelectActivity.ExpressCompanyBundle expressCompanyBundle = new CompanySelectActivity.ExpressCompanyBundle(QueryPackageProFragment.mCPType);
            // First copies the guessed code and alias into new company entries, in the same order.
            List<LogisticCompanyInfoData> recommendCompanies = new ArrayList<LogisticCompanyInfoData>(mResult.guessCpInfos.size());
            for (int i = 0; i < mResult.guessCpInfos.size(); i++) {
                LogisticCompanyInfoData logisticCompanyInfoData = new LogisticCompanyInfoData();
                logisticCompanyInfoData.companyCode = mResult.guessCpInfos.get(i).cpCode;
                logisticCompanyInfoData.companyName = mResult.guessCpInfos.get(i).alias;
                recommendCompanies.add(logisticCompanyInfoData);
            }
            expressCompanyBundle.recommendCompanies = recommendCompanies;
            // Guesses whose code is in the full company map are then replaced by the map's
            // entries. For example, guesses A and B with only A in the map give a list of just A's
            // entry, and with no match the alias list is kept.
            HashMap defaultCompnayInfo = ExpressCompanyAll.getInstance(getActivity()).getCPMap();
            if (defaultCompnayInfo != null && defaultCompnayInfo.size() != 0) {
                List recommendCompanysInfoList = new ArrayList<>(8);
                for (LogisticCompanyInfoData logisticCompanyInfoData : recommendCompanies) {
                    if (defaultCompnayInfo.containsKey(logisticCompanyInfoData.companyCode)) {
                        recommendCompanysInfoList.add(defaultCompnayInfo.get(logisticCompanyInfoData.companyCode));
                    }
                }
                if (recommendCompanysInfoList.size() > 0) {
                    expressCompanyBundle.recommendCompanies = recommendCompanysInfoList;
                }
            }
            bundle.putSerializable("express_company", expressCompanyBundle);
        }
        // The previous selection is sent empty and the source marker says the request came from
        // this page.
        bundle.putString("last_select", "");
        bundle.putString("from", "from_logistic_page");
        Nav.from(getActivity()).withExtras(bundle).toUri("http://milavan.com/select_company");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 接口申明: 分享接口
     */
    public OnLogisticsShareListener mOnLogisticsShareListener;

    /**
     * Stores a single listener, and a later call replaces the earlier one.
     */
    public void setOnLogisticsShareListener(
            OnLogisticsShareListener onLogisticsShareListener) {
        this.mOnLogisticsShareListener = onLogisticsShareListener;
    }

    public interface OnLogisticsShareListener {

        void onClickShare(LogisticDetailShareDTO shareDTO);
    }

    /**
     * Static, so the value is shared by every instance and outlives a single screen. onSendTimeout
     * and showBoxProvider redraw the obtain button from it, and a failed request sets it back to
     * true.
     */
    public static boolean btnEnable = true;

    /**
     * Holds this fragment; a failed request removes it from mHandler so it cannot fire after the
     * button is enabled again.
     */
    public Runnable timeOutRunable = new ObtainCodeTimeoutRunnable(this);

    /**
     * A plain Handler is tied to the looper of the thread that constructs the fragment. It runs
     * the pull-back animation and the code timeout.
     */
    public Handler mHandler = new Handler();

    @Override
    public void onSendTimeout() {
        // Redraws the button from the shared flag rather than forcing a state.
        setObtainDeliveryCodeButtonEnable(btnEnable);
    }

    @Override
    public void onObtainAuthCodeByOrderCodeEvent(boolean isSuccess) {
        showProgressMask(false);

        Toast.makeText(getActivity(), isSuccess ? R.string.logistic_detail_delivery_code_send_success : R.string.logistic_detail_delivery_code_send_fail, Toast.LENGTH_SHORT).show();

        // On failure the button is enabled again and the pending timeout is dropped. On success
        // both are left unchanged.
        if (!isSuccess) {
            btnEnable = true;
            setObtainDeliveryCodeButtonEnable(btnEnable);
            if (mHandler != null) {
                mHandler.removeCallbacks(timeOutRunable);
            }
        }
    }

    @Override
    public void updateServiceProvider(ServiceProviderModel model) {
        // Only types 1, 2 and 3 are shown; a null model or any other type hides the whole provider
        // section and returns early.
        if (model == null || (model.type != 1 && model.type != 2 && model.type != 3)) {
            mServiceProviderVG.setVisibility(View.GONE);
            return;
        }
        mServiceProviderVG.setVisibility(View.VISIBLE);

        switch (model.type) {
            case 1:
                showPostmanProvider(model);
                break;
            case 2:
                showStationProvider(model);
                break;
            case 3:
                showBoxProvider(model);
                break;
            default:
                break;
        }
    }

    @Bind(R.id.service_provider_vg)
    View mServiceProviderVG;
    @Bind(R.id.provider_info_vg)
    View mProviderInfoVG;
    @Bind(R.id.provider_avatar_iv)
    ImageView mProviderAvatarIV;
    @Bind(R.id.type_desc_tv)
    TextView mTypeDescTV;
    @Bind(R.id.provider_name_tv)
    TextView mProviderNameTV;

    @Bind(R.id.delivery_code_vg)
    View mDeliveryCodeVG;
    @Bind(R.id.delivery_code_show_vg)
    View mDeliveryCodeShowVG;
    @Bind(R.id.delivery_code_tv)
    TextView mDeliveryCodeTV;

    //显示收货快递员信息(派件服务)
    private void showPostmanProvider(ServiceProviderModel model) {
        // Courier delivery hides the code group entirely.
        mProviderInfoVG.setVisibility(View.VISIBLE);
        mDeliveryCodeVG.setVisibility(View.GONE); // 派件不显示取件码
        showProviderInfo(model);
    }

    //显示服务商信息(站点服务)
    private void showStationProvider(ServiceProviderModel model) {
        mProviderInfoVG.setVisibility(View.VISIBLE);
        showProviderInfo(model);

        // The code group and its display row depend on a non-blank delivery code; the obtain row
        // never shows for stations.
        mDeliveryCodeVG.setVisibility(StringUtil.isNotBlank(model.deliveryCode) ? View.VISIBLE : View.GONE); // 站点取件码
        mDeliveryCodeShowVG.setVisibility(StringUtil.isNotBlank(model.deliveryCode) ? View.VISIBLE : View.GONE); // 站点显示取件码
        mDeliveryCodeObtainVG.setVisibility(View.GONE); // 站点不显示获取取件码
        mDeliveryCodeTV.setText(StringUtil.isNotBlank(model.deliveryCode) ? model.deliveryCode : "");
    }

    //显示服务商信息(菜鸟箱子服务)
    private void showBoxProvider(ServiceProviderModel model) {
        // Box pickup always hides the other-pickup button, even when an earlier station update had
        // shown it.
        mOtherPickupBtn.setVisibility(View.GONE); // 箱子不显示代收按钮
        mProviderInfoVG.setVisibility(View.VISIBLE);
        showProviderInfo(model);


        // A known code is shown directly. Without one, the obtain row appears only if the box
        // allows it, and otherwise the code group is hidden.
        if (StringUtil.isNotBlank(model.deliveryCode)) {
            mDeliveryCodeVG.setVisibility(View.VISIBLE); // 箱子 取件码
            mDeliveryCodeShowVG.setVisibility(View.VISIBLE); // 箱子 显示取件码
            mDeliveryCodeObtainVG.setVisibility(View.GONE); // 箱子 不显示获取按钮
            mDeliveryCodeTV.setText(model.deliveryCode);
        } else if (model.showCupboardButton) {
            mDeliveryCodeVG.setVisibility(View.VISIBLE); // 箱子 点开

            mDeliveryCodeShowVG.setVisibility(View.GONE); // 箱子 不显示取件码
            mDeliveryCodeObtainVG.setVisibility(View.VISIBLE); // 箱子 显示获取按钮

            // The obtain button is redrawn from the shared flag, so an earlier request that is
            // still waiting keeps it disabled.
            setObtainDeliveryCodeButtonEnable(btnEnable);
            mObtainDeliveryCodeBtn.setOnClickListener(new ObtainDeliveryCodeClickListener(this));
        } else {
            mDeliveryCodeVG.setVisibility(View.GONE); // 箱子 不显示
        }
    }

    /**
     * 配送人员信息详情
     */
    private void showProviderInfo(ServiceProviderModel model) {
        // Blank type text or provider name clears the field instead of leaving old text.
        mTypeDescTV.setText(StringUtil.isNotBlank(model.typeDesc) ? model.typeDesc : "");
        mProviderNameTV.setText(StringUtil.isNotBlank(model.providerName) ? model.providerName : "");

        // Each provider type gets its own default avatar, which is used both as the loader's
        // placeholder and as its fallback.
        int defaultPics = 0;
        switch (model.type) {
            case 1:
                defaultPics = R.drawable.logistic_detail_postman_ico;
                final String mobilePhone = model.mobilePhone;
                // Only a courier with a phone number gets the call icon and a listener that keeps
                // that number.
                if (!TextUtils.isEmpty(mobilePhone)) {
                    mProviderNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.logistics_detail_phone_call, 0);
                    mProviderNameTV.setOnClickListener(new ProviderPhoneClickListener(this, mobilePhone));
                }
                break;
            case 2:
                defaultPics = R.drawable.logistic_detail_station_ico;
                break;
            case 3:
                defaultPics = R.drawable.logistic_detail_box_ico;
                break;
            default:
                break;
        }

        if (StringUtil.isNotBlank(model.providerAvatar)) {
            ImageLoaderHelper.getInstance().displayRemoteImage(model.providerAvatar, mProviderAvatarIV, defaultPics, defaultPics);
        } else {
            mProviderAvatarIV.setImageResource(defaultPics);
        }
        // A blank info URL clears the click listener, so the row does nothing when tapped.
        mProviderInfoVG.setOnClickListener(StringUtil.isBlank(model.infoUrl) ? null : new ProviderInfoClickListener(this, model));
    }

    @Bind(R.id.other_pickup_btn)
    Button mOtherPickupBtn;
    @Bind(R.id.delivery_code_obtain_vg)
    View mDeliveryCodeObtainVG;
    @Bind(R.id.obtain_delivery_code_btn)
    Button mObtainDeliveryCodeBtn;


    private void setOtherPickupButtonText(int statue, int options) {
        String buttonText = CrowedSourceTextHelper.getButtonText(statue, options);
        mOtherPickupBtn.setText(buttonText);
        // Status -1 or 0 uses the normal text colour; any other status uses the highlight colour.
        if (statue == -1 || statue == 0) {
            mOtherPickupBtn.setTextColor(getActivity().getResources().getColor(
                    R.color.ld_op_txt_nrm));
        } else {
            mOtherPickupBtn.setTextColor(getActivity().getResources().getColor(
                    R.color.ld_op_txt_hight));
        }
    }

    /**
     * 设置取件码获取按钮的状态
     */
    public final void setObtainDeliveryCodeButtonEnable(boolean isEnable) {
        // Enabled state, label, text colour and background all follow the one flag, so the button
        // never shows a mixed state.
        mObtainDeliveryCodeBtn.setEnabled(isEnable);
        mObtainDeliveryCodeBtn.setText(isEnable ? R.string.logistic_detail_obtain_delivery_code : R.string.logistic_detail_waiting);
        mObtainDeliveryCodeBtn.setTextColor(isEnable ? getResources().getColor(R.color.blue3) : getResources().getColor(R.color.gray9));
        mObtainDeliveryCodeBtn.setBackgroundResource(isEnable ? R.drawable.button_blue : R.drawable.btn_disable);
    }

    /**
     * The animation currently running, or null. Only one runs at a time because every start
     * cancels the previous one first.
     */
    private PullBackAnimation pullBackAnimation;

    @Override
    public void onPause() {
        super.onPause();

        // Stops the pull-back slide so it does not keep posting frames while the fragment is
        // paused.
        removeProgressBarPullBackAni();
    }

    public final void startPullBackAnimation() {
        removeProgressBarPullBackAni();
        if (mHandler != null && mProgressBar != null) {
            // Slides from the image's current Y up to minus its height, which puts it just above
            // its parent's top edge.
            pullBackAnimation = new PullBackAnimation((int) mProgressBar.getY(), -mProgressBar.getHeight());
            mHandler.post(pullBackAnimation);
        }
    }

    private void removeProgressBarPullBackAni() {
        // Sets the stop flag and removes any pending post together, so the old instance neither
        // runs nor posts itself again.
        if (pullBackAnimation != null) {
            pullBackAnimation.cancel();
            mHandler.removeCallbacks(pullBackAnimation);
            pullBackAnimation = null;
        }
    }

    /**
     * 位移持续减小，透明度持续增加
     */
    class PullBackAnimation implements Runnable {
        /**
         * The Y position last applied, lowered by step on each frame.
         */
        private int currentY;
        private int targetY;
        private float alpha = 0;
        /**
         * Distance moved per frame: one tenth of the total, and at least 1 pixel.
         */
        private int step;
        /**
         * Set by cancel; a run that sees it returns without moving anything.
         */
        private boolean stopped;

        private PullBackAnimation(int fromY, int toY) {
            this.currentY = fromY;
            this.targetY = toY;
            // Integer division sets about ten frames. For example, from 120 to -40 gives step 16,
            // and a drop smaller than 10 pixels, or a target below the start, uses step 1.
            step = Math.max(1, (fromY - toY) / 10);
        }

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            // A cleared view, such as after onDestroyView, ends the animation without posting
            // again.
            if (mProgressBar == null || mFadingTitlebarView == null) {
                return;
            }
            // The position is decreased before the check, so the last frame places the image at or
            // past the target.
            mProgressBar.setY(currentY -= step);

            // Each frame 10 ms apart sets the title bar alpha and then raises it by 0.1. From 120
            // to -40 this gives nine frames with alpha 0 to 0.8 before the final frame.
            if (currentY > targetY) {
                mHandler.postDelayed(this, 10);
                mFadingTitlebarView.setAlpha(alpha);
                alpha += 0.1;

            } else {
                // The final frame hides the image and makes the title bar fully opaque, whatever
                // alpha had been reached.
                mProgressBar.setVisibility(View.GONE);
                mFadingTitlebarView.setAlpha(1f);

            }
        }

        /**
         * Only sets the flag; removing an already queued post is left to
         * removeProgressBarPullBackAni.
         */
        private void cancel() {
            stopped = true;
        }
    }

}
