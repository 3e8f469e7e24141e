/*
 * Shows a full-screen translucent dialog that offers Taobao SSO, Alipay SSO and phone login. The
 * constructor first sets up the window (status bar, full-screen size) and then inflates the layout
 * and wires the clicks. Each login button calls performLogin, which records the chosen type,
 * starts the matching login flow and then closes the dialog. Tapping the mask or the close icon
 * only closes it. The show and dismiss overrides act only when the context is an Activity, so this
 * dialog must be built with an Activity for it to appear at all.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.view.manager.HomepageLoginBuryManager;
import com.milavan.wireless.login.util.LoginTimeCollect;
import com.milavan.wireless.login.util.OneKeyLoginHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.ImmersiveUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;

public class HomePageLoginFailDialog extends Dialog {

    /**
     * Used for inflating, for the SSO checks and as the Activity passed to the Taobao and Alipay
     * launchers, which cast it directly.
     */
    private Context mContext;

    private View taobaoLoginButton;

    private View alipayLoginButton;

    private View phoneLoginButton;

    private View closeIcon;

    private View mContentView;

    private View maskView;

    public HomePageLoginFailDialog(@NonNull Context context) {
        // Window setup runs before initView, so the translucent style, status bar flags and
        // full-screen size are in place before setContentView is called.
        super(context, R.style.translucent_dialog);
        mContext = context;
        setupImmersiveStatusBar();
        setLayout();
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so the root's own layout params are ignored; setLayout
        // already made the window MATCH_PARENT.
        View root = inflater.inflate(R.layout.homepage_login_fail_dialog_layout, null);

        maskView = root.findViewById(R.id.login_fail_dialog_maskview);
        closeIcon = root.findViewById(R.id.login_fail_dialog_close_icon);
        mContentView = root.findViewById(R.id.login_fail_dialog_content);
        phoneLoginButton = root.findViewById(R.id.phone_login_button);
        taobaoLoginButton = root.findViewById(R.id.tb_login_button);
        alipayLoginButton = root.findViewById(R.id.alipay_login_button);


        setContentView(root);

        // The mask fills the window around the content, so a tap outside the card closes the
        // dialog without starting any login.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // There is no else branch here, so without the Taobao app the button keeps whatever
        // visibility the layout gives it.
        if(isTaobaoInstalled()) {
            taobaoLoginButton.setVisibility(View.VISIBLE);
            taobaoLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performLogin(HomePageLoginView.LOGIN_TYPE.TAOBAO_SSO);
                }
            });
        }

        // Unlike the Taobao button, this one is hidden explicitly when Alipay SSO can't be used.
        if(isAlipaySsoAvailable()) {
            alipayLoginButton.setVisibility(View.VISIBLE);
            alipayLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performLogin(HomePageLoginView.LOGIN_TYPE.ALIPAY_SSO);
                }
            });
        } else {
            alipayLoginButton.setVisibility(View.GONE);
        }

        phoneLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performLogin(HomePageLoginView.LOGIN_TYPE.PHONE_LOGIN);
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Swallows clicks so they don't reach the mask behind the content
        mContentView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            }
        });
    }

    private boolean isTaobaoInstalled() {
        return SsoLogin.isTaobaoAppInstalled(mContext);
    }

    private boolean isAlipaySsoAvailable() {

        // True only when the data provider asks for the Alipay SSO guide, the SDK reports Alipay
        // SSO support and a non-empty DES key is configured; any one missing hides the button.
        return !(!DataProviderFactory.getDataProvider().isNeedAlipaySsoGuide()
                || !SsoLogin.isSupportAliaySso()
                || TextUtils.isEmpty(DataProviderFactory.getDataProvider()
                .getAlipaySsoDesKey()));
    }

    private void performLogin(HomePageLoginView.LOGIN_TYPE loginType) {
        // Tracking runs before the null check, so even a null type is reported to the bury
        // manager.
        HomepageLoginBuryManager.getInstance().trackLoginType(loginType);

        // A null type returns early and skips the dismiss at the end, so the dialog stays open.
        if(null == loginType){
            return;
        }

        switch (loginType) {
            case PHONE_LOGIN:
                // Without a registered NavigatorService, phone login does nothing, but the dialog
                // is still dismissed.
                if (ServiceFactory.getService(NavigatorService.class) != null) {
                    RuntimeUtils.snsToSmsLogin(mContext);
                    LoginTimeCollect.markLoginStart();
                    MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_account_click");
                }
                break;
            case TAOBAO_SSO:
                try {
                    // When the user is already logged in, this branch records nothing and only
                    // falls through to dismiss.
                    if (!RuntimeUtils.isLogin()) {
                        MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_taobao_click");
                        // SSO v2 hands off to the Taobao app with remote params. Otherwise the
                        // built-in login runs, with a progress mask when the host is a
                        // BaseFragmentActivity.
                        if (SsoLogin.isSupportTBSsoV2(mContext)) {
                            LoginTimeCollect.markLoginStart();
                            SsoLogin.launchTao((Activity) mContext, RuntimeUtils.getSsoRemoteParam());
                        } else {
                            if (!RuntimeUtils.isLogin()) {
                                if (mContext instanceof BaseFragmentActivity) {
                                    ((BaseFragmentActivity) mContext).showProgressMask(true, true);
                                }
                                RuntimeUtils.login();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a ClassCastException from a non-Activity context,
                    // is logged and falls back to the built-in login if the user is still logged
                    // out.
                    MilavanLog.w("HomePageLoginView", e.getMessage());
                    if (!RuntimeUtils.isLogin()) RuntimeUtils.login();
                }
                break;
            case ACCOUNT_LOGIN:
                if(!RuntimeUtils.isLogin()){
                    // The login flag is reset before the route is chosen: one-key login when the
                    // helper allows it, otherwise SMS login.
                    LoginStatus.resetLoginFlag();
                    if(OneKeyLoginHelper.shouldShowOneKeyLogin()) {
                        Bundle options = new Bundle();
                        options.putString("pageLoginType", "pageOnekeyLogin");
                        Login.login(true, options);
                    } else {
                        RuntimeUtils.snsToSmsLogin(mContext);
                    }
                }
                // Recorded whether or not a login was started, unlike the Taobao click, which is
                // counted only when logged out.
                MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_account_click");
                break;
            case ALIPAY_SSO:
                try {
                    // If the launch throws, the start mark and click statistic below are skipped.
                    // Instead a network-error broadcast goes out and a toast is shown.
                    SsoLogin.launchAlipay((Activity) mContext);
                    LoginTimeCollect.markLoginStart();
                    MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_alipay_click");
                } catch (Exception e) {
                    e.printStackTrace();
                    BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.NETWORK_ERROR"));
                    ToastUtil.show(mContext, R.string.aliuser_network_error);
                }
                break;
            case ONE_KEY_LOGIN:
                if (!RuntimeUtils.isLogin()) {
                    if (mContext instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) mContext).showProgressMask(true, true);
                    }
                    RuntimeUtils.login();
                }
                MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_account_click");
                break;
        }
        // Every non-null type reaches this, including failed launches, so the dialog closes even
        // when login did not start.
        dismiss();
    }

    @Override
    public void show() {
        // Shows nothing for a non-Activity context or for an activity that is finishing, so
        // callers cannot assume the dialog is visible after show().
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Every close path (mask, close icon, each login) comes through here.
        if (mContext != null && mContext instanceof Activity && isShowing()) {
            // The isShowing check makes repeat calls do nothing. This matters because the mask,
            // the close icon and every login path all call dismiss.
            super.dismiss();
        }
    }

    private void setLayout() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full width and height let the mask cover the whole screen; windowAnimations set to 0
            // turns off the window's enter and exit animation.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.windowAnimations = 0;
            dialogWindow.setAttributes(lp);
        }
    }

    private void setupImmersiveStatusBar(){
        // Uses the same possibly-null window that setLayout checks. The translucent status bar
        // lets the dialog draw behind it, with light-mode status bar styling.
        ImmersiveUtil.setTranslucentStatus(this.getWindow(), true);
        ImmersiveUtil.setStatusBarLightMode(this.getWindow());
    }
}
