/*
 * Renders the personal center screen: a header with avatar, nickname, login-day text,
 * coupon/order/friend counts and VIP styling, a VIP entry slot, and a list of item rows built from
 * server groups. The fragment creates and attaches a PersonalCenterPresenter and asks it to load
 * data; the PersonalCenterView methods implemented here take loaded results and draw them. Each
 * resume, and each time the fragment is shown again, refreshUI reloads the login-only data when a
 * user is logged in, then reloads items and the VIP entry. Built rows are indexed by item key in
 * itemMap so later hint updates can reach them, and the per-key "new" tag state is kept in
 * SharedPreUtils.
 */
package com.milavan.wireless.homepage.view.fragment;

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
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.login.LoginListener;
import com.milavan.wireless.components.login.LoginManager;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
import com.milavan.wireless.homepage.presenter.PersonalCenterPresenter;
import com.milavan.wireless.homepage.rpc.entity.PersonalCenterItem;
import com.milavan.wireless.homepage.rpc.entity.PersonalCenterGroup;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.login4android.Login;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.Tracker;
import unnamed.PersonalCenterView;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

/**
 * 个人中心主页
 */
public class PersonalCenterFragment extends BaseFragment implements PersonalCenterView {
    /**
     * Rows with this key show the stored real-person verification status in their tip text instead
     * of the item's own tips.
     */
    public final static String PERSONAL_CENTER_ITEM_KEY_RP = "rp_verify";
    private final static String PERSONAL_CENTER_ITEM_KEY_COMPLAINS = "complains";
    private final static String PERSONAL_CENTER_ITEM_KEY_FEEDBACK = "feedback";
    private final static String PERSONAL_CENTER_ITEM_KEY_SEND_SERVICE_RECORD = "sender_record";
    private final static String PERSONAL_CENTER_ITEM_KEY_SETTINGS = "setting";
    /**
     * Tracker event names are formed from the item key, e.g. key "feedback" gives
     * "feedback_needlogin" on a login prompt and "feedback_successlogin" after login succeeds.
     */
    private final static String PERSONAL_CENTER_ITEM_STATISTICS_NEED_LOGIN_FORMATTER = "%s_needlogin";
    private final static String PERSONAL_CENTER_ITEM_STATISTICS_SUCCESS_LOGIN_FORMATTER = "%s_successlogin";
    /**
     * Local icon drawable name built from the key, e.g. key "setting" gives
     * "personal_center_item_setting_icon"; it is used when the item has no https icon URL.
     */
    private final static String PERSONAL_CENTER_ITEM_ICON_FORMATTER = "personal_center_item_%s_icon";
    private PersonalCenterPresenter mPresenter;
    private View mContentView;
    private TextView mPersonalNick;
    private TextView mPersonUseGuoguoDay;
    private AnyImageView mPersonalAvatar;
    private ViewGroup mPersonalSetting;
    private ViewGroup mPersonalCouponArea;
    private ViewGroup mPersonalOrderArea;
    private ViewGroup mPersonalFriendsArea;
    private ViewGroup mPersonalCenterItemsRootView;
    private TextView mPersonalCoupon;
    private TextView mPersonalOrder;
    private TextView mPersonalFriends;
    private ViewGroup mAvatarArea;
    private ViewGroup mHeaderBackground;
    private ImageView mBackgroundImageView;
    private ImageView mVipTag;
    /**
     * Maps item key to its row view; it is rebuilt on each buildPersonalCenterItemViews call, a
     * repeated key keeps only the last row, and a value can be null when the row could not be
     * inflated.
     */
    private Map<String, View> itemMap = new HashMap<>();
    private ViewGroup mVipEntryArea;

    public PersonalCenterFragment() {
        // Created in the constructor so the presenter already exists when onCreate attaches this
        // view to it.
        mPresenter = new PersonalCenterPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7909454");
        // The view is attached before the first load so results have a view to render into.
        mPresenter.attachView(this);
        mPresenter.loadPersonalData();
        needUnregisteOnPause = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(R.layout.personal_center_fragment, container, false);
        Tracker.ctrlClick("Page_CNPersonal", "mydisplay");
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Field lookup must come first, since initUI and the listeners use these fields.
        findViewByIds();
        initUI();
    }

    private void findViewByIds() {
        mPersonalSetting = (ViewGroup) mContentView.findViewById(R.id.personal_setting);
        mHeaderBackground = (ViewGroup) mContentView.findViewById(R.id.personal_header_background);
        mAvatarArea = (ViewGroup) mContentView.findViewById(R.id.avatar_area);
        mPersonalAvatar = (AnyImageView) mContentView.findViewById(R.id.personal_avatar);
        mPersonalNick = (TextView) mContentView.findViewById(R.id.personal_user_nick);
        mPersonUseGuoguoDay = (TextView) mContentView.findViewById(R.id.personal_user_use_guoguo_day);
        mPersonalCoupon = (TextView) mContentView.findViewById(R.id.personal_my_coupon);
        mPersonalOrder = (TextView) mContentView.findViewById(R.id.personal_my_order);
        mPersonalFriends = (TextView) mContentView.findViewById(R.id.personal_my_friends);
        mPersonalCouponArea = (ViewGroup) mContentView.findViewById(R.id.personal_coupon_area);
        mPersonalOrderArea = (ViewGroup) mContentView.findViewById(R.id.personal_order_area);
        mPersonalFriendsArea = (ViewGroup) mContentView.findViewById(R.id.personal_friend_area);
        mBackgroundImageView = (ImageView) mContentView.findViewById(R.id.personal_background_img);
        mVipTag = (ImageView) mContentView.findViewById(R.id.personal_vip_tag);
        mVipEntryArea = (ViewGroup) mContentView.findViewById(R.id.vip_entry);
        mPersonalCenterItemsRootView = (ViewGroup) mContentView.findViewById(R.id.personal_center_items_root_view);
    }

    private void initUI() {
        // Passing null user info is fine here because every userInfo access in renderHeader is
        // guarded by islogined first.
        renderHeader(false, null);
        initHeaderListener();
        renderIntegral(false);
        // Items are also requested in refreshUI on resume; the build clears old rows first, so
        // repeated loads do not stack rows.
        mPresenter.loadPersonalCenterItems();
    }

    private void initHeaderListener() {
        mAvatarArea.setOnClickListener(mListener);
        mPersonalSetting.setOnClickListener(mListener);
        mPersonalCouponArea.setOnClickListener(mListener);
        mPersonalFriendsArea.setOnClickListener(mListener);
        mPersonalOrderArea.setOnClickListener(mListener);
    }

    @Override
    public void setEntryViewHintText(String key, String text) {
        // Unknown keys, or keys whose row failed to inflate, are ignored; for the verification row
        // this replaces the status text set by setRPView.
        View view = itemMap.get(key);
        if (view != null) {
            TextView textHint = view.findViewById(R.id.tips_textview);
            textHint.setText(text);
            textHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }

    private void refreshUI() {
        // User info, center data and the three counters are only requested when logged in; when
        // logged out the header and zero counts from initUI stay in place.
        if (RuntimeUtils.isLogin()) {
            mPresenter.loadUserInfo();
            mPresenter.loadCenterData();
            mPresenter.loadRelationNumber();
            mPresenter.loadCouponNumber();
            mPresenter.loadOrderNumber();
        }
        mPresenter.loadPersonalCenterItems();
        mPresenter.loadVipEntry();
    }

    @Override
    public void changeRelationNumber(int number) {
        mPersonalFriends.setText(String.valueOf(number));
    }

    @Override
    public void changeCouponNumber(int number) {
        mPersonalCoupon.setText(String.valueOf(number));
    }

    @Override
    public void changeOrderNumber(int number) {
        mPersonalOrder.setText(String.valueOf(number));
    }

    @Override
    public void buildPersonalCenterItemViews(List<PersonalCenterGroup> groups) {
        // Both the key map and the container are emptied so a rebuild replaces the previous rows
        // instead of appending to them.
        itemMap.clear();
        mPersonalCenterItemsRootView.removeAllViews();
        int groupIndex = 0;
        for (PersonalCenterGroup group : groups) {
            // A group divider goes before every group except the first, so three groups get two
            // group dividers.
            if (groupIndex > 0) {   //分组的分割线
                addDividerForGroup();
            }
            for (PersonalCenterItem item : group.items) {
                // Rejected items get no row, no map entry and no divider.
                if (isValidItem(item)) {  //对某些页面的排除
                    View itemView = buildPersonalCenterItemView(item);
                    // buildPersonalCenterItemView has already added the row to the container, so
                    // the item divider added next lands directly under it.
                    itemMap.put(item.key, itemView);
                    // A divider follows each visible row, including the last row of a group, which
                    // puts it just above the next group divider.
                    if (itemView != null && itemView.getVisibility() == View.VISIBLE) {
                        addDividerForItem(item);  //ITEM分割线
                    }
                }
            }
            groupIndex++;
        }
    }

    private void addDividerForItem(PersonalCenterItem item) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View divider = inflater.inflate(R.layout.personal_center_item_divider, null);
        // The margin is changed on the inner divider view's RelativeLayout params; the left inset
        // depends on whether the row shows an icon, so the line starts under the text.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) divider.findViewById(R.id.personal_center_item_divider_view).getLayoutParams();
        int left;
        if (item.isShowIcon) {
            left = (int) getResources().getDimension(R.dimen.personal_center_divide_line_with_icon_margin_left);
        } else {
            left = (int) getResources().getDimension(R.dimen.personal_center_divide_line_without_icon_margin_left);
        }
        // Only the left margin is set; top, right and bottom are reset to zero.
        lp.setMargins(left, 0, 0, 0);
        mPersonalCenterItemsRootView.addView(divider);
    }

    private void addDividerForGroup() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View divider = inflater.inflate(R.layout.personal_center_item_group_divider, null);
        mPersonalCenterItemsRootView.addView(divider);
    }

    private View buildPersonalCenterItemView(final PersonalCenterItem item) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater the row is skipped; the caller still stores the null in itemMap but
        // adds no divider.
        if (inflater == null) {
            return null;
        }
        // Inflated without a parent and added to the container at the end of this method, so rows
        // appear in the order of the items.
        final View itemView = inflater.inflate(R.layout.personal_center_item_layout, null);
        setPersonalCenterItemIcon(item, itemView);
        TextView textView = itemView.findViewById(R.id.title_textview);
        textView.setText(item.title);
        final View newTagView = itemView.findViewById(R.id.new_tag_imageview);
        // The "new" tag shows while the stored version for this key is below the item's
        // newTagVersion.
        newTagView.setVisibility(isNewFeature(item) ? View.VISIBLE : View.GONE);
        TextView tvRightRedText = (TextView) itemView.findViewById(R.id.count_textview);
        if (!TextUtils.isEmpty(item.rightRedText)) {
            tvRightRedText.setVisibility(View.VISIBLE);
            tvRightRedText.setText(item.rightRedText);
        } else {
            tvRightRedText.setVisibility(View.GONE);
        }
        // The verification row ignores item.tips and always shows the stored status text.
        if (PERSONAL_CENTER_ITEM_KEY_RP.equals(item.key)) {
            setRPView(itemView);
        } else {
            TextView textHintView = (TextView) itemView.findViewById(R.id.tips_textview);
            if (!TextUtils.isEmpty(item.tips)) {
                textHintView.setVisibility(View.VISIBLE);
                textHintView.setText(item.tips);
            } else {
                textHintView.setVisibility(View.GONE);
            }
        }

        final ImageView rightPictureView = itemView.findViewById(R.id.right_picture);
        if (!TextUtils.isEmpty(item.rightPicture)){
            rightPictureView.setVisibility(View.VISIBLE);
            // The picture view is shown at once and filled when loading ends; both callbacks post
            // to the UI thread before touching the view.
            ImageLoader.getInstance().loadImage(item.rightPicture, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rightPictureView.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed load hides the slot so no empty picture space remains.
                            rightPictureView.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }else{
            rightPictureView.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.ctrlClick(item.key);  //点击统计
                // The "new" tag is cleared on any click, even when the click then ends in a login
                // prompt instead of navigation.
                updateNewFeatureTag(item, newTagView);   //更新“new”标签状态
                //如果这个ITEM需要登陆后，才能打开界面。
                if (item.needLogin && !RuntimeUtils.isLogin()) {
                    Tracker.ctrlClick(String.format(PERSONAL_CENTER_ITEM_STATISTICS_NEED_LOGIN_FORMATTER, item.key));
                    final LoginListener loginListener = new LoginListener() {
                        @Override
                        public void onLoginOK(LoginManager manager) {
                            Tracker.ctrlClick(String.format(PERSONAL_CENTER_ITEM_STATISTICS_SUCCESS_LOGIN_FORMATTER, item.key));
                            navToItemView(item);
                        }
                    };
                    LoginManager.getInstance().addLoginListener(loginListener);
                    RuntimeUtils.login();
                    // Return keeps the item from opening before the user has logged in.
                    return;
                }
                navToItemView(item);

            }
        });
        mPersonalCenterItemsRootView.addView(itemView);
        return itemView;
    }

    private void setRPView(View itemView) {
        String nateStateTips = getString(R.string.person_center_rp_verify_fasle);
        // Only a stored status equal to the CNAUDIT_PASS status shows the verified text; any other
        // stored value shows the not-verified text.
        if (SharedPreUtils.getInstance().getIntStorage("user_rp_status") == RPVerifyStatus.CNAUDIT_PASS.getStatus()) {
            nateStateTips = getString(R.string.person_center_rp_verify_true);
        }
        TextView textHintView = (TextView) itemView.findViewById(R.id.tips_textview);
        textHintView.setText(nateStateTips);
        textHintView.setVisibility(View.VISIBLE);
    }

    private boolean isValidItem(PersonalCenterItem item) {
        // The key is used as map key, preference key and icon name, so a row without one cannot be
        // tracked.
        if (TextUtils.isEmpty(item.key)) {     //key值为空，表示错误的配置
            return false;
        }
        return true;
    }

    private void setPersonalCenterItemIcon(PersonalCenterItem item, View itemView) {
        ImageView iconImageView = (ImageView) itemView.findViewById(R.id.icon_imageview);
        if (item.isShowIcon) {
            iconImageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.iconUrl) && item.iconUrl.startsWith("https://")) {  //设置的图标URL合法
                AnyImageViewParam imageViewParam = new AnyImageViewParam();
                imageViewParam.setImageURI(Uri.parse(item.iconUrl));
                ImageLoader.getInstance().displayImage(iconImageView, imageViewParam);
            } else {  //图标URL不合法
                setPersonalCenterItemIconFromLocal(item, iconImageView);
            }
        } else {  //不显示ICON
            iconImageView.setVisibility(View.GONE);
        }
    }

    private void setPersonalCenterItemIconFromLocal(PersonalCenterItem item, ImageView iconImageView) {
        String iconResName = String.format(PERSONAL_CENTER_ITEM_ICON_FORMATTER, item.key);  //根据key值从本地加载对应的图标
        // Builds an android.resource URI from package, resource type and name, e.g. key "setting"
        // gives ".../drawable/personal_center_item_setting_icon" under the app's package.
        iconImageView.setImageURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/drawable/" + iconResName));
    }

    private boolean isNewFeature(PersonalCenterItem item) {
        // E.g. stored value 2 and newTagVersion 3 gives true; after a click stores 3, it gives
        // false until the server raises newTagVersion.
        return SharedPreUtils.getInstance().getIntStorage(item.key) < item.newTagVersion;
    }

    private void updateNewFeatureTag(PersonalCenterItem item, View newTagView) {
        if (isNewFeature(item)) {
            // Saving the item's version makes isNewFeature false for this key from now on, so the
            // tag stays hidden after a rebuild.
            SharedPreUtils.getInstance().saveStorage(item.key, item.newTagVersion);  //更新本地存储
            newTagView.setVisibility(View.GONE);  //点击后，隐藏ITEM右侧的NEW图标
        }
    }

    private void navToItemView(PersonalCenterItem item) {
        String url = item.url;
        String key = item.key;
        // Navigation happens for every key; the extra SPM tracking below is only sent for the four
        // listed keys.
        Router.from(getActivity()).toUri(url);
        if (PERSONAL_CENTER_ITEM_KEY_FEEDBACK.equals(key)) {
            Tracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-feedback", "a312p.7909454.area.3");
        } else if (PERSONAL_CENTER_ITEM_KEY_COMPLAINS.equals(key)) {
            Tracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-complains", "a312p.7909454.area.2");
        } else if (PERSONAL_CENTER_ITEM_KEY_SEND_SERVICE_RECORD.equals(key)) {
            Tracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-sender_record", "a312p.7909454.area.1");
        } else if (PERSONAL_CENTER_ITEM_KEY_SETTINGS.equals(key)) {
            Tracker.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-setting", "a312p.7909454.area.4");
        }
    }

    @Override
    public void renderUIWithUserInfo(CNUserDTO userInfo) {
        // Nothing is rendered when the info is null or has neither nick nor phone; a phone-only
        // user still gets the logged-in header, with the login prompt as nickname.
        if (userInfo == null || (userInfo.getNick() == null && userInfo.getMobilePhone() == null)) {
            return;
        }
        renderHeader(true, userInfo);
    }

    @Override
    public void renderHeader(boolean islogined, CNUserDTO userInfo) {
        AnyImageViewParam param = new AnyImageViewParam();
        param.setRoundAsCircle(true);
        param.borderWidth.isActive = true;
        // A 32dp border width converted to pixels for the circular avatar.
        param.borderWidth.value = DensityUtil.dip2px(getActivity(), 32.0F);

        param.setPlaceholderImage(R.drawable.personal_default_avatar);
        String avatarLink = Login.getHeadPicLink();
        // The logged-in avatar comes from the Login head picture link; logged out, or with an
        // empty link, only the placeholder shows.
        if (islogined && !TextUtils.isEmpty(avatarLink)) {
            param.setImageURI(Uri.parse(avatarLink));
        }
        ImageLoader.getInstance().displayImage(mPersonalAvatar, param);
        //如果未登陆、设置默认提示文案。
        String noLoginTipsString = getResources().getString(
                R.string.click_here_to_login);
        String nicknameText = noLoginTipsString;
        // A logged-in user without a nickname keeps the "click here to login" text.
        if (islogined && userInfo.getNick() != null) {
            nicknameText = userInfo.getNick();
        }
        mPersonalNick.setText(nicknameText);
        //设置默认的使用天数文案
        String dayTips = getResources().getString(R.string.use_guoguo_have_nice_day);
        // E.g. loginDays 120 shows the prefix string, a space, "120" and " 天".
        if (islogined && userInfo.getLoginDays() != null) {
            dayTips = getResources().getString(R.string.personal_center_login_tips_pre) + " "
                    + userInfo.getLoginDays() + " 天";
        }
        mPersonUseGuoguoDay.setText(dayTips);
    }

    @Override
    public void renderIntegral(boolean islogined) {
        // The logged-in case does nothing here; counts then arrive through the change*Number
        // methods.
        if (!islogined) {
            renderIntegralUnlogin();
        }
    }

    @Override
    public void addVipView(CNDxView cnDxView) {
        if (mVipEntryArea != null) {
            // The slot is cleared first so each new VIP view replaces the previous one instead of
            // adding to it.
            mVipEntryArea.removeAllViews();
            cnDxView.setBackgroundResource(R.drawable.personal_jam_background);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The VIP view keeps its own size and is centered horizontally in the entry area.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mVipEntryArea.addView(cnDxView, layoutParams);
        }
    }

    private void renderIntegralUnlogin() {
        // Logged-out state shows zero for all three counters.
        changeCouponNumber(0);
        changeRelationNumber(0);
        changeOrderNumber(0);
    }

    /**
     * One listener serves all header areas and picks the action by view id; ids not listed here do
     * nothing.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.avatar_area) {
                mPresenter.onAvatarClick();
            } else if (id == R.id.personal_setting) {
                mPresenter.openSetting(getActivity());
            } else if (id == R.id.personal_coupon_area) {
                mPresenter.openCoupon(getActivity());
            } else if (id == R.id.personal_order_area) {
                mPresenter.openOrder(getActivity());
            } else if (id == R.id.personal_friend_area) {
                mPresenter.openFriends(getActivity());
            }
        }
    };

    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide do not pass through onResume, so data is refreshed here each time the
        // fragment becomes visible again.
        if (!hidden){
            refreshUI();
        }
    }

    @Override
    public void updatePersonalHeaderBackground(boolean isVip) {
        // VIP users get the VIP tag and a VIP background image; others get the tag hidden and the
        // default background.
        mVipTag.setVisibility(isVip ? View.VISIBLE : View.GONE);
        mBackgroundImageView.setImageResource(isVip ? R.drawable.personal_vip_head_background : R.drawable.people_head_background_mark);
        // Left-to-right gradients with ARGB colors: a blue one for non-VIP and a dark one for VIP
        // headers.
        GradientDrawable nonVipBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xff0089FF, 0xff30C5FF});
        GradientDrawable vipBackground =new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xff39332E, 0xff2D292A});
        mHeaderBackground.setBackgroundDrawable(isVip ? vipBackground : nonVipBackground);
    }
}
