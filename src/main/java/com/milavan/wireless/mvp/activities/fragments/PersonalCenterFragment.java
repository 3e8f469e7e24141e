/*
 * Renders the personal-center screen. Its header switches between a logged-in user card and a
 * tap-to-login prompt, and below it is a list of menu rows built from group configuration that the
 * presenter delivers. onCreate attaches this view to the presenter, onViewCreated asks for the row
 * configuration, and each resume asks for user info, the unevaluated-package count and a
 * configuration version check. Results come back through buildPersonalCenterItemViews,
 * renderUIWithUserInfo, setUnreadCount and renderLogout. Each valid row is inflated into one
 * shared container with dividers. A tap is handled natively, routed through login first, or sent
 * to an app route or a web page. New-feature tags compare a version stored per key in shared
 * preferences with the item's tag version.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.broadcast.LoginCallbackAdapter;
import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.init.Stage;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.orange.PersonalCenterItem;
import com.milavan.wireless.mvp.model.orange.PersonalCenterItemGroup;
import com.milavan.wireless.mvp.presenter.PersonalCenterPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPersonalCenterView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.CircleImageView;
import com.milavan.wireless.update.AppUpdater;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.milavan.wireless.utils.uikit.ImageOperateUtil;
import com.milavan.wireless.utils.navigation.Nav;
import com.taobao.login4android.Login;

import java.util.List;

public class PersonalCenterFragment extends BaseFragment implements IPersonalCenterView {

    private static final String TAG = PersonalCenterFragment.class.getName();
    private static final String CROWD_KEY = "open_crowdsource";
    /**
     * 待评价包裹分页用到的属性
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Key whose row uses the separate check-version layout and click handling instead of the
     * generic row.
     */
    private static final String PERSONAL_CENTER_ITEM_KEY_CHECK_VERSION = "version";

    /**
     * 物流评价
     */
    private static final String PERSONAL_CENTER_ITEM_KEY_LOGISTIC_EVALUATE = "evaluation_logistics";
    private static final String PERSONAL_CENTER_ITEM_KEY_COMPLAINS = "complains";
    private static final String PERSONAL_CENTER_ITEM_KEY_COMPLANS = "complains";
    private static final String PERSONAL_CENTER_ITEM_KEY_EVALUATION = "evaluation";
    private static final String PERSONAL_CENTER_ITEM_KEY_FEEDBACK = "feedback";
    private static final String PERSONAL_CENTER_ITEM_KEY_SEND_SERVICE_RECORD = "sender_record";
    private static final String PERSONAL_CENTER_ITEM_KEY_SETTINGS = "setting";
    private static final String PERSONAL_CENTER_ITEM_KEY_ABOUT = "about";
    private static final String PERSONAL_CENTER_ITEM_KEY_STATION_FAV = "station_fav";//驿站收藏
    private static final String PERSONAL_CENTER_ITEM_KEY_INVITATION = "invitation";//好友邀请
    private static final String PERSONAL_CENTER_ITEM_KEY_LOTTERY = "lottery";//幸运抽奖
    private static final String PERSONAL_CENTER_ITEM_KEY_PRIVILEGE = "privilege";//会员特权
    private static final String PERSONAL_CENTER_ITEM_KEY_COURIER = "school_courier";//校园快递员

    private static final String PERSONAL_CENTER_ITEM_KEY_COUPONS = "coupons";

    /**
     * Filled with an item key to name a bundled drawable, e.g. key "setting" gives
     * personal_center_item_setting_icon.
     */
    private static final String PERSONAL_CENTER_ITEM_ICON_FORMATTER = "personal_center_item_%s_icon";
    /**
     * Statistics event names for a login-gated tap, e.g. key "coupons" logs "coupons_needlogin"
     * when the tap forces login and "coupons_successlogin" once login completes.
     */
    private static final String PERSONAL_CENTER_ITEM_STATISTICS_NEED_LOGIN_FORMATTER = "%s_needlogin";
    private static final String PERSONAL_CENTER_ITEM_STATISTICS_SUCCESS_LOGIN_FORMATTER = "%s_successlogin";

    /**
     * 待评价包裹分页用到的属性
     */
    private int currentPage = 1;

    /**
     * Created lazily on the first blur and reused afterwards.
     */
    ImageOperateUtil mImageOperateUtil;

    private View mContentView;
    /**
     * Looked up in renderUILogin; renderLogout dereferences these, so it must not run before
     * renderUILogin has been called.
     */
    private View notloginTextView;
    private View userInfoLayout;
    /**
     * The logistics-evaluation row, captured while rows are built. While it is null, initData
     * skips the unevaluated-package query and setLogisticEvaluateCount does nothing.
     */
    private View mLogisticEvaluateView;

    /**
     * Created with the fragment; onCreate attaches this fragment as its view before any request is
     * made.
     */
    private PersonalCenterPresenter mPresenter = new PersonalCenterPresenter();

    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    /**
     * Filled by the generated ViewBinder in onCreateView and cleared again in onDestroyView.
     */
    @Bind(R.id.scroll_zoom_view)
    ScrollView scrollView;

    CircleImageView imageView;

    private CircleImageView defaultHeadPicView;

    ImageView headPicBackgroudView;

    private TextView mCouponCountTV;
    private TextView mIntegalCountTV;

    private LinearLayout mCouponLay;
    private LinearLayout mIntegalLay;
    private LinearLayout mCouponIntegalLay;
    ImageView mBackgroundGoodsPiImgBlur;
    ImageView mBackgroundGoodsPiImgMask;

    /**
     * Used only by the check-version row to start an update check when tapped.
     */
    AppUpdater mAppUpdater = InjectContainer.getAppUpdater();

    /**
     * The campus-courier row, captured while rows are built; initDate shows it only when the user
     * is logged in and both crowd-source switches are on.
     */
    private View mCourierView;

    /**
     * Receives every configured row and divider; it is emptied at the start of each rebuild.
     */
    ViewGroup mPersonalCenterItemsRootView;

    /**
     * While false, every courier tap stores the clicked status in shared preferences.
     */
    private boolean mClickCourierFlag = false;
    /**
     * Cached crowd-source switches refreshed by initDate: one from shared preferences and one from
     * the config-init data utility.
     */
    private boolean showCrowdSourceTab = false;
    private boolean showCrowdSourceTabMain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSpmCntValue("a312p.7909454");
        // Cleared here and again in onPause just before the base onPause runs.
        needUnregisteOnPause = false;
        // Must precede onViewCreated and onResume, which start issuing presenter requests whose
        // results come back to this view.
        mPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.personal_center_activity, container, false);
        // Fills only the annotated scrollView; every other view is looked up by id in
        // loadViewForCode.
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    /**
     * Looks up the header, row container, blur layers and coupon/points views by id. It must run
     * before renderUILogin and before any presenter callback that touches these fields. Both
     * avatar views get a 4dp white border, converted to pixels for the screen density.
     */
    private void loadViewForCode() {
        imageView = (CircleImageView)mContentView.findViewById(R.id.person_pic_image_view);
        //设置白色边框
        imageView.setBorderWidth(DensityUtil.dip2px(getActivity(), 4.0F));
        imageView.setBorderColor(getResources().getColor(R.color.white));

        mPersonalCenterItemsRootView = (ViewGroup)mContentView
                .findViewById(R.id.personal_center_items_root_view);

        headPicBackgroudView = (ImageView)mContentView
                .findViewById(R.id.person_center_fragment_head_pic_bg);

        defaultHeadPicView = (CircleImageView)mContentView
                .findViewById(R.id.person_pic_default_image_view);
        //设置白色边框
        defaultHeadPicView.setBorderWidth(DensityUtil.dip2px(getActivity(), 4.0F));
        defaultHeadPicView.setBorderColor(getResources().getColor(R.color.white));

        mBackgroundGoodsPiImgBlur = (ImageView)mContentView
                .findViewById(R.id.person_center_fragment_goods_pic_blur);

        mBackgroundGoodsPiImgMask = (ImageView)mContentView
                .findViewById(R.id.person_center_fragment_pic_mask);

        mCouponCountTV = (TextView)mContentView.findViewById(R.id.txt_coupon_count);
        mIntegalCountTV = (TextView)mContentView.findViewById(R.id.txt_integal_count);

        mCouponIntegalLay = (LinearLayout)mContentView.findViewById(R.id.coupon_integal_lay);
        mCouponLay = (LinearLayout)mContentView.findViewById(R.id.coupon_lay);
        mIntegalLay = (LinearLayout)mContentView.findViewById(R.id.integal_lay);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the injected scrollView so no reference to the destroyed view hierarchy is
        // kept.
        ButterKnife.unbind(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up and the header is set for the current login state before row
        // configuration is requested, because building rows needs the container found here.
        initUI();
        // 加载基于Orange的个人中心项
        mPresenter.getPersonalCenterItemsConfig();
    }

    /**
     * Refreshes courier-row visibility and does nothing until that row has been built. Login and
     * both switches must all be true to show it; e.g. logged in with the preference on but the
     * config flag off hides the row.
     */
    public void initDate(){
        if(mCourierView != null) {
            showCrowdSourceTabMain = OrangeConfigInitDataUtils.getCrowedSourceData();
            showCrowdSourceTab = mSharedPreUtils.getCrowdSourceKey();

            if (RuntimeUtils.isLogin() && showCrowdSourceTab
                    && showCrowdSourceTabMain) {
                mCourierView.setVisibility(View.VISIBLE);
            }else{
                mCourierView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onPause() {
        // Set before delegating so that the base onPause sees false.
        needUnregisteOnPause = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Courier visibility is re-checked on every resume, since login state and both switches
        // are read fresh each time.
        initDate();
        // User data is requested only when logged in; initData repeats the same check.
        if (RuntimeUtils.isLogin()) {
            initData();
        }
        // Runs whether or not the user is logged in, so the row configuration version is checked
        // on every resume.
        mPresenter.checkPersonalCenterItemsConfigVersion();
    }

    @Override
    public void initData() {
        if (RuntimeUtils.isLogin()) {
            mPresenter.getUserInfo();
            if (null != mLogisticEvaluateView) {
                mPresenter.queryUnEvaluatePackages(currentPage, PAGE_SIZE);
            }

        }
    }

    /**
     * 初始化UI信息
     */
    private void initUI() {
        loadViewForCode();
        renderUILogin();
    }

    /**
     * 根据个人中心项配置构建项目视图
     * @param personalCenterItemGroups 个人中心项组列表
     */
    @Override
    public void buildPersonalCenterItemViews(List<PersonalCenterItemGroup> personalCenterItemGroups) {
        // Rebuilt from scratch so that repeated configuration callbacks do not duplicate rows.
        mPersonalCenterItemsRootView.removeAllViews();
        // A group divider goes before every group except the first; e.g. three groups give two
        // group dividers.
        int index = 0;
        for (PersonalCenterItemGroup group : personalCenterItemGroups) {
            if (index > 0) {
                addDividerForGroup();
            }
            for (final PersonalCenterItem item : group.items) {
                // Invalid items get neither a view nor a divider.
                if (isValidItem(item)) {

                    // The builder adds the row to the container itself; the returned view only
                    // decides whether a row divider follows it.
                    View view = buildPersonalCenterItemView(item);
                    // Generic rows are inflated visible, so each gets a trailing divider, the last
                    // row of a group included. A courier row that initDate hid while it was being
                    // built gets none.
                    if(view != null && view.getVisibility() == View.VISIBLE){
                        addDividerForItem(item);
                    }

                }
            }
            index++;
        }
    }

    /**
     * Inflates a row divider and sets its line's left margin: the with-icon dimension when the
     * item shows an icon, and the without-icon dimension otherwise.
     */
    private void addDividerForItem(PersonalCenterItem item) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, but the line's layout params come from its own parent
            // inside the divider layout, so margins set on them still apply.
            View divider = inflater.inflate(R.layout.personal_center_item_divider, null);
            View dividerLine = divider.findViewById(R.id.personal_center_item_divider_view);
            // The cast holds only while the line's parent in the divider layout is a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerLine
                    .getLayoutParams();

            boolean iconShow = item.isShowIcon;
            int leftMargin = iconShow? (int)getResources()
                    .getDimension(R.dimen.personal_center_divide_line_with_icon_margin_left)
                    : (int)getResources().getDimension(
                            R.dimen.personal_center_divide_line_without_icon_margin_left);
            layoutParams.setMargins(leftMargin, 0, 0, 0);

            mPersonalCenterItemsRootView.addView(divider);
    }

    /**
     * Adds the separate group-divider layout, unchanged, between groups.
     */
    private void addDividerForGroup() {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View divider = inflater.inflate(R.layout.personal_center_item_group_divider, null);
        mPersonalCenterItemsRootView.addView(divider);
    }


    /**
     * Builds one row, adds it to the container and returns it. Check-version rows use their own
     * builder. All other rows share the generic layout, and courier, logistics-evaluation and
     * about rows are also recorded or decorated by key.
     */
    private View buildPersonalCenterItemView(final PersonalCenterItem item) {
        View view;

        if (PERSONAL_CENTER_ITEM_KEY_CHECK_VERSION.equals(item.key)) {
            view = buildCheckVersionItemView(item);
        } else {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.personal_center_item_layout, null);

            if (PERSONAL_CENTER_ITEM_KEY_COURIER.equals(item.key)) {
                // Stored before initDate so the visibility check has a view to act on; the row may
                // be hidden straight away.
                mCourierView = view;
                initDate();
            } else if (PERSONAL_CENTER_ITEM_KEY_LOGISTIC_EVALUATE.equals(item.key)) {
                // Kept so that initData and setLogisticEvaluateCount can reach this row and its
                // count badge.
                mLogisticEvaluateView = view;
            } else if (PERSONAL_CENTER_ITEM_KEY_ABOUT.equals(item.key)) {
                setAboutView(view);
            }

            setPersonalCenterItemIcon(item, view);

            TextView titleTextView = (TextView)view.findViewById(R.id.title_textview);
            titleTextView.setText(item.title);

            final View newTagImageView = view.findViewById(R.id.new_tag_imageview);

            // 已经阅读或阅读过new feature则不显示
            newTagImageView.setVisibility(isNewFeature(item) ? View.VISIBLE : View.GONE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap is logged under the item key before any login gating.
                    MilavanStatistics.ctrlClick(item.key);

                    // 更新new feature显示状态
                    updateNewFeatureTag(item, newTagImageView);

                    // 对于一些特殊跳转(校园快递员)则交由handleClick处理
                    if (!handleClick(item.key)) {
                        // A login-gated item tapped while logged out logs the need-login event and
                        // registers a callback that logs success and navigates. Login then starts,
                        // with the callback already in place. Otherwise the app navigates at once.
                        if (item.needLogin && !RuntimeUtils.isLogin()) {
                            MilavanStatistics.ctrlClick(String.format(
                                    PERSONAL_CENTER_ITEM_STATISTICS_NEED_LOGIN_FORMATTER, item.key));
                            LoginRegister.getInstance().addCallback(new LoginCallbackAdapter() {
                                @Override
                                public void onLoginOK(LoginRegister callbackContext) {
                                    MilavanStatistics.ctrlClick(String.format(
                                            PERSONAL_CENTER_ITEM_STATISTICS_SUCCESS_LOGIN_FORMATTER, item.key));
                                    navToItemView(item);
                                }
                            });
                            RuntimeUtils.login();
                        } else {
                            navToItemView(item);
                        }
                    }
                }
            });

            // Only generic rows are added here; the check-version builder adds its own view.
            mPersonalCenterItemsRootView.addView(view);
        }
        return view;
    }

    /**
     * 校验配置项有效性
     * @param item 配置项
     * @return 当且仅当配置项校验通过返回true
     */
    private boolean isValidItem(final PersonalCenterItem item) {
        if (TextUtils.isEmpty(item.key)) {
            return false;
        } else {
            String url = item.url;

            if (item.isH5) {
                return isValidUrl(url);
            }
            // 对于一些native跳转的有效性校验则交给isSupportByNative
            return isSupportByNative(item.key) || isValidUrl(url);
        }
    }

    /**
     * native处理的跳转项目
     * @param key 跳转key
     * @return 当且仅当native处理此跳转key返回true
     */
    private boolean isSupportByNative(final String key) {
        // A key listed here passes validation without a url, so navToItemView (or, for
        // check-version, its own builder) has to give it a route.
        return PERSONAL_CENTER_ITEM_KEY_SEND_SERVICE_RECORD.equals(key)
                || PERSONAL_CENTER_ITEM_KEY_LOGISTIC_EVALUATE.equals(key)
                || PERSONAL_CENTER_ITEM_KEY_COURIER.equals(key)
                || PERSONAL_CENTER_ITEM_KEY_SETTINGS.equals(key)
                || PERSONAL_CENTER_ITEM_KEY_ABOUT.equals(key)
                || PERSONAL_CENTER_ITEM_KEY_STATION_FAV.equals(key)
                || PERSONAL_CENTER_ITEM_KEY_CHECK_VERSION.equals(key)
                || PERSONAL_CENTER_ITEM_KEY_COUPONS.equals(key)
                || PERSONAL_CENTER_ITEM_KEY_EVALUATION.equals(key);
    }

    /**
     * 校验url是否有效的
     * @param url url地址
     * @return 如果是http或者https开头认为有效
     */
    private boolean isValidUrl(final String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 个人中心配置项设置图标
     * @param item 配置项
     * @param view 渲染容器
     */
    private void setPersonalCenterItemIcon(final PersonalCenterItem item, final View view) {
        // Uses a remote icon when iconUrl is http(s) and otherwise a bundled drawable named after
        // the key. When isShowIcon is false the icon is hidden whatever the url.
        ImageView iconImageView = (ImageView)view.findViewById(R.id.icon_imageview);
        boolean isShowIcon = item.isShowIcon;
        if (isShowIcon) {
            iconImageView.setVisibility(View.VISIBLE);
            String iconUrl = item.iconUrl;
            if (isValidUrl(iconUrl)) {
                ImageLoaderHelper.getInstance().displayRemoteImage(item.iconUrl, iconImageView, 0, 0);
            } else {
                setPersonalCenterItemIconFromLocal(item, iconImageView);
            }
        } else {
            iconImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置本地图标
     * @param item 配置项
     * @param iconImageView 渲染图标
     */
    private void setPersonalCenterItemIconFromLocal(final PersonalCenterItem item,
                                                    final ImageView iconImageView) {
        String localDrawableName = String.format(PERSONAL_CENTER_ITEM_ICON_FORMATTER, item.key);
        // Resolves the drawable by name at run time, e.g. key "about" resolves to drawable
        // personal_center_item_about_icon in this app's package, so a missing drawable is not
        // caught at compile time.
        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/drawable/"
                + localDrawableName);
        iconImageView.setImageURI(uri);
    }

    private boolean isNewFeature(final PersonalCenterItem item) {
        // Compares the value stored under the item key with newTagVersion; e.g. stored 2 and a
        // configured 3 shows the tag, while stored 3 hides it.
        int lastTagVersion = SharedPreUtils.getInstance(getActivity()).getIntStorage(item.key);
        return lastTagVersion < item.newTagVersion;
    }

    final void updateNewFeatureTag(final PersonalCenterItem item, final View newFeatureImageView) {
        // Storing the item's version marks it as seen, so the tag stays hidden until the
        // configuration raises newTagVersion again.
        if (isNewFeature(item)) {
            SharedPreUtils.getInstance(getActivity()).saveStorage(item.key, item.newTagVersion);
            newFeatureImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 构建检测版本更新配置项视图项
     * @param item 配置项
     * @return 渲染视图
     */
    private View buildCheckVersionItemView(final PersonalCenterItem item) {
        // Builds the update-check row. Only the inner check view is clickable, not the whole row.
        // The hint text and the new-version badge follow the stored has-new-version flag.
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.personal_center_item_check_version_layout, null);
        setPersonalCenterItemIcon(item, view);
        View checkVersionView = view.findViewById(R.id.personal_center_check_update);
        checkVersionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick(item.key);
                MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonal",
                        "Button-update",
                        "a312p.7909454.area.5");
                // The check itself is delegated to the injected updater, which receives the
                // current activity.
                mAppUpdater.checkUpdate(getActivity());
            }
        });

        TextView appVersionHintTextView = (TextView)view
                .findViewById(R.id.appversion_hint_tv);
        // Read once at build time, so the hint changes only when the rows are rebuilt.
        if (mSharedPreUtils.hasNewVersion()) {
            ImageView imageView = (ImageView)view
                    .findViewById(R.id.personal_center_new_version_img);
            imageView.setVisibility(View.VISIBLE);
            appVersionHintTextView
                .setText(R.string.personal_center_version_upgrade);
        } else {
            appVersionHintTextView
                    .setText(R.string.personal_center_latest_version);
        }

        // Added here, so the caller must not add this view again.
        mPersonalCenterItemsRootView.addView(view);
        return view;
    }

    /**
     * 基于native处理跳转动作
     * @param key 跳转key
     * @return 当且仅当此native处理此key时返回true
     */
    final boolean handleClick(final String key) {
        // Only the courier key is handled, and it returns true so the generic login and navigation
        // path is skipped. When logged out it registers a navigate-after-login callback and starts
        // login; when logged in it navigates at once.
        if (PERSONAL_CENTER_ITEM_KEY_COURIER.equals(key)) {
            if (!mClickCourierFlag){
                mSharedPreUtils.setClickCourierStatus(true);
            }
            if (!RuntimeUtils.isLogin()) {
                LoginRegister.getInstance().addCallback(new LoginCallbackAdapter() {
                    @Override
                    public void onLoginOK(LoginRegister callbackContext) {
                        Nav.from(getActivity()).toUri("http://app.example/station/crowdSourceHome");
                    }
                });
                RuntimeUtils.login();
            } else {
                Nav.from(getActivity()).toUri("http://app.example/station/crowdSourceHome");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳转到具体的页面
     * @param item 配置项
     */
    final void navToItemView(final PersonalCenterItem item) {
        // H5 items always open their url in the web view, and feedback and complains also update
        // analytics first. Other items are routed by key. This runs either straight from a tap or
        // from a post-login callback.
        String url = item.url;

        if (item.isH5) {
            if (PERSONAL_CENTER_ITEM_KEY_FEEDBACK.equals(item.key)) {
                MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonal",
                        "Button-feedback",
                        "a312p.7909454.area.3");
            } else if (PERSONAL_CENTER_ITEM_KEY_COMPLAINS.equals(item.key)) {
                MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonal",
                        "Button-complains",
                        "a312p.7909454.area.2");
            }
            WVNavhelper.gotoWVWebView(getActivity(),url);
        } else {
            final String key = item.key;
            if (PERSONAL_CENTER_ITEM_KEY_SEND_SERVICE_RECORD.equals(key)) {
                AppMonitor.Stat.a("responseTime", "queryOrderRecord", "totalTime");
                MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonal",
                        "Button-sender_record",
                        "a312p.7909454.area.1");
                Nav.from(getActivity()).toUri("http://app.example/sender_record");
            } else if (PERSONAL_CENTER_ITEM_KEY_LOGISTIC_EVALUATE.equals(key)) {
                Nav.from(getActivity()).toUri("http://app.example/waiting_evaluation");
            } else if (PERSONAL_CENTER_ITEM_KEY_COURIER.equals(key)) {
                // 校园快递员
                Nav.from(getActivity()).toUri("http://app.example/station/crowdSourceHome");
            } else if (PERSONAL_CENTER_ITEM_KEY_SETTINGS.equals(key)) {
                MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonal",
                        "Button-setting", "a312p.7909454.area.4");
                Nav.from(getActivity()).toUri("http://app.example/settings");
            } else if (PERSONAL_CENTER_ITEM_KEY_ABOUT.equals(key)) {
                MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonal",
                        "Button-about", "a312p.7909454.area.6");
                Nav.from(getActivity()).toUri("http://app.example/shareme");
            } else if (PERSONAL_CENTER_ITEM_KEY_STATION_FAV.equals(key)) {
                Nav.from(getActivity()).toUri("http://app.example/station_fav");
            } else if (PERSONAL_CENTER_ITEM_KEY_COUPONS.equals(key)){
                // Coupons use a custom-scheme route, unlike the http routes of the other keys.
                Nav.from(getActivity()).toUri("guoguo://go/coupons");
            } else if (PERSONAL_CENTER_ITEM_KEY_EVALUATION.equals(key)) {
                Nav.from(getActivity()).toUri("http://app.example/waiting_evaluation");
            } else if (isValidUrl(url)) {
                WVNavhelper.gotoWVWebView(getActivity(),url);
            }
        }
    }

    /**
     * Shows the badge only for positive counts; e.g. 5 shows "5", while 0 or a negative count
     * hides it. Does nothing before the evaluation row exists.
     */
    private void setLogisticEvaluateCount(int unEvaluateCount) {
        if (null != mLogisticEvaluateView) {
            TextView countTV = (TextView) mLogisticEvaluateView.findViewById(R.id.count_textview);
            if (unEvaluateCount > 0) {
                countTV.setVisibility(View.VISIBLE);
                countTV.setText(String.valueOf(unEvaluateCount));
            } else {
                countTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the installed versionName into the about row's tip through the version format string,
     * and hides the tip if the package lookup fails.
     */
    private void setAboutView(View layout) {
        TextView tipView = (TextView) layout.findViewById(R.id.tips_textview);
        FragmentActivity activity = getActivity();

        try {
            String version = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0).versionName;
            tipView.setText(getString(R.string.version_formatter, version));
            tipView.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            tipView.setVisibility(View.GONE);
        }

    }

    @Override
    public void dismissDialog() {
        // Hides the progress mask that gotoLogin shows.
        showProgressMask(false);
    }

    @Override
    public void renderUIWithUserInfo(final CNUserDTO cnUserDTO) {

        // Switches the header to logged-in state only when the user has a nick or a mobile phone;
        // a null user stops right after this check.
        if (null != cnUserDTO && (null != cnUserDTO.getNick() || null != cnUserDTO.getMobilePhone())) {
            renderUILogin();
        }

        if (null == cnUserDTO) {
            return;
        }

        // The nick is set only when present, so a user with only a phone keeps the view's existing
        // text.
        TextView nickTextView = (TextView)mContentView
                .findViewById(R.id.personal_center_nick_text_view);
        if (cnUserDTO.getNick() != null) { // 有昵称显示昵称
            nickTextView.setText(cnUserDTO.getNick());
        }

        // Shown for any non-null user; renderLogout hides it again.
        mCouponIntegalLay.setVisibility(View.VISIBLE);

        /*我的优惠券*/
        mCouponLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MilavanStatistics.ctrlClick("Button-mycoupon");
                MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonal",
                        "Button-mycoupon",
                        "a312p.7909454.mycoupon.1");

                // The url depends on the build stage: TEST and PRE have their own hosts, and
                // ONLINE or any other stage keeps the default.
                Stage currentStage = MilavanApplication.getInstance().getStage();
                String url = "http://h5.m.taobao.com/guoguo/h5-app-coupon.html?source=mine";
                if (Stage.TEST == currentStage) {
                    url = "http://wapp.waptest.taobao.com/guoguo/h5-app-coupon.html?source=mine";
                } else if (Stage.PRE == currentStage) {
                    url = "http://wapp.wapa.taobao.com/guoguo/h5-app-coupon.html?source=mine";
                } else if (Stage.ONLINE == currentStage) {
                    url = "http://h5.m.taobao.com/guoguo/h5-app-coupon.html?source=mine";
                }
                WVNavhelper.gotoWVWebView(getActivity(),url);

            }
        });
        // 如果优惠券数量>0则显示优惠券数量，否则显示0
        if (cnUserDTO.getCouponStat() == null || TextUtils.isEmpty(cnUserDTO.getCouponStat().getCouponCnt())
                || "0".equals(cnUserDTO.getCouponStat().getCouponCnt())) {
            // Null stats, an empty count or "0" all show a grey 0; any other string is shown as-is
            // in blue, e.g. "12" shows 12 without being parsed.
            mCouponCountTV.setText("0");
            mCouponCountTV.setTextColor(getResources().getColor(R.color.gray13));

        } else {
            mCouponCountTV.setText(String.valueOf(cnUserDTO.getCouponStat().getCouponCnt()));
            mCouponCountTV.setTextColor(getResources().getColor(R.color.blue10));
        }
        mIntegalLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MilavanStatistics.ctrlClick("Button-myscore");
                MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonal",
                        "Button-myscore",
                        "a312p.7909454.mycoupon.2");

                // Captures the user passed to this render; without a points stat, the tap only
                // logs.
                if (null != cnUserDTO.getIntegalStat()) {
                    WVNavhelper.gotoWVWebView(getActivity(),cnUserDTO.getIntegalStat().getUrl());
                }
            }
        });
        // Same rule as the coupon count, applied to the points count.
        if (cnUserDTO.getIntegalStat() == null || TextUtils.isEmpty(cnUserDTO.getIntegalStat().getIntegalCnt())
                || "0".equals(cnUserDTO.getIntegalStat().getIntegalCnt())) {
            mIntegalCountTV.setText("0");
            mIntegalCountTV.setTextColor(getResources().getColor(R.color.gray13));
        } else {
            mIntegalCountTV.setText(String.valueOf(cnUserDTO.getIntegalStat().getIntegalCnt()));
            mIntegalCountTV.setTextColor(getResources().getColor(R.color.blue10));
        }

        // The avatar url comes from the login library, not from the user object. With a url, the
        // remote view shows it with the default head as placeholder and error image. Without one,
        // the default view shows, and INVISIBLE keeps the hidden view's space.
        final String headPicUrl = Login.getHeadPicLink();
        if (!TextUtils.isEmpty(headPicUrl)) {
            imageView.setVisibility(View.VISIBLE);
            defaultHeadPicView.setVisibility(View.INVISIBLE);
            ImageLoaderHelper.getInstance()
                    .displayRemoteImage(headPicUrl, imageView, R.drawable.user_default_head,
                            R.drawable.user_default_head, -1);
        } else { // 没有头像则显示默认头像
            imageView.setVisibility(View.INVISIBLE);
            defaultHeadPicView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Waits until the background view is about to draw, when its drawing cache can be built. The
     * listener removes itself first, so the blur runs only once.
     */
    private void applyBlur() {
        headPicBackgroudView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (null != headPicBackgroudView) {
                    headPicBackgroudView.getViewTreeObserver().removeOnPreDrawListener(this);
                    blurImageView(headPicBackgroudView);
                }
                // Returning true lets the frame draw.
                return true;
            }
        });
    }

    /**
     * 将图片模糊后显示在背景上
     */
    final void blurImageView(ImageView imageView) {
        // Draws the view into its drawing cache, blurs that bitmap into the blur layer, shows the
        // blur and mask layers, and hides the source view. Nothing is blurred when the source view
        // or the blur layer is null.
        if (mImageOperateUtil == null) {
            mImageOperateUtil = new ImageOperateUtil(getActivity());
        }
        Bitmap bitmap = null;
        if (imageView != null) {
            imageView.buildDrawingCache();
            bitmap = imageView.getDrawingCache();
            if (mBackgroundGoodsPiImgBlur != null) {
                mBackgroundGoodsPiImgBlur.setVisibility(View.VISIBLE);
                mBackgroundGoodsPiImgMask.setVisibility(View.VISIBLE);
                mImageOperateUtil.blur(bitmap, mBackgroundGoodsPiImgBlur);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUnreadCount(Integer unreadCount) {
        // The Integer is unboxed on this call, so the presenter must pass a non-null count.
        setLogisticEvaluateCount(unreadCount);
    }

    /**
     * Looks up the login-dependent header views and applies the current login state; renderLogout
     * relies on this lookup.
     */
    private void renderUILogin() {
        userInfoLayout = mContentView.findViewById(R.id.personal_center_user_info_layout);
        notloginTextView = mContentView
                .findViewById(R.id.personal_center_notlogin_text_view);
        if (RuntimeUtils.isLogin()) {
            userInfoLayout.setVisibility(View.VISIBLE);
            notloginTextView.setVisibility(View.GONE);
        } else {
            // 如果未登录隐藏用户信息
            userInfoLayout.setVisibility(View.GONE);
            renderLogout();
        }
    }

    /**
     * Shows the progress mask before starting login; dismissDialog, showToast and userRegisterInfo
     * hide it again.
     */
    final void gotoLogin() {
        MilavanStatistics.ctrlClick("personallogin");
        MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonal",
                "Button-personallogin", "a312p.7909454.login.1");
        showProgressMask(true);
        RuntimeUtils.login();
    }

    @Override
    public void renderLogout() {
        // Resets the header to logged-out state: the prompt and default avatar are visible and
        // clickable to start login, the user card and coupon strip are hidden, and the evaluation
        // badge is cleared.
        userInfoLayout.setVisibility(View.GONE);
        notloginTextView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        defaultHeadPicView.setVisibility(View.VISIBLE);
        mCouponIntegalLay.setVisibility(View.GONE);

        // 点击大头照登录
        defaultHeadPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });

        // 如果未登录则显示请登陆，点击可以登陆
        notloginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });

        // 未登录时隐藏物流评价的未读数
        setLogisticEvaluateCount(0);
    }

    @Override
    public void userRegisterInfo() {

        // Hides any progress mask from gotoLogin before leaving for the registration route.
        showProgressMask(false);
        Nav.from(getActivity()).toUri("http://app.example/rob_work");
    }

    @Override
    public void showToast(String errorContent) {
        showProgressMask(false);
        ToastUtil.show(getActivity(), errorContent);
    }

    @Override
    public void upDateView() {
        // A presenter-triggered refresh that only re-checks courier-row visibility.
        initDate();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
