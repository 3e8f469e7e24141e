/*
 * Runs the home screen: a pull-to-refresh page with a banner, a title bar that animates as the
 * content scrolls, feature-entry groups with red-dot badges, and a paged package list. The
 * fragment is the view side of HomepagePresenter. onCreate wires the presenter, onCreateView
 * inflates and binds the views, and onViewCreated attaches the list header and footer, the
 * listeners and a placeholder banner. refreshData asks the presenter for banners and packages and
 * starts location loading. Presenter callbacks such as onQueryHomePagePackageListSuccess and
 * onLoginStatusChanged then update the views. The helper task and listener objects all receive the
 * fragment itself, so they can read and write its public fields.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.milavan.commonsharelibrary.utils.storage.SharePreferenceHelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.custom.adapter.PackageAssistantAdapter;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.custom.view.NotifyingScrollView;
import com.milavan.wireless.mtop.business.datamodel.PackageAssistantEntity;
import com.milavan.wireless.mtop.business.response.data.MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.HomepagePresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IHomepageView;
import com.milavan.wireless.task.Coordinator;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.badge.BadgeKey;
import com.milavan.wireless.utils.badge.BadgeManager;
import com.milavan.wireless.utils.config.layout.ConfigGenerateViewLayout;
import com.milavan.wireless.utils.config.layout.HomeMainFeatureEnterViewLayout;

import unnamed.DelayedRefreshTask;
import unnamed.LocationLoadTask;
import unnamed.ConfigLayoutTask;
import unnamed.LoginInitTask;
import unnamed.HintClickListener;
import unnamed.MapClickListener;
import unnamed.FooterClickListener;
import unnamed.PackageItemClickListener;
import unnamed.ScrollChangedListener;
import unnamed.PackageItemLongClickListener;
import unnamed.LoadPackageTask;
import unnamed.HintPositiveClickListener;
import unnamed.DeletePositiveClickListener;
import unnamed.DeleteNegativeClickListener;
import unnamed.OptionItemClickListener;
import unnamed.PtrPositionListener;
import unnamed.UpAnimationTask;
import unnamed.DownAnimationTask;
import unnamed.PtrRefreshHandler;
import unnamed.BannerClickListener;
import unnamed.LoginClickListener;
import unnamed.ScanClickListener;
import unnamed.HeaderTouchListener;
import unnamed.QueryExpressClickListener;
import unnamed.LocationRetryTask;

public class HomepageFragment extends BaseFragment implements IHomepageView {

    public static final String TAG = HomepageFragment.class.getName();
    private static final String LOG_TAG = "xqtest";
    public HomepagePresenter mPresenter = new HomepagePresenter();
    public SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    public SharedPreferences.Editor editor;
    /**
     * A 30 dp distance converted to pixels for the current display. showAnimation uses half of it
     * and all of it as thresholds, and the up and down animations are given twice this amount.
     */
    public float mAnimationMoveHeight = DensityUtil.dip2px(MilavanApplication.getInstance(), 30.0f);
    /**
     * These are the values that showUpAnimation and showDownAnimation store in mAnimationStatus;
     * it starts at 0, meaning neither has run yet.
     */
    private static final int ANIMATION_STATUS_UP = 1;
    private static final int ANIMATION_STATUS_DOWN = 2;
    public Handler mHander = new Handler();
    public boolean mBangSwitch = true;
    public int mAnimationStatus = 0;
    public boolean hasActionUpAfterAnimation = true;
    private boolean isMovingScrollView = false;
    public boolean isAnimationRunning = false;
    /**
     * Set only by initBanner when more than one image is shown; while it is true, a checked
     * initBanner call is ignored.
     */
    private boolean isHadShowBanner = false;
    /**
     * Reassigned on every refreshData to whether an area code is stored. It shares its name with
     * the private initLocation() method.
     */
    public boolean initLocation = false;

    /**
     * Set by whichever of onLoginStatusChanged and onLoginInitSuccess runs first; once it is true,
     * onLoginInitSuccess no longer posts LoginInitTask. Nothing in this class clears it.
     */
    public boolean isLoginInitSuccess = false;
    @Bind(R.id.home_page_content)
    View headerView;

    @Bind(R.id.store_house_ptr_frame)
    public PtrBirdFrameLayout mPtrFrame;

    @Bind(R.id.home_page_content_scrollv)
    public NotifyingScrollView mContentScroolView;

    @Bind(R.id.home_title_query_express_layout)
    View mHomeTitleQueryExpressLayout;

    @Bind(R.id.home_title_scan_btn)
    ImageView mHomeTitleScanBtn;

    @Bind(R.id.index_title_bar)
    View indexTitleBar;

    /**
     * The last offset passed to showAnimation.
     */
    int headerY;

    @Bind(R.id.header_layout)
    public View mMoveHeaderView;

    @Bind(R.id.home_title_query_express_tv)
    TextView queryExpressTv;

    @Bind(R.id.home_page_login_entry)
    public View mHomePageLoginEntry;

    @Bind(R.id.login_to_view)
    View mLogin2View;

    @Bind(R.id.bird_img)
    ImageView mBirdImg;

    @Bind(R.id.home_page_fragment_main_feature_enter_layout)
    public ConfigGenerateViewLayout mHomeMainFeatureEnterGroup;

    @Bind(R.id.home_page_fragment_new_feature_enter_layout)
    public ConfigGenerateViewLayout mHomeNewFeatureEnterGroup;

    public String mainFeatureViewGroupConfig;
    private ImageLoadBanner mHomepageBanner;     //首页的banner View

    //物流助手列表
    public PackageAssistantAdapter mPackageAssistantAdapter;
    @Bind(R.id.package_assistant_lv)
    public ListView mPackageAssistantLV;
    /**
     * The package list footer, reused for both the empty-list message and the failure message.
     */
    public TextView mFooterView;
    View mHeaderView;
    public CustomDialog mPackageAssistantHintDialog;
    /**
     * Counts the pages loaded so far: a refreshing success resets it to 1, and a load-more success
     * that returns packages increments it.
     */
    private int mPageIndex;  //当前已加载页数
    /**
     * Chooses between append and replace in onQueryHomePagePackageListSuccess; that method reads
     * it but does not reset it.
     */
    public boolean isLoadingMore;  //是否正在加载更多数据
    private View mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this view and the base class's activity before any view exists, so
        // its later callbacks have a target.
        mPresenter.setView(this);
        mPresenter.setContext(activity);
        editor = SharePreferenceHelper.getInstance(getActivity()).getSharedPreferencesEditor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        mContentView = inflater.inflate(R.layout.home_page, container, false);
        // Binding here fills every @Bind field, so any code that touches those fields must run
        // after onCreateView, starting with onViewCreated.
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the @Bind fields are nulled. Fields filled by hand, such as mFooterView and
        // mPackageAssistantAdapter, keep their values until the next onViewCreated rebuilds them.
        ButterKnife.unbind(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPtrFrameView must run before initBanner because it looks up mHomepageBanner, which
        // initBanner dereferences.
        initPtrFrameView();
        // initPackageAssistant creates the adapter and footer that the package callbacks later use
        // without null checks.
        initPackageAssistant();
        initEntryItems();
        // A one-element placeholder shows the default banner drawable. isHadShowBanner is cleared
        // and, because its length is 1, stays false, so a later checked initBanner still replaces it.
        isHadShowBanner = false;
        String[] imgs = {""};
        String[] urls = {""};
        initBanner(imgs, urls, false);
        initTitleBar();
        //请求活动icon
        mPresenter.queryActiveIcon();
        needUnregisteOnPause = false;
    }

    //标题栏的触摸、滚动与下拉位置监听
    private void initTitleBar() {
        mContentScroolView.setOnTouchListener(new HeaderTouchListener(this));
        mContentScroolView.setOnScrollChangedListener(new ScrollChangedListener(this));
        mPtrFrame.setUiPositionChangeListener(new PtrPositionListener(this));
    }

    public final void showUpAnimation() {
        // The status is recorded before the task starts. The height is cast to int before
        // doubling, so 90.5 px becomes 90 and gives 180.
        mAnimationStatus = ANIMATION_STATUS_UP;
        new UpAnimationTask(this, ((int) mAnimationMoveHeight) * 2, 2L).start();
    }

    public final void showDownAnimation() {
        mAnimationStatus = ANIMATION_STATUS_DOWN;
        new DownAnimationTask(this, ((int) mAnimationMoveHeight) * 2, 2L).start();
    }

    /**
     * 跟踪鸟的出现
     */
    public void showAnimation(int headerY) {
        // Example with a move height of 90 px: headerY 60 lies between 45 and 90, so the bird
        // shows at scale (60 - 45) / 45 = 0.33 and alpha is (90 - 60) / 90 = 0.33. headerY 30
        // hides the bird and gives alpha 0.67. headerY 100 returns before anything moves.
        this.headerY = headerY;
        if (headerY > mAnimationMoveHeight / 2.0f && headerY < mAnimationMoveHeight) {
            mBirdImg.setVisibility(View.VISIBLE);
            mBirdImg.setScaleX((headerY - mAnimationMoveHeight / 2.0f) / (mAnimationMoveHeight / 2.0f));
            mBirdImg.setScaleY((headerY - mAnimationMoveHeight / 2.0f) / (mAnimationMoveHeight / 2.0f));
        } else if (headerY < mAnimationMoveHeight / 2.0f) {
            mBirdImg.setVisibility(View.GONE);
        } else if (headerY > mAnimationMoveHeight) {
            return;
        }

        float alpha = (mAnimationMoveHeight - headerY) / mAnimationMoveHeight;

        // A negative headerY makes alpha exceed 1; for example -9 with 90 px gives 1.1, which is
        // clamped here. The bird is hidden in that case by the branch above.
        if (alpha > 1) {
            alpha = 1;
        }

        if (alpha < 0) {
            alpha = 0;
        }
        Log.i("scrollViewY", "alpha" + alpha + "t=" + headerY);
        // This requires the main feature group to have at least one child. That child fades and
        // moves down by the offset, while the title bar moves up by the same amount.
        mHomeMainFeatureEnterGroup.getChildAt(0).setAlpha(alpha);
        mHomeMainFeatureEnterGroup.getChildAt(0).setTranslationY(headerY);
        indexTitleBar.setTranslationY(-headerY);
    }

    private void initPtrFrameView() {
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrRefreshHandler(this));
        // The banner lives inside headerView, so it is found there by ID rather than through a
        // @Bind field.
        mHomepageBanner = (ImageLoadBanner) headerView.findViewById(R.id.homepage_banner);
        mHomepageBanner.setRatio(0.0f);
    }

    @Override
    public void initBanner(String[] images, String[] linkUrls, boolean needCheck) {
        //需要检查时，已展示过banner则不再刷新
        if (needCheck && isHadShowBanner) {
            return;
        }

        // Only more than one image marks the banner as shown. A null array or a single image
        // leaves the flag as it was.
        if (images != null && images.length > 1) {
            isHadShowBanner = true;
        }
        MilavanLog.d("show_banner", "banner view start show!");
        mHomepageBanner.setImageUrls(images, R.drawable.default_home_banner_icon);
        mHomepageBanner.setAutoScroll(true);
        // A new click listener is built on every call, so clicks map to the link URLs that came
        // with the latest images.
        mHomepageBanner.setOnPageClickListener(new BannerClickListener(this, linkUrls));
    }

    private void initEntryItems() {
        //登录按钮
        mLogin2View.setOnClickListener(new LoginClickListener(this));
        //扫码图标
        mHomeTitleScanBtn.setOnClickListener(new ScanClickListener(this));
        //快递单查询布局
        mHomeTitleQueryExpressLayout.setOnClickListener(new QueryExpressClickListener(this));
    }

    /**
     * Pull to refresh
     */
    @Override
    public void onPullRefreshComplete() {
        mPtrFrame.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        OrangeConfigInitDataUtils.getHomeVersionInOrange();
        OrangeConfigInitDataUtils.getSendBanner("");
        OrangeConfigInitDataUtils.getGoodsCategories("");
        OrangeConfigInitDataUtils.getRequestIntervalTime();
        updateConfigLayoutView();
        if (mPackageAssistantAdapter != null) {
            // This redraws the existing rows without issuing a new query.
            mPackageAssistantAdapter.notifyDataSetChanged();
        }
        // Location is retried when nothing is cached or the cache is older than 30 * 60 * 1000 =
        // 1,800,000 ms, which is 30 minutes. The retry waits 3 s on a new Handler bound to the
        // calling thread's looper.
        if (mSharedPreUtils.getCNLocation() == null || mSharedPreUtils.isCNLocationCacheTimeout(30 * 60 * 1000L)) {
            new Handler().postDelayed(new LocationRetryTask(this), 3000);
        }
        // The delayed refresh task is posted 2 s after every resume, whether or not a location
        // retry was scheduled.
        mHander.postDelayed(new DelayedRefreshTask(this), 2000);
    }

    @Override
    public void refreshData() {
        // The no-argument form, the one in IHomepageView, always refreshes the banner too.
        refreshData(true);
    }

    public void refreshData(boolean needUpdateBanner) {
        if (mPresenter != null) {
            if (needUpdateBanner) {
                updateHomeBanner();
            }
            // Packages load when the runtime reports a login or when the stored
            // cached_is_user_login flag is true.
            if (RuntimeUtils.isLogin() || mSharedPreUtils.getBooleanStorage("cached_is_user_login", false)) {
                loadPackageAssistant();
            }
            // Location loading starts when no area code is stored or the presenter reports no
            // cached location; when both are present, nothing is started.
            initLocation = !TextUtils.isEmpty(mSharedPreUtils.getAreaCode());
            if (!initLocation || !mPresenter.isCachedLocation()) {
                initLocation();
            }
        }
    }

    private void initLocation() {
        LocationLoadTask locationLoadTask = new LocationLoadTask(this);
        locationLoadTask.execute();
    }

    //将定位的经纬度写入登录模块的数据提供者
    public final void traceLatLngForLogin(Location location) {
        try {
            // Any exception, including one from a null location or a null provider, is caught and
            // dropped. If it occurs after the latitude is written, the longitude keeps its old
            // value.
            DataProviderFactory.getDataProvider().getLocation().latitude = (location.getLatitude());
            DataProviderFactory.getDataProvider().getLocation().longitude = (location.getLongitude());
        } catch (Exception e) {
        }
    }

    //首页主功能布局相关
    public final void updateConfigLayoutView() {
        // The layout work goes through Coordinator as a ConfigLayoutTask keyed by
        // mainFeatureViewConfig. Both onResume and onLoginStatusChanged call this.
        Coordinator.postTask(new ConfigLayoutTask(this, "mainFeatureViewConfig"));
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void updateHomeBanner() {
        // The presenter gets the application, not the activity, as its context for this request.
        mPresenter.getBanners(MilavanApplication.getInstance());
    }

    @Override
    public void onQueryHomePagePackageListSuccess(PackageAssistantEntity entity) {
        // Example: a load-more reply with 10 packages appends them and moves mPageIndex from 1 to
        // 2. A refresh reply with 10 packages replaces the rows and sets mPageIndex to 1. An empty
        // refresh reply clears the list, while an empty load-more reply keeps both the rows and
        // the page count.
        if (entity.packages != null && entity.packages.size() > 0) {
            if (isLoadingMore) {
                mPageIndex++;
                //加载更多
                mPackageAssistantAdapter.notifyDataSetAdded(entity.packages);
            } else {
                mPageIndex = 1;
                //刷新数据
                mPackageAssistantAdapter.notifyDataSetRefreshed(entity.packages);
            }
        } else {
            //无数据返回时，加载更多保留原数据
            if (!isLoadingMore) {
                mPackageAssistantAdapter.notifyDataSetCleaned();  //如果是刷新操作清空数据
            }
        }
        // The footer follows the adapter's row count after the update, not the size of this reply,
        // so an empty load-more on a filled list still hides it.
        if (mPackageAssistantAdapter.getCount() == 0) {  //在没有数据返回时，显示以下提示性文字
            mFooterView.setVisibility(View.VISIBLE);
            mFooterView.setText(R.string.home_package_assistant_empty);
            mFooterView.setClickable(false);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQueryHomePagePackageListFail() {
        // A failure leaves the current rows and mPageIndex untouched and only shows the failure
        // text in the unclickable footer.
        mFooterView.setVisibility(View.VISIBLE);
        mFooterView.setClickable(false);
        mFooterView.setText(R.string.home_package_assistant_fail);
    }

    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        Log.d(LOG_TAG, "onLoginStatusChanged(" + isLogin + ")");
        // Marking login init as done here keeps a later onLoginInitSuccess from posting
        // LoginInitTask as well.
        isLoginInitSuccess = true;
        // refreshData runs for both login states, but it loads packages only when logged in or
        // when the cached flag is set.
        refreshData();
        updateConfigLayoutView();
        if (isLogin) {
            mPackageAssistantLV.setVisibility(View.VISIBLE);
            mHomePageLoginEntry.setVisibility(View.GONE);
        } else {
            mPackageAssistantLV.setVisibility(View.GONE);
            mHomePageLoginEntry.setVisibility(View.VISIBLE);
            if (mPackageAssistantAdapter != null) {  //登录信息改变时，将原先的缓存数据清空
                mPackageAssistantAdapter.notifyDataSetCleaned();
            }
        }
    }

    @Override
    public void onLoginInitSuccess() {
        // LoginInitTask is posted to mHander at most once, since the flag is never reset in this
        // class.
        if (!isLoginInitSuccess) {
            isLoginInitSuccess = true;
            Log.d(LOG_TAG, "onLoginInitSuccess()");
            mHander.post(new LoginInitTask(this));
        }
    }

    @Override
    public void changeMsgBoxRedDotStatus(boolean bNeedShow) {
        // Both red-dot methods cast the group to HomeMainFeatureEnterViewLayout, so the layout
        // must use that subclass for this ID or a ClassCastException follows. The string names the
        // entry whose dot changes.
        if (bNeedShow) {
            ((HomeMainFeatureEnterViewLayout) mHomeMainFeatureEnterGroup).showRedPoint("bar_messagebox");
        } else {
            ((HomeMainFeatureEnterViewLayout) mHomeMainFeatureEnterGroup).dismissRedPoint("bar_messagebox");

        }
    }

    @Override
    public void changeImportPackageRedDotStatus(boolean bNeedShow) {
        if (bNeedShow) {
            ((HomeMainFeatureEnterViewLayout) mHomeMainFeatureEnterGroup).showRedPoint("bar_importpackage");
        } else {
            ((HomeMainFeatureEnterViewLayout) mHomeMainFeatureEnterGroup).dismissRedPoint("bar_importpackage");
        }
    }

    private void initPackageAssistant() {
        //初始化Header
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.package_assistant_header_item, null);
        mHeaderView.measure(0, 0);
        // The header is added as non-selectable, so taps on it reach only its own hint and map
        // buttons and not the item click listener. Item positions passed to the list listeners
        // count this header as position 0.
        mPackageAssistantLV.addHeaderView(mHeaderView, null, false);
        ImageView hintView = (ImageView) mHeaderView.findViewById(R.id.package_assistant_hint);
        ImageView mapView = (ImageView) mHeaderView.findViewById(R.id.package_assistant_map);
        //hint与地图点击事件处理
        hintView.setOnClickListener(new HintClickListener(this));
        mapView.setOnClickListener(new MapClickListener(this));
        //初始化Footer
        View footViewItem = LayoutInflater.from(getActivity()).inflate(R.layout.package_assistant_footer_item, null);
        footViewItem.measure(0, 0);
        // The header and footer are added before setAdapter, which older Android ListView versions
        // require.
        mPackageAssistantLV.addFooterView(footViewItem, null, false);
        mFooterView = (TextView) footViewItem.findViewById(R.id.footer_tv);
        // The success and failure callbacks later set this footer unclickable for their messages.
        mFooterView.setOnClickListener(new FooterClickListener(this));
        //初始化Adapter
        mPackageAssistantAdapter = new PackageAssistantAdapter(getActivity());
        mPackageAssistantLV.setAdapter(mPackageAssistantAdapter);
        //ListView item的点击与长按事件
        mPackageAssistantLV.setOnItemClickListener(new PackageItemClickListener(this));
        mPackageAssistantLV.setOnItemLongClickListener(new PackageItemLongClickListener(this));
    }

    private void loadPackageAssistant() {
        // Posting defers the load to mHander instead of running it inside refreshData.
        mHander.post(new LoadPackageTask(this));
    }

    public final void showPackageAssistantHintDialog() {
        // The hint dialog is built once, on first use, and the same instance is shown on every
        // later call.
        if (mPackageAssistantHintDialog == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.home_package_assistant_hint_dialog, null);
            Button btnOk = (Button) view.findViewById(R.id.positive_btn);
            mPackageAssistantHintDialog = new CustomDialog.Builder(getActivity()).setContentView(view).setNoPadding(true).setNoTitlebar(true).create();
            btnOk.setOnClickListener(new HintPositiveClickListener(this));
        }
        mPackageAssistantHintDialog.show();
    }

    public final void showDeletePackageDialog(final PackageInfoDTO item) {
        //状态与common_dialog_delete_status一致时直接删除，不显示dialog
        if (item.getLogisticsStatusDesc().equals(getString(R.string.common_dialog_delete_status))) {
            // The record is identified to the presenter by its partner code, mail number and order
            // code together.
            mPresenter.deletePackageRecord(item.getPartnerCode(), item.getMailNo(), item.getOrderCode());
        } else {
            final View view = getActivity().getLayoutInflater().inflate(R.layout.common_delete_dialog_layout, null);
            Button btnOk = (Button) view.findViewById(R.id.positive_btn);
            Button btnCancel = (Button) view.findViewById(R.id.negative_btn);
            // A new dialog is built for each request and passed to both button listeners, so each
            // of them acts on this dialog instance.
            final CustomDialog currentDialog = new CustomDialog.Builder(getActivity()).setContentView(view).setNoPadding(true).setNoTitlebar(true).create();
            btnOk.setOnClickListener(new DeletePositiveClickListener(this, item, currentDialog));
            btnCancel.setOnClickListener(new DeleteNegativeClickListener(this, currentDialog));
            currentDialog.show();
        }
    }

    public final void showOptionDialog(final PackageInfoDTO item) {
        AlertDialog.Builder menu = new AlertDialog.Builder(getActivity());
        // The listener receives the tapped index, 0 for the first entry and 1 for the delete
        // entry, together with the item it applies to.
        menu.setItems(new String[]{"bang", "删除"}, new OptionItemClickListener(this, item));
        menu.show();
    }

    @Override
    public void showActiveIcon(MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData data) {
        ((HomeMainFeatureEnterViewLayout) mHomeMainFeatureEnterGroup).showEyeAnimation(data);
    }

    public void updateRedPoints() {
        // Both dots are recomputed on every call, so a dot is dismissed once its condition turns
        // false. The import-package badge key depends on the current user ID.
        if (MessageBoxRedDotUtil.newMessage()) {
            changeMsgBoxRedDotStatus(true);
        } else {
            changeMsgBoxRedDotStatus(false);
        }
        if (BadgeManager.getInstance().isShowBadge(BadgeKey.getImportPackageEntryBadgeKey(RuntimeUtils.getInstance().getUserId()))) {
            changeImportPackageRedDotStatus(true);
        }else {
            changeImportPackageRedDotStatus(false);
        }
    }
}
