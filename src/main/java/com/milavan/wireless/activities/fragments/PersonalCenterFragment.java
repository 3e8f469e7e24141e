/*
 * Shows the user's personal center. When logged in it shows the avatar, nick and phone; otherwise
 * it shows a not-logged-in prompt. Below these are entries for station favorites, sender records,
 * pending evaluations, feedback, sharing, update check and a message switch. initUI wires these
 * once and renders the login layout. onResume calls initData, which sends the user-info and
 * time-express queries only while logged in. Results come back through the onEvent handlers, which
 * fill in the profile text and avatar or the pending-evaluation badge. renderUILogin caches the
 * login views in fields that renderLogout and layoutLogButton later rely on.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.custom.view.CustomEntryButton;
import com.milavan.wireless.mtop.business.datamodel.CNUserDTO;
import com.milavan.wireless.uikit.view.CircleImageView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;
import com.kyleduo.switchbutton.SwitchButton;
import com.taobao.login4android.Login;

import roboguice.inject.InjectView;

import unnamed.StationFavClickListener;
import unnamed.SenderServiceRecordClickListener;
import unnamed.WaitForEvalClickListener;
import unnamed.FeedbackClickListener;
import unnamed.ShareClickListener;
import unnamed.CheckUpdateClickListener;
import unnamed.ReceiveMsgClickListener;
import unnamed.LogoutClickListener;
import unnamed.NotLoginClickListener;
import unnamed.LoginClickListener;
import unnamed.QueryUserInfoAPI;
import unnamed.ImageLoadFeature;
import unnamed.DismissProgressEvent;
import unnamed.RefreshRequestEvent;
import unnamed.UnEvaluateCountEvent;
import unnamed.ShareBusiness;
import unnamed.TimeExpressServiceApi;
import unnamed.AppUpdater;
import unnamed.LoginManager;
import com.milavan.wireless.utils.SharedPreUtils;

public class PersonalCenterFragment extends BaseRoboFragment {
    /**
     * Page size sent with the time-express query; currentPage starts at 1 and is not changed
     * anywhere in this class.
     */
    private static final int PAGE_SIZE = 10;
    private View mContentView;
    private View userInfoLayout;
    private View notloginTextView;
    @InjectView(R.id.person_pic_image_view)
    private CircleImageView imageView;
    private ImageLoadFeature imageLoadFeature = new ImageLoadFeature();
    @InjectView(R.id.personal_center_activity_titleBarView)
    private TitleBarView mTitleBarView;

    public
    @InjectView(R.id.receive_message_switch_btn)
    SwitchButton mReceiveMsgSwitch;
    @InjectView(R.id.receive_message_switch_btn_container)
    private View mReceiveMsgSwitchContainer;

    public @Inject
    SharedPreUtils mSharedPreUtils;
    /**
     * True until the first onResume has run, and carried across recreation through the saved
     * instance state.
     */
    private boolean mFirstShowFlag = true;
    private ViewGroup mUserInfoVG;
    private View login;
    private View logout;

    public @Inject
    AppUpdater mAppUpdater;
    @Inject
    TimeExpressServiceApi logisticTimeExpressServiceAPI;
    @Inject
    private QueryUserInfoAPI queryUserInfoAPI;
    @Inject
    private ShareBusiness mShareBusiness;

    private int currentPage = 1;
    private CustomEntryButton entryWaitForEval;
    private CustomEntryButton entrySenderServiceRecord;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.personal_center_activity, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the flag so a recreated fragment is not treated as first shown again; when the
        // key is absent it defaults to true.
        if (savedInstanceState != null)
            mFirstShowFlag = savedInstanceState.getBoolean("firstshowflag", true);

        initTitleBar();

        initUI();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onViewCreated.
        outState.putBoolean("firstshowflag", mFirstShowFlag);
    }

    private void initTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.setTitle(R.string.personal_center_home_title);
            mTitleBarView.setRightVisible(true);
            mTitleBarView.setBackVisible(true);
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause() so the base class's pause handling already sees the new
        // value.
        needUnregisteOnPause = false;

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume initData runs only when logged in. Later resumes always call it,
        // though initData itself still skips both queries while logged out.
        if (!mFirstShowFlag || LoginManager.isLogin()) {
            initData();
        }
        mFirstShowFlag = false;
    }

    private void initUI() {
        imageView.setImageFeature(imageLoadFeature);
        imageLoadFeature.setDefaultImage(R.drawable.user_default_head);
        View mStationFav = mContentView.findViewById(R.id.personal_center_station_fav);
        entrySenderServiceRecord = (CustomEntryButton) mContentView.findViewById(R.id.personal_center_sender_service_records);
        entryWaitForEval = (CustomEntryButton) mContentView.findViewById(R.id.personal_center_wait_for_eval);
        // Called before the listeners are set, so the userInfoLayout, login and logout fields
        // already exist for renderLogout.
        renderUILogin();
        mStationFav.setOnClickListener(new StationFavClickListener(this));
        entrySenderServiceRecord.setOnClickListener(new SenderServiceRecordClickListener(this));
        entryWaitForEval.setOnClickListener(new WaitForEvalClickListener(this));
        // 意见反馈
        mContentView.findViewById(R.id.personal_center_feedback).setOnClickListener(new FeedbackClickListener(this));
        mContentView.findViewById(R.id.personal_center_share).setOnClickListener(new ShareClickListener(this));
        // 检查更新
        mContentView.findViewById(R.id.personal_center_check_update).setOnClickListener(new CheckUpdateClickListener(this));
        TextView versionTv = (TextView) mContentView.findViewById(R.id.appversion_hint_tv);
        // The new-version state comes from stored preferences, not from a check made here.
        if (mSharedPreUtils.hasNewVersion()) {
            // 有新版本
            ImageView newVersionImg = (ImageView) mContentView.findViewById(R.id.personal_center_new_version_img);
            newVersionImg.setVisibility(View.VISIBLE);
            versionTv.setText(R.string.personal_center_version_upgrade);
        } else {
            versionTv.setText(R.string.personal_center_latest_version);
        }

        if (mReceiveMsgSwitch != null && mReceiveMsgSwitchContainer != null) {
            // Only the exact stored value "off" unchecks the switch; null or any other value
            // leaves it checked.
            if ("off".equals(mSharedPreUtils.getReceiveMessageSwitch())) {
                mReceiveMsgSwitch.setChecked(false);
            } else {
                mReceiveMsgSwitch.setChecked(true);
            }

            // The listener goes on the container, not the switch, and is set only when both views
            // were found.
            mReceiveMsgSwitchContainer.setOnClickListener(new ReceiveMsgClickListener(this));
        }
    }

    private void initData() {
        if (LoginManager.isLogin()) {
            // Nothing is returned here; the screen changes only when the onEvent handlers receive
            // results.
            queryUserInfoAPI.queryUserInfo();
            logisticTimeExpressServiceAPI.queryTimeExpressList(currentPage, PAGE_SIZE);
        }
    }

    /**
     * Dismisses the inherited progress dialog before reloading, so a refresh always closes it,
     * even when logged out and initData does nothing.
     */
    public void onEvent(RefreshRequestEvent refreshRequestEvent) {
        mProgressDialog.dismissDialog();
        initData();
    }

    public void onEvent(DismissProgressEvent dismissProgressEvent) {
        mProgressDialog.dismissDialog();
    }

    /**
     * Handler matched by parameter type: a delivered user record refreshes the profile area.
     */
    public void onEvent(CNUserDTO userDTO) {
        renderUIWithUserInfo(userDTO);
    }

    /**
     * The badge is set only when the event is non-null and successful, with data and a non-null
     * count; otherwise the previous count stays. Example: a count of 3 shows 3, while a null count
     * leaves the old badge unchanged.
     */
    public void onEvent(UnEvaluateCountEvent unEvaluateCountEvent) {
        if (unEvaluateCountEvent != null) {
            if (unEvaluateCountEvent.isSuccess()) {
                if (unEvaluateCountEvent.data != null) {
                    Integer weipingjia = unEvaluateCountEvent.data.unEvaluatePackageTotalNum;
                    if (weipingjia != null) {
                        entryWaitForEval.setUnreadCount(weipingjia);
                    }

                }
            }
        }
    }

    private void renderUIWithUserInfo(CNUserDTO userDTO) {

        // A record with a nick or a phone re-applies the login layout, which still checks
        // LoginManager by itself.
        if (userDTO != null && (userDTO.nick != null || userDTO.mobilePhone != null)) {
            renderUILogin();
        }
        TextView nickView = (TextView) mContentView.findViewById(R.id.personal_center_nick_text_view);
        // A null nick or phone leaves whatever text that view already had.
        if (userDTO.nick != null) {
            nickView.setText(userDTO.nick);
        }
        TextView mobileView = (TextView) mContentView.findViewById(R.id.personal_center_mobile_text_view);
        if (userDTO.mobilePhone != null) {
            mobileView.setText(userDTO.mobilePhone);
        }
        // The avatar link comes from the login library, not from userDTO; an empty or null link
        // keeps the current image.
        String headPicLink = Login.getHeadPicLink();
        if (!TextUtils.isEmpty(headPicLink)) {
            imageLoadFeature.loadImage(headPicLink);
        }
    }


    /**
     * Looks the views up again on every call and stores them in fields that renderLogout and
     * layoutLogButton read.
     */
    private void renderUILogin() {
        userInfoLayout = mContentView.findViewById(R.id.personal_center_user_info_layout);
        notloginTextView = mContentView.findViewById(R.id.personal_center_notlogin_text_view);
        mUserInfoVG = (ViewGroup) mContentView.findViewById(R.id.personal_center_loginAndLogout_layout);
        login = mContentView.findViewById(R.id.personal_center_login);
        logout = mContentView.findViewById(R.id.personal_center_logout);
        if (LoginManager.isLogin()) {
            userInfoLayout.setVisibility(View.VISIBLE);
            notloginTextView.setVisibility(View.GONE);

            layoutLogButton(true);

            login.setVisibility(View.GONE);
            logout.setVisibility(View.VISIBLE);

            logout.setOnClickListener(new LogoutClickListener(this));
        } else {
            renderLogout();
        }
    }

    /**
     * Public entry to the logged-out state. It needs renderUILogin to have run first, so that
     * userInfoLayout, notloginTextView, login, logout and mUserInfoVG are set. It also resets the
     * avatar to the default head and the pending-evaluation badge to 0.
     */
    public final void renderLogout() {
        userInfoLayout.setVisibility(View.GONE);
        notloginTextView.setVisibility(View.VISIBLE);

        imageView.setImageDrawable(getResources().getDrawable(R.drawable.user_default_head));

        notloginTextView.setOnClickListener(new NotLoginClickListener(this));

        layoutLogButton(false);

        logout.setVisibility(View.GONE);
        login.setVisibility(View.VISIBLE);
        login.setOnClickListener(new LoginClickListener(this));

        // 清除其他状态
        entryWaitForEval.setUnreadCount(0);
    }

    /**
     * Replaces the group's layout params entirely with wrap-content width and match-parent height,
     * so any rules from the layout XML are dropped. The new rules take effect only inside a
     * RelativeLayout parent. When logged in, the group sits at the parent's right edge; when
     * logged out, it sits right of the avatar.
     */
    private void layoutLogButton(boolean isLogin) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (isLogin) {
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            param.addRule(RelativeLayout.RIGHT_OF, R.id.person_pic_image_view);
        }
        mUserInfoVG.setLayoutParams(param);
    }
}
