/*
 * Renders a personal-center screen: a header with avatar, nickname, login-day text, coupon and
 * contact counts, a VIP entry and background, plus a server-driven list of grouped entry rows. The
 * fragment is the passive view of PersonalCenterPresenter. It attaches itself in onCreate and asks
 * for data when its view is created, again on every resume, and whenever it becomes unhidden. The
 * presenter calls back through the IPersonalCenterView methods to fill the views. Row views are
 * rebuilt from scratch on each build call and indexed by item key, and row or header clicks go to
 * the presenter, click tracking and routing, with a login detour for rows that need it.
 */
package com.milavan.wireless.mvp.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import unnamed.ImageLoader;
import com.milavan.wireless.components.login.LoginCallback;
import com.milavan.wireless.components.login.LoginManager;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import unnamed.PersonalCenterGroup;
import com.milavan.wireless.homepage.rpc.entity.PersonalCenterItem;
import com.milavan.wireless.mvp.model.entity.PersonalHeaderBean;
import com.milavan.wireless.mvp.presenter.PersonalCenterPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPersonalCenterView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.login4android.Login;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ClickTracker;

/**
 * 个人中心fragment
 */
public class PersonalCenterFragment extends BaseFragment implements IPersonalCenterView {

    private View mContentView;
    /**
     * Maps each row's item key to its inflated row view, so setEntryViewHintText can find a row
     * later. It is cleared on every rebuild, and a null value is stored when a row could not be
     * inflated.
     */
    private Map<String, View> itemMap = new HashMap<String, View>();

    private ViewGroup mPersonalSetting;
    private ViewGroup mHeaderBackground;
    private ViewGroup mAvatarArea;
    //头像View
    private AnyImageView mPersonalAvatar;
    //头像边框图片
    private ImageView mHeaderBorderImg;
    //vip 皇冠图片
    private ImageView mHeaderCrownImg;
    //个人中心昵称TextView
    private TextView mPersonalNick;
    //使用裹裹天数
    private TextView mPersonUseGuoguoDay;
    //优惠券数量
    private TextView mPersonalCoupon;
    //人脉数量
    private TextView mPersonalFriends;
    private ViewGroup mPersonalCouponArea;
    private ViewGroup mPersonalOrderArea;
    private ViewGroup mPersonalFriendsArea;
    private ImageView mBackgroundImageView;
    private ImageView mVipTag;
    private TextView mBubbleTv;

    private ViewGroup mVipEntryArea;
    /**
     * Container that receives, in order, group dividers, row views and per-row dividers built by
     * buildPersonalCenterItemViews.
     */
    private ViewGroup mPersonalCenterItemsRootView;

    /**
     * Builds a local drawable name from an item key, e.g. key "setting" gives
     * "personal_center_item_setting_icon".
     */
    private static final String PERSONAL_CENTER_ITEM_ICON_FORMATTER = "personal_center_item_%s_icon";

    /**
     * Rows with this key show verification status from local storage instead of the item's own
     * tips text.
     */
    public static final String PERSONAL_CENTER_ITEM_KEY_RP = "rp_verify";
    private static final String PERSONAL_CENTER_ITEM_KEY_FEEDBACK = "feedback";
    private static final String PERSONAL_CENTER_ITEM_KEY_COMPLAINS = "complains";
    private static final String PERSONAL_CENTER_ITEM_KEY_SEND_SERVICE_RECORD = "sender_record";
    private static final String PERSONAL_CENTER_ITEM_KEY_SETTINGS = "setting";

    /**
     * Tracking event names derived from an item key, e.g. key "feedback" gives
     * "feedback_successlogin" and "feedback_needlogin".
     */
    private static final String PERSONAL_CENTER_ITEM_STATISTICS_SUCCESS_LOGIN_FORMATTER = "%s_successlogin";
    private static final String PERSONAL_CENTER_ITEM_STATISTICS_NEED_LOGIN_FORMATTER = "%s_needlogin";


    private PersonalCenterPresenter mPresenter;

    /**
     * The presenter exists from construction, but it is only given this view in onCreate, before
     * it is initialised there.
     */
    public PersonalCenterFragment() {
        mPresenter = new PersonalCenterPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7909454");
        // Attaching before init lets any callback triggered during init reach this view.
        mPresenter.attachView(this);
        mPresenter.init();
        needUnregisteOnPause = false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
        savedInstanceState) {
        mContentView = inflater.inflate(R.layout.personal_center_fragment, container, false);
        // Records a display event each time the layout is inflated, not each time the fragment is
        // shown.
        ClickTracker.ctrlShow("Page_CNPersonal", "mydisplay");
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View lookups must run before initUI, which attaches listeners to and writes into these
        // fields.
        findViewByIds();
        initUI();
    }

    private void findViewByIds() {
        mPersonalSetting = mContentView.findViewById(R.id.personal_setting);
        mHeaderBackground = mContentView.findViewById(R.id.personal_header_background);
        mAvatarArea = mContentView.findViewById(R.id.avatar_area);
        mPersonalAvatar = mContentView.findViewById(R.id.personal_avatar);
        mHeaderBorderImg = mContentView.findViewById(R.id.personal_avatar_border);
        mHeaderCrownImg = mContentView.findViewById(R.id.personal_avatar_crown);
        mPersonalNick = mContentView.findViewById(R.id.personal_user_nick);
        mPersonUseGuoguoDay = mContentView.findViewById(R.id.personal_user_use_guoguo_day);
        mPersonalCoupon = mContentView.findViewById(R.id.personal_my_coupon);
        mPersonalFriends = mContentView.findViewById(R.id.personal_my_friends);
        mPersonalCouponArea = mContentView.findViewById(R.id.personal_coupon_area);
        mPersonalOrderArea = mContentView.findViewById(R.id.personal_order_area);
        mPersonalFriendsArea = mContentView.findViewById(R.id.personal_friend_area);
        mBackgroundImageView = mContentView.findViewById(R.id.personal_background_img);
        mVipTag = mContentView.findViewById(R.id.personal_vip_tag);
        mBubbleTv = mContentView.findViewById(R.id.bubble_text);
        mVipEntryArea = mContentView.findViewById(R.id.vip_entry);
        mPersonalCenterItemsRootView = mContentView.findViewById(R.id.personal_center_items_root_view);
    }

    /**
     * Puts the header into its logged-out default state and zero counts, then requests the row
     * list. Real user data arrives afterwards through refreshUI and presenter callbacks.
     */
    private void initUI() {
        //渲染默认头像
        renderHeader(false, null);
        //添加监听器
        initHeaderListener();
        //渲染裹裹快递天数信息, 优惠券, 人脉
        renderIntegral(false);
        //构造裹裹个人中心下固定的items
        mPresenter.loadPersonalCenterItems();
    }

    private void initHeaderListener() {
        mAvatarArea.setOnClickListener(mListener);
        mPersonalSetting.setOnClickListener(mListener);
        mPersonalCouponArea.setOnClickListener(mListener);
        mPersonalFriendsArea.setOnClickListener(mListener);
        mPersonalOrderArea.setOnClickListener(mListener);
    }

    /**
     * Only affects rows present in the latest build. An unknown key, or a key whose view was null,
     * is silently ignored, and any later rebuild discards the text again.
     */
    @Override
    public void setEntryViewHintText(String itemKey, String tips) {
        View v = itemMap.get(itemKey);
        if (v != null) {
            TextView tv = (TextView) v.findViewById(R.id.tips_textview);
            tv.setText(tips);
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login or from a row's target screen reloads user
        // data and rows.
        refreshUI();
    }

    /*
     * 登录界面是跳回个人中心界面, 回调接口更新用户信息
     */
    private void refreshUI() {
        // User info, VIP state, counts and row hints are only requested while logged in. Rows and
        // bubbles are requested in either state.
        if (RuntimeUtils.isLogin()) {
            //sp服务器拉取当前用户更新信息
            mPresenter.getUserInfo();
            //从服务器拉取vip信息
            mPresenter.queryVipStatus();
            //从服务器端拉取人脉与优惠券，显示
            mPresenter.queryRelationAndCouponNumber();
            //从服务器端拉取需要显示小点的items
            mPresenter.queryItemHints();
        }
        //更新个人主界面需要的items, 若用户没有登录, 仅显示默认的items
        mPresenter.loadPersonalCenterItems();
        //拉取bubble更新状态
        mPresenter.queryBubbles();
    }

    @Override
    public void changeRelationNumber(int number) {
        mPersonalFriends.setText(String.valueOf(number));
    }

    @Override
    public void changeCouponNumber(int number) {
        mPersonalCoupon.setText(String.valueOf(number));
    }

    /**
     * Rebuilds the whole row list, so repeated loads from initUI and refreshUI never duplicate
     * rows. For two groups [A,B] and [C] the container ends up as A, divider, B, divider, group
     * divider, C, divider. Rows with an empty key are skipped entirely, and only rows that end up
     * visible get a divider after them.
     */
    @Override
    public void buildPersonalCenterItemViews(List<PersonalCenterGroup> pcgroups) {
        // Old views and keys are dropped first because buildPersonalCenterItemView appends each
        // new row to the container itself.
        itemMap.clear();
        mPersonalCenterItemsRootView.removeAllViews();
        int index = 0;
        for (PersonalCenterGroup pcgroup : pcgroups) {
            if (index > 0) {
                addDividerForGroup();
            }
            for (PersonalCenterItem pcitem : pcgroup.items) {
                if (!isValidItem(pcitem)) {
                    continue;
                }
                View view = buildPersonalCenterItemView(pcitem);
                itemMap.put(pcitem.key, view);
                if (view != null) {
                    if (view.getVisibility() == View.VISIBLE) {
                        addDividerForItem(pcitem);
                    }
                }
            }
            index++;
        }
    }

    /**
     * Appends a thin divider after a row. Its left margin depends on whether the row shows an
     * icon, so the line can start at a different offset for icon rows and plain rows.
     */
    private void addDividerForItem(PersonalCenterItem pcitem) {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.personal_center_item_divider, null);
        // The margins are set on the inner divider view's existing RelativeLayout params, so the
        // layout must give that view a RelativeLayout parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.findViewById(R.id
            .personal_center_item_divider_view).getLayoutParams();
        int left;
        if (pcitem.isShowIcon) {
            left = (int)getResources().getDimension(R.dimen.personal_center_divide_line_with_icon_margin_left);
        } else {
            left = (int)getResources().getDimension(R.dimen.personal_center_divide_line_without_icon_margin_left);
        }
        params.setMargins(left, 0, 0, 0);
        mPersonalCenterItemsRootView.addView(view);
    }

    /**
     * Separates consecutive groups. The caller adds it before every group except the first.
     */
    private void addDividerForGroup() {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.personal_center_item_group_divider, null);
        mPersonalCenterItemsRootView.addView(view);
    }

    /**
     * Inflates one row, fills icon, title, new-feature tag, red count text, tips and optional
     * right image, and wires its click handling. The row is added to the container here, not by
     * the caller. It returns null, adding nothing, when no inflater service is available.
     */
    private View buildPersonalCenterItemView(final PersonalCenterItem pcitem) {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater == null) {
            return null;
        }
        View view = mInflater.inflate(R.layout.personal_center_item_layout, null);
        setPersonalCenterItemIcon(pcitem, view);
        TextView title = (TextView) view.findViewById(R.id.title_textview);
        title.setText(pcitem.title);
        final View newTagView = view.findViewById(R.id.new_tag_imageview);
        // The new-feature tag shows while the locally stored version for this key is below the
        // item's newTagVersion.
        newTagView.setVisibility(isNewFeature(pcitem) ? View.VISIBLE : View.GONE);
        TextView count = (TextView) view.findViewById(R.id.count_textview);
        if (!TextUtils.isEmpty(pcitem.rightRedText)) {
            count.setVisibility(View.VISIBLE);
            count.setText(pcitem.rightRedText);
        } else {
            count.setVisibility(View.GONE);
        }
        // For the verification row, the item's tips field is ignored and the text comes from
        // setRPView.
        if (PERSONAL_CENTER_ITEM_KEY_RP.equals(pcitem.key)) {
            setRPView(view);
        } else {
            TextView tips = (TextView) view.findViewById(R.id.tips_textview);
            if (!TextUtils.isEmpty(pcitem.tips)) {
                tips.setVisibility(View.VISIBLE);
                tips.setText(pcitem.tips);
            } else {
                tips.setVisibility(View.GONE);
            }
        }
        final ImageView rightPicture = (ImageView) view.findViewById(R.id.right_picture);
        if (!TextUtils.isEmpty(pcitem.rightPicture)) {
            rightPicture.setVisibility(View.VISIBLE);
            // The image loads asynchronously, and its callbacks may arrive off the main thread, so
            // both outcomes are posted back to the UI thread. A failed load hides the slot rather
            // than leaving it empty.
            ImageLoader.getInstance().loadImage(pcitem.rightPicture, new ILoadCallback() {

                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public void run() {
                            rightPicture.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable error) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public void run() {
                            rightPicture.setVisibility(View.GONE);
                        }
                    });
                }
            });

        } else {
            rightPicture.setVisibility(View.GONE);
        }

        // On click the presenter and tracking are notified and the new tag is cleared first. Then
        // a row that needs login while logged out sends the user to login, navigating only from
        // the success callback. Every other row navigates at once.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onItemClicked(pcitem.key);
                ClickTracker.ctrlClick(pcitem.key);

                updateNewFeatureTag(pcitem, newTagView);
                if (pcitem.needLogin && !RuntimeUtils.isLogin()) {
                    ClickTracker.ctrlClick(String.format(PERSONAL_CENTER_ITEM_STATISTICS_NEED_LOGIN_FORMATTER, pcitem.key));
                    // The callback is registered before login starts, so a login that completes
                    // immediately still triggers navigation.
                    LoginManager.getInstance().addCallback(new LoginCallback() {
                        @Override
                        public void onLoginOK(LoginManager loginManager) {
                            ClickTracker.ctrlClick(String.format(PERSONAL_CENTER_ITEM_STATISTICS_SUCCESS_LOGIN_FORMATTER, pcitem.key));
                            navToItemView(pcitem);
                        }
                    });
                    RuntimeUtils.login();
                } else {
                    navToItemView(pcitem);
                }
            }
        });

        mPersonalCenterItemsRootView.addView(view);
        return view;
    }

    /**
     * Shows the passed text when the stored status equals the audit-pass status, and the other
     * string for any other stored value. The tips line is always made visible.
     */
    private void setRPView(View view) {
        String content = getString(R.string.person_center_rp_verify_fasle);
        int status = SharedPreUtils.getInstance().getIntStorage("user_rp_status");
        if (status == RPVerifyStatus.CNAUDIT_PASS.getStatus()) {
            content = getString(R.string.person_center_rp_verify_true);
        }
        TextView tipsView = (TextView) view.findViewById(R.id.tips_textview);
        tipsView.setText(content);
        tipsView.setVisibility(View.VISIBLE);
    }

    private boolean isValidItem(PersonalCenterItem pcitem) {
        if (TextUtils.isEmpty(pcitem.key)) {
            return false;
        }
        return true;
    }

    private void setPersonalCenterItemIcon(PersonalCenterItem pcitem, View container) {
        ImageView iconView = (ImageView) container.findViewById(R.id.icon_imageview);
        if (pcitem.isShowIcon) {
            iconView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pcitem.iconUrl) && pcitem.iconUrl.startsWith("https://")) {
                AnyImageViewParam param = new AnyImageViewParam();
                param.setImageURI(Uri.parse(pcitem.iconUrl));
                ImageLoader.getInstance().displayImage(iconView, param);
            } else {
                setPersonalCenterItemIconFromLocal(pcitem, iconView);
            }
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    private void setPersonalCenterItemIconFromLocal(PersonalCenterItem pcitem, ImageView imageView) {
        String iconName = String.format(PERSONAL_CENTER_ITEM_ICON_FORMATTER, pcitem.key);
        imageView.setImageURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/drawable/" + iconName));
    }

    /**
     * Compares the version stored under the item key with the item's newTagVersion. With stored 2
     * and item 3 the row counts as new; once 3 is stored it does not.
     */
    private boolean isNewFeature(PersonalCenterItem pcitem) {
        int newTagVersion = SharedPreUtils.getInstance().getIntStorage(pcitem.key);
        if (newTagVersion >= pcitem.newTagVersion) {
            return false;
        }
        return true;
    }

    /**
     * Storing the item's version marks the feature as seen, so the tag stays hidden on later
     * rebuilds until the server sends a higher newTagVersion.
     */
    private void updateNewFeatureTag(PersonalCenterItem pcitem, View view) {
        if (isNewFeature(pcitem)) {
            SharedPreUtils.getInstance().saveStorage(pcitem.key, pcitem.newTagVersion);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Routes to the item's URL, passing its title as the "title" extra. Only the four fixed keys
     * also update the tracking spm values afterwards.
     */
    private void navToItemView(PersonalCenterItem pcitem) {
        String url = pcitem.url;
        String key = pcitem.key;
        String title = pcitem.title;
        Bundle extras = new Bundle();
        extras.putString("title", title);
        Router.from(getActivity()).withExtras(extras).toUri(url);
        if (PERSONAL_CENTER_ITEM_KEY_FEEDBACK.equals(key)) {
            ClickTracker.updateSpmUrlNoPage("Page_CNPersonalCenter","Button-feedback","a312p.7909454.area.3");
        } else if (PERSONAL_CENTER_ITEM_KEY_COMPLAINS.equals(key)) {
            ClickTracker.updateSpmUrlNoPage("Page_CNPersonalCenter","Button-complains","a312p.7909454.area.2");
        } else if (PERSONAL_CENTER_ITEM_KEY_SEND_SERVICE_RECORD.equals(key)) {
            ClickTracker.updateSpmUrlNoPage("Page_CNPersonalCenter","Button-sender_record","a312p.7909454.area.1");
        } else if (PERSONAL_CENTER_ITEM_KEY_SETTINGS.equals(key)) {
            ClickTracker.updateSpmUrlNoPage("Page_CNPersonalCenter","Button-setting","a312p.7909454.area.4");
        }
    }

    /**
     * The header switches to logged-in rendering only when at least one of nickname or phone is
     * present. Otherwise the current header is left as it is.
     */
    @Override
    public void renderUIWithUserInfo(CNUserDTO infoDTO) {
        if (infoDTO == null) {
            return;
        }
        if (infoDTO.getNick() != null || infoDTO.getMobilePhone() != null) {
            renderHeader(true, infoDTO);
        }
    }

    /**
     * When logged in, each part falls back to its default on its own. A missing avatar link keeps
     * the placeholder, a null nick keeps the login prompt, and null login days keep the generic
     * greeting.
     */
    @Override
    public void renderHeader(boolean isLogined, CNUserDTO cnUserDTO) {
        AnyImageViewParam param = new AnyImageViewParam();
        param.setRoundAsCircle(true);
        param.borderWidth.isActive = true;
        // The border width is given in dp and converted to pixels for the current screen density.
        param.borderWidth.value = DensityUtil.dip2px(getActivity(), 32);
        param.setPlaceholderImage(R.drawable.personal_default_avatar);
        String loginAvatarUrl = Login.getHeadPicLink();
        if (isLogined && !TextUtils.isEmpty(loginAvatarUrl)) {
            param.setImageURI(Uri.parse(loginAvatarUrl));
        }
        ImageLoader.getInstance().displayImage(mPersonalAvatar, param);

        String nick = getResources().getString(R.string.click_here_to_login);
        if (isLogined && cnUserDTO.getNick() != null) {
            nick = cnUserDTO.getNick();
        }
        mPersonalNick.setText(nick);

        String loginTips = getResources().getString(R.string.use_guoguo_have_nice_day);
        if (isLogined && cnUserDTO.getLoginDays() != null) {
            String loginTipsPre = getResources().getString(R.string.personal_center_login_tips_pre, getResources()
                .getString(R.string.cn_app_name));
            // With login days 120 the text becomes the prefix string, a space, "120", a space and
            // a fixed suffix.
            loginTips = loginTipsPre + " " + cnUserDTO.getLoginDays() + " \u5929";
        }
        mPersonUseGuoguoDay.setText(loginTips);
    }

    /**
     * Only the logged-out case does anything here, resetting both counts to zero. Logged-in counts
     * arrive through changeCouponNumber and changeRelationNumber.
     */
    @Override
    public void renderIntegral(boolean isLogin) {
        if (!isLogin) {
            renderIntegralUnlogin();
        }
    }

    /**
     * Shared by the avatar, settings, coupon, order and contacts areas and dispatched by view id.
     * The three count areas also hide the bubble when it currently points at them.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.avatar_area) {
                mPresenter.tryLogin();
            } else if (id == R.id.personal_setting) {
                mPresenter.navToSetting(getActivity());
            } else if (id == R.id.personal_coupon_area) {
                mPresenter.navToCoupon(getActivity());
                // The bubble's tag holds the button text it was created for, so only a bubble for
                // this area is hidden.
                closeBubblePopupWindow(getResources().getString(R.string.personal_my_coupon));
            } else if (id == R.id.personal_order_area) {
                mPresenter.navToOrder(getActivity());
                closeBubblePopupWindow(getResources().getString(R.string.personal_my_order));
            } else if (id == R.id.personal_friend_area) {
                mPresenter.navToFriends(getActivity());
                closeBubblePopupWindow(getResources().getString(R.string.personal_my_friends));
            }
        }
    };

    @Override
    public void addVipView(CNDxView cnDxView) {
        // Replaces any VIP view added earlier, then centers the new one horizontally inside the
        // entry area.
        if (mVipEntryArea != null) {
            mVipEntryArea.removeAllViews();
            cnDxView.setBackgroundResource(R.drawable.personal_jam_background);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            mVipEntryArea.addView(cnDxView, lp);
        }
    }

    /**
     * Shows 0 for both coupons and contacts while logged out.
     */
    private void renderIntegralUnlogin() {
        changeCouponNumber(0);
        changeRelationNumber(0);
    }

    @Override
    public void changePhoneNumber(String number) {
    }

    @Override
    public void changeAddressNumber(String number) {
    }

    @Override
    public void newRenderUIWithUserInfo(PersonalHeaderBean userInfo) {
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void changeOrderNumber(int number) {
    }

    @Override
    public void renderInfoStatus(String status) {
    }

    @Override
    public void isVip(String userId, boolean isVip) {
    }

    /**
     * Fragments switched with hide/show do not get onResume, so becoming visible again triggers
     * the same refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            refreshUI();
        }
    }

    @Override
    public void updatePersonalHeaderBackground(boolean isVip) {
        // Skipped when the fragment is detached, because getResources needs an attached host.
        if(isAdded()) {
            mVipTag.setVisibility(isVip ? View.VISIBLE : View.GONE);
            // Passing 0 clears the mark image for VIP users.
            mBackgroundImageView.setImageResource(isVip ? 0 : R.drawable.people_head_background_mark);
            // Non-VIP users get a left-to-right gradient between two fixed opaque colors, and VIP
            // users get a drawable instead.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF0089FF, 0xFF30C5FF});
            mHeaderBackground.setBackgroundDrawable(isVip ? getResources().getDrawable(R.drawable.person_page_vip_header_bg) : gd);
            mPresenter.loadVipView(299L, isVip);
            // The crown and the avatar border are mutually exclusive: the crown is shown only for
            // VIP and the border only for non-VIP.
            mHeaderCrownImg.setVisibility(isVip ? View.VISIBLE : View.GONE);
            mHeaderBorderImg.setVisibility(isVip ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A single shared bubble view is used, so only the first non-null entry whose buttonText
     * matches one of the three area labels is shown, and the loop stops there. A null list hides
     * the bubble, while an empty or non-matching list leaves it as it was.
     */
    @Override
    public void showBubblePopupWindow(List<BaseAdsBean> list, boolean isVip) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (list != null) {
            for (BaseAdsBean e : list) {
                if (e == null) {
                    continue;
                }
                if (getResources().getString(R.string.personal_my_friends).equals(e.buttonText)) {
                    createBubble(mPersonalFriendsArea, e, isVip);
                    break;
                } else if (getResources().getString(R.string.personal_my_order).equals(e.buttonText)) {
                    createBubble(mPersonalOrderArea, e, isVip);
                    break;
                } else if (getResources().getString(R.string.personal_my_coupon).equals(e.buttonText)) {
                    createBubble(mPersonalCouponArea, e, isVip);
                    break;
                }
            }
        } else {
            if (mBubbleTv != null) {
                mBubbleTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hides the bubble only when its tag equals the given label.
     */
    private void closeBubblePopupWindow(String text) {
        if (mBubbleTv != null && text.equals(mBubbleTv.getTag())) {
            mBubbleTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves the single bubble over the given area and restyles it for VIP or non-VIP. The tag
     * records the button text so closeBubblePopupWindow can match it later.
     */
    private void createBubble(View parentView, BaseAdsBean e, boolean isVip) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mBubbleTv != null) {
            mBubbleTv.setVisibility(View.VISIBLE);
            int w = parentView.getWidth();
            // Places the bubble three quarters across the area, e.g. an area 400 px wide at x 100
            // puts the bubble at x 400. The width is 0 before layout, which puts the bubble at the
            // area's left edge.
            int x = 3 * w / 4;
            mBubbleTv.setX(parentView.getX() + x);
            mBubbleTv.setText(e.content);
            mBubbleTv.setTag(e.buttonText);
            mBubbleTv.setBackgroundResource(isVip ? R.drawable.bubble_popup_bg_vip : R.drawable.bubble_popup_bg_white);
            mBubbleTv.setTextColor(isVip ? getResources().getColor(R.color.black) : getResources().getColor(R.color.blue_high_color));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate and lets the presenter release its resources.
        mPresenter.destroy();
    }
}
