/*
 * Builds and keeps current the personal-center screen, a fragment that acts as the view for
 * PersonalCenterPresenter. onCreate attaches the presenter, onViewCreated binds the header views
 * and asks the presenter to render the rows, and buildPersonalCenterItemViews turns the supplied
 * groups into inflated rows with dividers. onResume re-applies login-dependent visibility, reloads
 * user info and checks identity verification, and renderUIWithUserInfo or renderLogout then
 * redraws the header. The rows and the header share the coupon label, the cached user DTO and the
 * row map keyed by item key.
 */
package com.milavan.wireless.personal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
import com.milavan.wireless.mtop.business.datamodel.CNIntegalStat;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.homepage.rpc.entity.PersonalCenterItem;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppResources.ColorIds;
import unnamed.AppResources.DimenIds;
import unnamed.AppResources.DrawableIds;
import unnamed.AppResources.LayoutIds;
import unnamed.AppResources.StringIds;
import unnamed.AppResources.ViewIds;
import unnamed.BasePresenter;
import unnamed.ConfigManager;
import unnamed.ImageLoader;
import unnamed.LogUploader;
import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import unnamed.PersonalCenterGroup;
import unnamed.PersonalCenterPresenter;
import unnamed.PersonalCenterView;
import unnamed.RPVerifyManager;
import unnamed.SpmTracker;

public class PersonalCenterFragment extends BaseFragment implements PersonalCenterView {
    /**
     * Item keys are compared with PersonalCenterItem.key to give particular rows extra setup,
     * tracking or a hint label.
     */
    public static final String PERSONAL_CENTER_ITEM_KEY_RP = "rp_verify";
    private static final String TAG = PersonalCenterFragment.class.getName();
    private static final String PERSONAL_CENTER_ITEM_KEY_FEEDBACK = "feedback";
    private static final String PERSONAL_CENTER_ITEM_KEY_SEND_SERVICE_RECORD = "sender_record";
    private static final String PERSONAL_CENTER_ITEM_KEY_SETTINGS = "setting";
    private static final String PERSONAL_CENTER_ITEM_KEY_COMPLAINS = "complains";
    private static final String PERSONAL_CENTER_ITEM_KEY_COURIER = "school_courier";
    private static final String PERSONAL_CENTER_ITEM_KEY_STATION_USER = "station_user";
    private static final String PERSONAL_CENTER_ITEM_KEY_IMPORT_PACKAGE = "import_package";
    /**
     * The %s in each formatter takes an item key: "setting" becomes "setting_successlogin",
     * "setting_needlogin" or "personal_center_item_setting_icon".
     */
    private static final String PERSONAL_CENTER_ITEM_STATISTICS_SUCCESS_LOGIN_FORMATTER = "%s_successlogin";
    private static final String PERSONAL_CENTER_ITEM_KEY_COUPON = "my_coupon";
    private static final String PERSONAL_CENTER_ITEM_ICON_FORMATTER = "personal_center_item_%s_icon";
    private static final String PERSONAL_CENTER_ITEM_STATISTICS_NEED_LOGIN_FORMATTER = "%s_needlogin";
    private static final String PERSONAL_CENTER_ITEM_KEY_VAS_ORDER = "vas_order";
    /**
     * Maps each item key to its row view. It is cleared and refilled on every rebuild, so
     * setRPHintText reaches only rows of the latest build.
     */
    private Map<String, View> itemMap = new HashMap<>();
    private View mContentView;

    private PullScrollView mRootView;
    private PersonalCenterPresenter mPresenter = new PersonalCenterPresenter();
    private AnyImageView mAvatarImageView;
    private TextView mLoginStatusTipsTextView;
    private TextView mNiceNameTextView;
    private TextView mSignInOrNot;
    /**
     * Last user DTO passed to renderUIWithUserInfo, read by the coupon-count code. renderLogout
     * clears it, but only when the coupon row exists.
     */
    private CNUserDTO mUserInfo;
    private View mCourierView;
    private View mStationUserView;
    private ViewGroup mPersonalCenterItemsRootView;
    private TextView mIntegalTextView;
    private TextView mIntegalCountTV;
    private FrameLayout mIntegralLay;
    private ImageView mIntegralGuideImageView;
    private TextView mCouponCountTV;
    private SharedPreUtils mSharedPreUtils;
    /**
     * Time of the last accepted or ignored row click, used by navToItemView to drop clicks closer
     * together than CLICK_INTERVAL milliseconds.
     */
    private long mLastClikTime;
    private final long CLICK_INTERVAL = 800;
    /**
     * Set only when the integral guide falls back to the local animation, so it stays null while a
     * configured image is shown and the restart checks then do nothing.
     */
    private AnimationDrawable mAnimationDrawable;

    public PersonalCenterFragment() {
        mSharedPreUtils = SharedPreUtils.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this page's tracking id with BaseFragment before the presenter is attached.
        setSpmCntValue("a312p.7909454");
        needUnregisteOnPause = false;
        // The presenter is attached here, before any view exists. Its callbacks must therefore not
        // arrive before onViewCreated has bound the views.
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because findViewByIds and renderUIWithUserInfo look up children from
        // this root.
        mContentView = inflater.inflate(LayoutIds.personal_center_activity, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to run before initUI, because renderUILogin writes to the bound header
        // views.
        findViewByIds();
        initUI();
    }

    /**
     * Applies the login-dependent visibility of the courier and station rows and refreshes the
     * coupon count. The courier row needs login plus both crowd-source flags, the station row
     * needs login and no student flag. Each view is checked for null because the rows exist only
     * after buildPersonalCenterItemViews has seen their keys.
     */
    public void initDate() {
        boolean crowedSourceData = OrangeConfigInitDataUtils.getCrowedSourceData();
        boolean crowdSourceKey = mSharedPreUtils.getCrowdSourceKey();
        if (mCourierView != null) {
            if (RuntimeUtils.isLogin() && crowdSourceKey && crowedSourceData) {
                mCourierView.setVisibility(View.VISIBLE);
            } else {
                mCourierView.setVisibility(View.GONE);
            }
        }
        if (mStationUserView != null) {
            if (RuntimeUtils.isLogin() && !mSharedPreUtils.isStudent()) {
                mStationUserView.setVisibility(View.VISIBLE);
            } else {
                mStationUserView.setVisibility(View.GONE);
            }
        }

        if (mCouponCountTV != null) {
            long couponCnt = 0;
            if (mUserInfo != null && mUserInfo.getCouponStat() != null) {
                // The label is made visible here only when it was INVISIBLE, the logged-out state
                // set while building the row. It is shown once coupon data arrives, and a GONE
                // label stays as it is.
                if (mCouponCountTV.getVisibility() == View.INVISIBLE) {
                    mCouponCountTV.setVisibility(View.VISIBLE);
                }
                // Without a coupon stat the count stays 0, so "0" is shown rather than a stale
                // number.
                couponCnt = mUserInfo.getCouponStat().equityCount;
            }
            mCouponCountTV.setText(String.valueOf(couponCnt));
            mCouponCountTV.setTextColor(getResources().getColor(ColorIds.blue19));
        }
    }

    @Override
    public void setRPHintText(String key, String hintText) {
        View itemView = itemMap.get(key);
        if (itemView != null){
            TextView hintTextView = (TextView) itemView.findViewById(ViewIds.tips_textview);
            hintTextView.setText(hintText);
            hintTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, logged in or not, so the courier, station and coupon rows follow a
        // login or logout that happened while the fragment was paused.
        initDate();
        if (RuntimeUtils.isLogin()) {
            initData();
            checkUserRPStatus();
            if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        }
        // Called whether or not the user is logged in, after the login-specific refresh.
        mPresenter.refreshItemsIfChanged();
    }

    private void checkUserRPStatus() {
        // Verification status cached in shared preferences under "user_rp_status". Once it equals
        // the pass status, the remote check is skipped on later resumes.
        int userRpStatus = SharedPreUtils.getInstance().getIntStorage("user_rp_status");
        if (userRpStatus != RPVerifyStatus.CNAUDIT_PASS.getStatus()) {
            RPVerifyManager.getInstance().checkVerify(new RPVerifyManager.RPVerifyListener() {

                @Override
                public void verifyResult(RPVerifyStatus rpVerifyStatus) {

                    // Only the pass and not-yet-verified results update the row hint and the
                    // cache. Any other status leaves both untouched, so the check runs again on
                    // the next resume.
                    switch (rpVerifyStatus) {
                        case CNAUDIT_PASS:
                            setRPHintText(PERSONAL_CENTER_ITEM_KEY_RP, "\u5df2\u8ba4\u8bc1");
                            SharedPreUtils.getInstance().saveStorage("user_rp_status", rpVerifyStatus.getStatus());
                            break;
                        case CNAUDIT_NOT:
                            setRPHintText(PERSONAL_CENTER_ITEM_KEY_RP, "\u53bb\u8ba4\u8bc1");
                            SharedPreUtils.getInstance().saveStorage("user_rp_status", rpVerifyStatus.getStatus());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        // Guarded again here because the presenter may call this method directly, not only from
        // onResume.
        if (RuntimeUtils.isLogin()) {
            mPresenter.loadUserInfo();
        }
    }

    private void initUI() {
        renderUILogin();
        mPresenter.renderPersonalCenterItems();
    }

    private void findViewByIds() {
        mRootView = (PullScrollView) mContentView.findViewById(ViewIds.personal_center_root_view);
        // Pull-to-refresh only ends the refresh animation straight away and reloads no data.
        mRootView.setOnRefreshListener(new PullScrollView.onRefreshListener() {
            @Override
            public void refresh() {
                mRootView.finishRefresh();
            }
        });
        mAvatarImageView = (AnyImageView) mContentView.findViewById(ViewIds.person_pic_image_view);
        mContentView.findViewById(ViewIds.avatar_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar starts login only when logged out. A logged-in tap does
                // nothing.
                if (!RuntimeUtils.isLogin()) {
                    gotoLogin();
                }
            }
        });
        mLoginStatusTipsTextView = (TextView) mContentView.findViewById(ViewIds.personal_center_login_status_tips);
        mNiceNameTextView = (TextView) mContentView.findViewById(ViewIds.personal_center_nickname_view);
        mSignInOrNot = (TextView) mContentView.findViewById(ViewIds.sign_in_or_not);


        mPersonalCenterItemsRootView = (ViewGroup) mContentView.findViewById(ViewIds.personal_center_items_root_view);
        mIntegalCountTV = (TextView) mContentView.findViewById(ViewIds.txt_integral_count);
        mIntegalTextView = (TextView) mContentView.findViewById(ViewIds.integal_textview);
        mIntegralGuideImageView = (ImageView) mContentView.findViewById(ViewIds.integal_guide_imageview);
        mIntegralLay = (FrameLayout) mContentView.findViewById(ViewIds.integral_lay);
    }

    @Override
    public void buildPersonalCenterItemViews(List<PersonalCenterGroup> groups) {
        itemMap.clear();
        mPersonalCenterItemsRootView.removeAllViews();
        int i = 0;
        for (PersonalCenterGroup group : groups) {
            if (i > 0) {
                addDividerForGroup();
            }
            for (PersonalCenterItem item : group.items) {
                if (isValidItem(item)) {
                    // The row is added to the container inside buildPersonalCenterItemView, so the
                    // item divider added below comes after its row.
                    View itemView = buildPersonalCenterItemView(item);
                    itemMap.put(item.key,itemView);
                    // The courier and station rows have their visibility set by initDate during
                    // the build. A row hidden there gets no divider, which avoids a divider under
                    // a row that is not shown.
                    if (itemView != null && itemView.getVisibility()==View.VISIBLE){
                        addDividerForItem(item);
                    }
                }
            }
            i++;
        }
    }

    /**
     * Inflated without a parent, so the divider keeps its layout's own params. Their left margin
     * is changed to line up with the row text: one inset when the row shows an icon, another when
     * it does not.
     */
    private void addDividerForItem(PersonalCenterItem item) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dividerView = layoutInflater.inflate(LayoutIds.personal_center_item_divider, null);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dividerView.findViewById(ViewIds.personal_center_item_divider_view).getLayoutParams();
        int leftMargin = 0;
        if (item.isShowIcon) {
            leftMargin = (int) getResources().getDimension(DimenIds.personal_center_divide_line_with_icon_margin_left);
        } else {
            leftMargin = (int) getResources().getDimension(DimenIds.personal_center_divide_line_without_icon_margin_left);
        }

        params.setMargins(leftMargin, 0, 0, 0);
        mPersonalCenterItemsRootView.addView(dividerView);
    }


    private void addDividerForGroup() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dividerView = layoutInflater.inflate(LayoutIds.personal_center_item_group_divider, null);
        mPersonalCenterItemsRootView.addView(dividerView);
    }

    /**
     * Inflates one row, applies key-specific setup, then icon, title, new-feature tag and click
     * handling, and appends it to the items container. The courier and station branches store the
     * view before calling initDate, since initDate only touches views already assigned.
     */
    private View buildPersonalCenterItemView(PersonalCenterItem item) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(LayoutIds.personal_center_item_layout, null);
        if (PERSONAL_CENTER_ITEM_KEY_COURIER.equals(item.key)) {
            mCourierView = itemView;
            initDate();
        } else if (PERSONAL_CENTER_ITEM_KEY_STATION_USER.equals(item.key)) {
            mStationUserView = itemView;
            initDate();
        } else if (PERSONAL_CENTER_ITEM_KEY_RP.equals(item.key)) {
            setRPView(itemView);
        } else if (PERSONAL_CENTER_ITEM_KEY_COUPON.equals(item.key)) {
            mCouponCountTV = (TextView) itemView.findViewById(ViewIds.tips_textview);
            // A logged-out user gets INVISIBLE rather than GONE so the row keeps its layout.
            // initDate and renderUIWithUserInfo later reveal it only from INVISIBLE.
            if (RuntimeUtils.isLogin()) {
                mCouponCountTV.setVisibility(View.VISIBLE);
                long couponCnt = 0;
                if (mUserInfo != null && mUserInfo.getCouponStat() != null) {
                    couponCnt = mUserInfo.getCouponStat().equityCount;
                }
                mCouponCountTV.setText(String.valueOf(couponCnt));
                mCouponCountTV.setTextColor(getResources().getColor(ColorIds.blue19));
                SpmTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-mycoupon", "a312p.7909454.personal.1");
            } else {
                mCouponCountTV.setVisibility(View.INVISIBLE);
            }
        } else if (PERSONAL_CENTER_ITEM_KEY_IMPORT_PACKAGE.equals(item.key)) {
            TextView importPackageTextView = (TextView) itemView.findViewById(ViewIds.tips_textview);
            importPackageTextView.setText(getResources().getString(StringIds.personal_center_import_package));
            importPackageTextView.setVisibility(View.VISIBLE);
            SpmTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-import", "a312p.7909454.personal.4");
        }

        setPersonalCenterItemIcon(item, itemView);

        TextView titleTextView = (TextView) itemView.findViewById(ViewIds.title_textview);
        titleTextView.setText(item.title);
        final View newTagView = itemView.findViewById(ViewIds.new_tag_imageview);
        newTagView.setVisibility(isNewFeature(item) ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.ctrlClick(item.key);
                updateNewFeatureTag(item, newTagView);
                // For a login-only item tapped while logged out, a login callback is registered
                // that navigates once login succeeds. Both the prompt and the later success are
                // tracked with the key-derived event names.
                if (item.needLogin && !RuntimeUtils.isLogin()) {
                    SpmTracker.ctrlClick(String.format(PERSONAL_CENTER_ITEM_STATISTICS_NEED_LOGIN_FORMATTER, item.key));
                    LoginRegister.getInstance().addLoginCallback(new LoginCallbackAdapter() {
                        @Override
                        public void onLoginOK(LoginRegister loginRegister) {
                            SpmTracker.ctrlClick(String.format(PERSONAL_CENTER_ITEM_STATISTICS_SUCCESS_LOGIN_FORMATTER, item.key));
                            navToItemView(item);
                        }
                    });
                    // Login starts only after the callback is registered, so a successful login
                    // can reach it.
                    RuntimeUtils.login();
                } else {
                    // Also reached for items that need no login, and for any item when the user is
                    // already logged in.
                    navToItemView(item);
                }
            }
        });

        mPersonalCenterItemsRootView.addView(itemView);
        return itemView;
    }

    private void setRPView(View itemView) {
        // Shows the cached verification result straight away. checkUserRPStatus may later replace
        // the text through setRPHintText once the remote check answers.
        String falseString = getString(StringIds.person_center_rp_verify_fasle);
        int userRpStatus = SharedPreUtils.getInstance().getIntStorage("user_rp_status");
        String hintText = userRpStatus == RPVerifyStatus.CNAUDIT_PASS.getStatus() ? getString(StringIds.person_center_rp_verify_true) : falseString;
        TextView hintTextView = (TextView) itemView.findViewById(ViewIds.tips_textview);
        hintTextView.setText(hintText);
        hintTextView.setVisibility(View.VISIBLE);
    }

    private boolean isValidItem(PersonalCenterItem item) {
        // Rows need a key because it drives itemMap, the special-case branches, the icon name and
        // the new-tag storage.
        if (TextUtils.isEmpty(item.key)) {
            return false;
        }
        return true;
    }

    private void setPersonalCenterItemIcon(PersonalCenterItem item, View itemView) {
        ImageView iconImageView = (ImageView) itemView.findViewById(ViewIds.icon_imageview);
        if (item.isShowIcon) {
            iconImageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.iconUrl) && item.iconUrl.startsWith("https://")) {
                AnyImageViewParam imageViewParam = new AnyImageViewParam();
                imageViewParam.setImageURI(Uri.parse(item.iconUrl));
                ImageLoader.getInstance().loadImage(iconImageView, imageViewParam);
            } else {
                setPersonalCenterItemIconFromLocal(item, iconImageView);
            }
        } else {
            iconImageView.setVisibility(View.GONE);
        }
    }

    private void setPersonalCenterItemIconFromLocal(PersonalCenterItem item, ImageView iconImageView) {
        String iconName = String.format(PERSONAL_CENTER_ITEM_ICON_FORMATTER, item.key);
        String iconLocalUrl = "android.resource://" + getActivity().getPackageName() + "/drawable/" + iconName;
        iconImageView.setImageURI(Uri.parse(iconLocalUrl));
    }

    private boolean isNewFeature(PersonalCenterItem item) {
        // The stored value is the last tag version the user dismissed for this key. A stored 1
        // with newTagVersion 2 shows the tag, and storing 2 hides it.
        return SharedPreUtils.getInstance().getIntStorage(item.key) < item.newTagVersion;
    }

    private void updateNewFeatureTag(PersonalCenterItem item, View newTagView) {
        // The stored version is written only while the tag counts as new, so clicks on an
        // already-seen item cause no extra write.
        if (isNewFeature(item)) {
            SharedPreUtils.getInstance().saveStorage(item.key, item.newTagVersion);
            newTagView.setVisibility(View.GONE);
        }
    }

    private void navToItemView(PersonalCenterItem item) {
        // The timestamp is updated even for ignored clicks, so each quick tap restarts the window.
        // With clicks at 1000, 1500 and 2200 ms, the gaps of 500 and 700 are both under 800, so
        // the second and third clicks are dropped.
        if ((System.currentTimeMillis() - mLastClikTime) < CLICK_INTERVAL) {
            mLastClikTime = System.currentTimeMillis();
        } else {
            mLastClikTime = System.currentTimeMillis();
            String mUrl = item.url;
            String key = item.key;
            // Navigation runs first for every key. The branches below add only tracking and, for
            // feedback, a log upload.
            Router.from(getActivity())
                    .toUri(mUrl);

            if (PERSONAL_CENTER_ITEM_KEY_FEEDBACK.equals(key)) {
                SpmTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-feedback", "a312p.7909454.area.3");
                // The upload happens only when the remote config value is exactly the string
                // "true". The default is "false".
                if ("true".equals(ConfigManager.getInstance().getConfig("common", "get_milavan_log", "false"))) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("type", "milavan");
                    LogUploader.upload(getActivity(), hashMap, "milavan");
                }

            } else if (PERSONAL_CENTER_ITEM_KEY_COMPLAINS.equals(key)) {
                SpmTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-complains", "a312p.7909454.area.2");

            } else if (PERSONAL_CENTER_ITEM_KEY_SEND_SERVICE_RECORD.equals(key)) {
                SpmTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-sender_record", "a312p.7909454.area.1");
            } else if (PERSONAL_CENTER_ITEM_KEY_VAS_ORDER.equals(key)) {
                com.milavan.wireless.cubex.utils.SpmTracker.updateSpm("Page_CNPersonalCenter", "vas_record");
            } else if (PERSONAL_CENTER_ITEM_KEY_SETTINGS.equals(key)) {
                SpmTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-setting", "a312p.7909454.area.4");
            }
        }
    }

    private void setAboutView(View itemView) {
        // Fills the row hint with the installed version name through a format string. If the
        // package cannot be found, the hint is hidden instead.
        TextView hintTextView = (TextView) itemView.findViewById(ViewIds.tips_textview);
        FragmentActivity activity = getActivity();
        try {
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            hintTextView.setText(getString(StringIds.version_formatter, versionName));
            hintTextView.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            hintTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissDialog() {
        // Hides the progress mask shown by gotoLogin.
        showProgressMask(false);
    }

    @Override
    public void renderUIWithUserInfo(CNUserDTO cnUserDTO) {
        // A null DTO leaves the whole header unchanged.
        if (cnUserDTO != null) {

            // The login header layout is re-applied only when the DTO carries a nick or a phone
            // number.
            if (cnUserDTO.getNick() != null || cnUserDTO.getMobilePhone() != null) {
                renderUILogin();
            }
            // Stored before the coupon block below, so that block shows this DTO's count and not
            // the previous one.
            mUserInfo = cnUserDTO;
            mIntegralLay.setVisibility(View.VISIBLE);
            if (cnUserDTO.getNick() != null) {
                mNiceNameTextView.setText(cnUserDTO.getNick());
                mNiceNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mNiceNameTextView.setTextColor(getResources().getColor(ColorIds.black));
                mNiceNameTextView.setBackground(getResources().getDrawable(DrawableIds.transparent_shape));
                mNiceNameTextView.setPadding(0, 0, 0, 0);
            }

            // Integral link and label come from presenter config. An empty label falls back to the
            // built-in string resource.
            final String integalUrl = mPresenter.getPersonInfoConfig("integalUrl");
            final String integalText = mPresenter.getPersonInfoConfig("integalText");

            //积分
            mIntegralLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.from(getActivity())
                            .toUri(integalUrl);
                    SpmTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Botton-myscore", "a312p.7909454.personal.2");
                }
            });
            mIntegalTextView.setText(TextUtils.isEmpty(integalText) ? getResources().getText(StringIds.string_integral) : integalText);

            CNIntegalStat integalStat = cnUserDTO.getIntegalStat();
            // A null stat, an empty count and "0" all display "0". Any other text is shown
            // unchanged.
            if (integalStat == null) {
                mIntegalCountTV.setText("0");
            } else if (TextUtils.isEmpty(integalStat.getIntegalCnt()) || "0".equals(integalStat.getIntegalCnt())) {
                mIntegalCountTV.setText("0");
            } else {
                mIntegalCountTV.setText(String.valueOf(integalStat.getIntegalCnt()));
            }

            //登录信息
            String countDay = cnUserDTO.getLoginDays();
            // The tip is prefix + space + days + a two-character suffix, colored gray, black,
            // gray. With a 4-character prefix and days "12", the spans cover 0 to 5, 5 to 7 and 7
            // to 9.
            if (countDay != null) {
                String personal_center_login_tips_pre = getResources().getString(StringIds.personal_center_login_tips_pre);
                personal_center_login_tips_pre += " ";
                String cnUserDTOLoginDays = personal_center_login_tips_pre;
                cnUserDTOLoginDays += countDay;
                cnUserDTOLoginDays += " 天";
                SpannableStringBuilder style = new SpannableStringBuilder(cnUserDTOLoginDays);
                int one_pos = personal_center_login_tips_pre.length();
                int two_pos = one_pos + countDay.length();
                int three_pos = two_pos + " 天".length();
                style.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.gray_user_title)), 0, one_pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.black)), one_pos, two_pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.gray_user_title)), two_pos, three_pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mLoginStatusTipsTextView.setText(style);
            } else {
                mLoginStatusTipsTextView.setText(getResources().getString(StringIds.personal_center_logout_hello));
            }

            //打卡标签
            final TextView signTypeTextView = (TextView) mContentView.findViewById(ViewIds.sign_in_tips);
            // The sign-in URL is read here and used only by the click handler below.
            final String signUrl = mPresenter.getPersonInfoConfig("sign_url");

            // The sign tip keeps its existing text unless the stat supplies a non-empty one.
            if (integalStat != null && !TextUtils.isEmpty(integalStat.getIntegalText())) {
                signTypeTextView.setText(integalStat.getIntegalText());
            }
            if (integalStat != null) {
                // An already-signed user gets a flat gray label, and no click listener is set in
                // this branch. An unsigned user gets a highlighted button that opens the sign-in
                // URL.
                if (integalStat.getSign()) {
                    signTypeTextView.setVisibility(View.INVISIBLE);
                    mSignInOrNot.setText(getResources().getText(StringIds.string_sign_in));
                    mSignInOrNot.setTextColor(getResources().getColor(ColorIds.gray_user_title));
                    mSignInOrNot.setBackground(getResources().getDrawable(DrawableIds.transparent_shape));
                    mSignInOrNot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    signTypeTextView.setVisibility(View.VISIBLE);
                    mSignInOrNot.setText(getResources().getText(StringIds.string_sign_not));
                    mSignInOrNot.setTextColor(getResources().getColor(ColorIds.blue19));
                    mSignInOrNot.setBackground(getResources().getDrawable(DrawableIds.personal_sign_in_bg));
                    mSignInOrNot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    mSignInOrNot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Re-reads the captured stat when clicked and sends a signed user to
                            // the integral page instead of the sign-in page.
                            if (!integalStat.getSign()) {
                                SpmTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-sign", "a312p.7909454.personal.3");
                                Router.from(getActivity())
                                        .toUri(signUrl);
                            } else {
                                SpmTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-alreadysign", "a312p.7909454.personal.3");
                                Router.from(getActivity())
                                        .toUri(integalUrl);
                            }
                        }
                    });
                }
            }

            // Same coupon refresh as in initDate, repeated here because new user data has just
            // been stored.
            if (mCouponCountTV != null) {
                long couponCnt = 0;
                if (mUserInfo != null && mUserInfo.getCouponStat() != null) {
                    if (mCouponCountTV.getVisibility() == View.INVISIBLE) {
                        mCouponCountTV.setVisibility(View.VISIBLE);
                    }
                    couponCnt = mUserInfo.getCouponStat().equityCount;
                }
                mCouponCountTV.setText(String.valueOf(couponCnt));
                mCouponCountTV.setTextColor(getResources().getColor(ColorIds.blue19));
            }
            String headPicUrl = Login.getHeadPicLink();
            // The avatar is replaced only when the login session has a head-picture link.
            // Otherwise the current image stays.
            if (!TextUtils.isEmpty(headPicUrl)) {
                AnyImageViewParam imageViewParam = new AnyImageViewParam();
                imageViewParam.setImageURI(Uri.parse((headPicUrl)));
                imageViewParam.setBorder(getResources().getColor(ColorIds.gray_header), 0.5f);
                ImageLoader.getInstance().loadImage(mAvatarImageView, imageViewParam);
            }
            // Restarts the local integral animation if it exists and has stopped.
            if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        }
    }

    private void renderUILogin() {
        // Logged in, only the integral guide image is set here. Nick, counts and avatar wait for
        // renderUIWithUserInfo.
        if (RuntimeUtils.isLogin()) {
            setIntegralGuideImage();
        } else {
            renderLogout();
        }
    }

    /**
     * 根据外部配置设置积分图片
     */
    private void setIntegralGuideImage() {
        // An empty config value selects the bundled animation. Keeping it in mAnimationDrawable
        // lets onResume and renderUIWithUserInfo restart it.
        String imgPath = ConfigManager.getInstance().getConfig("personal", "integal_guide_image_url_420", "");
        if (!TextUtils.isEmpty(imgPath)) {
            ImageLoader.getInstance().loadImage(mIntegralGuideImageView, imgPath);
        } else {
            mAnimationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(DrawableIds.user_integral_ani);
            mIntegralGuideImageView.setBackground(mAnimationDrawable);
            mAnimationDrawable.start();
        }
    }


    private void gotoLogin() {
        if (!RuntimeUtils.isLogin()) {
            SpmTracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-personallogin", "a312p.7909454.top.1");
            // The mask stays up until dismissDialog, showToast or userRegisterInfo hides it.
            showProgressMask(true);
            // The login flag is reset before calling login.
            LoginStatus.resetLoginFlag();
            RuntimeUtils.login();
        }
    }

    @Override
    public void renderLogout() {
        // Restores the logged-out header: integral area hidden, coupon label cleared and made
        // INVISIBLE, nick view styled as a login button, and the avatar reset to the default
        // placeholder.
        mIntegralLay.setVisibility(View.GONE);
        if (mCouponCountTV != null) {
            mCouponCountTV.setText("");
            mCouponCountTV.setVisibility(View.INVISIBLE);
            mUserInfo = null;

        }
        mNiceNameTextView.setText(getResources().getString(StringIds.personal_center_logout_tips));
        mNiceNameTextView.setBackground(getResources().getDrawable(DrawableIds.personal_login_in_bg));
        mNiceNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mNiceNameTextView.setTextColor(getResources().getColor(ColorIds.white));
        // setPadding takes pixels, so this padding does not scale with screen density.
        mNiceNameTextView.setPadding(45, 13, 45, 13);
        mLoginStatusTipsTextView.setText(getResources().getString(StringIds.personal_center_logout_hello));

        AnyImageViewParam imageViewParam = new AnyImageViewParam();
        imageViewParam.setPlaceholderImage(DrawableIds.user_default_head_new);
        // A transparent border of width 0 replaces any border applied to the logged-in avatar.
        imageViewParam.setBorder(getResources().getColor(ColorIds.transparent), 0f);
        ImageLoader.getInstance().loadImage(mAvatarImageView, imageViewParam);
    }

    @Override
    public void userRegisterInfo() {
        // Hides the progress mask before routing to the fixed in-app URI.
        showProgressMask(false);
        Router.from(getActivity())
                .toUri("guoguo://go/rob_work");

    }

    @Override
    public void showToast(String toastContent) {
        // Hides the mask first, so a failed request that reports through a toast does not leave
        // the screen blocked.
        showProgressMask(false);
        ToastUtil.show(getActivity(), toastContent);
    }

    @Override
    public void upDateView() {
        // Re-applies only the row visibility and coupon count. It does not reload user info.
        initDate();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
