/*
 * Drives a customised one-key phone login screen. It takes the pre-fetched phone number from its
 * arguments and shows it. init binds the layout's controls to these actions: toggling privacy
 * consent, falling back to SMS login, opening account login, closing, and starting one-key login.
 * One-key login runs only with consent given. It fills the inherited loginParam, requests a
 * number-auth token and passes it to the inherited presenter, switching to recommended login if
 * the token request fails. A local broadcast receiver is registered in init and removed in
 * onDestroy; it finishes the host activity when a login success broadcast arrives.
 */
package com.milavan.wireless.login.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.log.ApiReferer;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.OneKeyLoginFragment;
import com.ali.user.mobile.model.NumAuthTokenCallback;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.utils.ResourceUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Properties;

import unnamed.LoginClickLogger;
import unnamed.StatisticsTracker;

public class GuoGuoOneKeyLoginFragment extends OneKeyLoginFragment{

    private TextView mOnekeyButton ;
    private TextView mOtherPhoneTextView;

    private BroadcastReceiver mLoginReceiver;
    private ImageView mCloseImageView;
    private LinearLayout mCloseBtn;
    private TextView mOneKeyLoginPhoneTextView;
    private TextView mAccountTextView;
    private ViewGroup mChooseBoxLayout;
    private CheckBox mLoginPrivacyAgreeCheckBox;

    private String mPhoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. A missing "number" yields an empty string, which
        // triggers a toast and a redirect to SMS login, but fragment creation still continues.
        mPhoneNumber = getArguments().getString("number", "");
        if (TextUtils.isEmpty(mPhoneNumber)) {
            MilavanLog.e("GuoGuoOneKeyLoginFragment", "authsdk get phone number is null!");
            ToastUtil.show(getActivity(), "获取手机号码失败，请手动登录");
            RuntimeUtils.snsToSmsLogin(getActivity());
        }
    }

    @Override
    public int getLayoutContent() {
        return R.layout.guoguo_custom_onkey_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The null state is replaced with an empty Bundle, so the parent always receives a
        // non-null one.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //the parent may return no view
        if (view == null) {
            // With a placeholder view, init is skipped, so no listeners are attached and no
            // receiver is registered.
            return new View(getActivity());
        }

        init(view);
        // mPhoneNumber was set in onCreate, which runs before onCreateView.
        mOneKeyLoginPhoneTextView.setText(mPhoneNumber);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserTrackAdapter.updatePageName(getActivity(), "Page_Login_onekey");
    }

    /**
     * The privacy row and checkbox are used without null checks, so the layout must contain them.
     * The other controls are wired only if found.
     */
    public void init(View view) {
        mOnekeyButton = view.findViewById(R.id.guoguo_aliuser_onekey_login_btn);
        mOtherPhoneTextView = (TextView) view.findViewById(R.id.guoguo_ali_user_other_phone_login_btn);
        mCloseImageView = view.findViewById(R.id.ali_user_guide_close);
        mCloseBtn = view.findViewById(R.id.ali_user_guide_close_layout);
        mOneKeyLoginPhoneTextView = view.findViewById(R.id.one_key_login_phone);
        mAccountTextView = view.findViewById(R.id.guoguo_ali_user_account_login_btn);
        mChooseBoxLayout = view.findViewById(R.id.login_privacy_choose_layout);
        mLoginPrivacyAgreeCheckBox = view.findViewById(R.id.login_privacy_choose);

        mChooseBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row flips the checkbox, not just the box itself.
                mLoginPrivacyAgreeCheckBox.setChecked(!mLoginPrivacyAgreeCheckBox.isChecked());
            }
        });

        if (mOtherPhoneTextView != null) {
            mOtherPhoneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RuntimeUtils.snsToSmsLogin(getActivity());
                    LoginClickLogger.logClick();
                }
            });
        }

        if (mOnekeyButton != null) {
            mOnekeyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without consent, the click stops here: no token is requested and nothing is
                    // logged.
                    if (!mLoginPrivacyAgreeCheckBox.isChecked()) {
                        ToastUtil.show(getActivity(), getResources().getString(R.string.one_key_login_not_check_protocol_tips));
                        return;
                    }
                    // isSendSms, loginParam and mLoginPresenter belong to the parent fragment.
                    // These source and trace values are set before the token request, so the later
                    // presenter login carries them.
                    isSendSms = false;
                    UserTrackAdapter.sendControlUT(getPageName(), "login");
                    loginParam.traceId = ApiReferer.generateTraceId("oneKeyLogin", "GuoGuoOneKeyLoginFragment");
                    loginParam.loginSourceType = "oneKeyLogin";
                    loginParam.loginSourcePage = getPageName();
                    //轨迹打点
                    Properties propertyItem = new Properties();
                    propertyItem.setProperty("sdkTraceId", "" + loginParam.traceId);
                    UserTrackAdapter.sendUT(getPageName(), "loginAction", propertyItem);
                    // If the number-auth service is unavailable, no token is requested, but the
                    // click statistics below are still sent.
                    if (ServiceFactory.getService(NumberAuthService.class) != null) {
                        UserTrackAdapter.sendUT("MOBILE_AUTH_GET_TOKEN");
                        ServiceFactory.getService(NumberAuthService.class).getLoginToken("", new NumAuthTokenCallback() {
                            @Override
                            public void onGetAuthTokenSuccess(String token) {
                                UserTrackAdapter.sendUT(getPageName(), "get_login_token_success");
                                // The callback can arrive after the screen has gone. This guard
                                // stops the login from starting against a dead activity.
                                if (isActivityAvaiable()) {
                                    // The presenter's login reads tokenType and token from
                                    // loginParam, so both must be set before login() is called.
                                    loginParam.tokenType = "NUMBER";
                                    loginParam.token = token;
                                    mLoginPresenter.login();
                                }
                            }

                            @Override
                            public void onGetAuthTokenFail(int errCode, String msg) {
                                UserTrackAdapter.sendUT(getPageName(), "get_login_token_fail");
                                UserTrackAdapter.sendUT(getPageName(), "Page_onekey_login_to_otherlogin");
                                HashMap<String, String> ext = new HashMap<>();
                                // The error code is stored as text, e.g. errCode -1 becomes "-1".
                                ext.put("code", "" + errCode);
                                ext.put("msg", msg);
                                StatisticsTracker.ctrlClick("Page_CNHome", "get_login_token_fail", ext);
                                if (isActivityAvaiable()) {
                                    toast(getString(R.string.aliuser_onekey_login_fail_tip), Toast.LENGTH_SHORT);
                                    switchToRecommendLogin();
                                }
                            }
                        });
                    }
                    // Logged on every consented click, whether or not a token request was made.
                    LoginClickLogger.logClick();
                    StatisticsTracker.ctrlClickOn("Page_CNHome", "nologin_phonenumberclick");
                }
            });
        }

        if (mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserTrackAdapter.sendControlUT("Page_Login_onekey", "Button-GuideClose");
                    // onCloseClick broadcasts a cancel and then finishes the host activity.
                    onCloseClick(v);
                }
            });
        }

        if (mAccountTextView != null) {
            mAccountTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("launchPassGuideFragment", true);
                    // Opens the login page with launchPassGuideFragment set, the same request
                    // goTaobaoLoginFragment makes, but from getActivity().
                    ServiceFactory.getService(NavigatorService.class).openLoginPage(getActivity(), "", bundle);
                }
            });
        }

        //业务侧自定义UI
        if (!TextUtils.isEmpty(DataProviderFactory.getDataProvider().getGuideBackground())) {
            // The provider gives a drawable resource name. If resolving or applying it throws, the
            // stack trace is printed and the layout's background is kept.
            try {
                view.setBackgroundDrawable(ResourceUtil.findDrawableById(DataProviderFactory.getDataProvider().getGuideBackground()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(DataProviderFactory.getDataProvider().getGuideCloseResource())) {
            try {
                // Same handling as the background: any failure leaves the layout's close icon
                // unchanged.
                mCloseImageView.setBackgroundDrawable(ResourceUtil.findDrawableById(DataProviderFactory.getDataProvider().getGuideCloseResource()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The other-phone button is forced visible only when the provider asks for the password
        // guide. Otherwise it keeps the layout's visibility.
        if (DataProviderFactory.getDataProvider().isNeedPwdGuide()) {
            if (mOtherPhoneTextView != null) {
                mOtherPhoneTextView.setVisibility(View.VISIBLE);
            }
        }

        // init may run again for a new view. Removing the old receiver first keeps exactly one
        // registered.
        if (mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).unregisterReceiver(mLoginReceiver);
        }
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent filter already limits delivery to this action, so this check only
                // repeats it.
                if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                    if (mAttachedActivity != null) {
                        mAttachedActivity.finish();
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).registerReceiver(mLoginReceiver,
                new IntentFilter("com.ali.user.sdk.login.SUCCESS"));
    }


    /**
     * 对接的应用里面的淘宝登陆入口页面
     */
    public void goTaobaoLoginFragment() {
        // Does nothing when the navigator service is unavailable.
        if (ServiceFactory.getService(NavigatorService.class) != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("launchPassGuideFragment", true);
            ServiceFactory.getService(NavigatorService.class).openLoginPage(mAttachedActivity, "", bundle);
        }
    }

    /**
     * 切换到淘宝登陆方式
     */
    public void onAccountLoginClick(View view) {
        goTaobaoLoginFragment();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in init, so no login broadcast reaches a destroyed
        // fragment.
        if(mLoginReceiver != null) {
            LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).unregisterReceiver(mLoginReceiver);
        }
    }

    /**
     * 关闭
     */
    public void onCloseClick(View view) {
        // The cancel broadcast goes out before the activity finishes, so listeners hear of the
        // cancellation even as the screen closes.
        BroadCastHelper
                .sendLocalBroadCast(new Intent("com.ali.user.sdk.login.CANCEL"));
        mAttachedActivity.finish();
    }
}
