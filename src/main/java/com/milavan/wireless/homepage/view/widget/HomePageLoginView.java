/*
 * Builds the home page login panel: up to four login buttons, a privacy checkbox whose text
 * carries two policy links, and a tip that marks the last used login method. At construction it
 * inflates the layout and checks which login types are usable (Taobao app installed, Alipay SSO
 * configured). It then orders those types, putting the last manual choice first when it is still
 * usable, and binds each of the four slots to a button view or hides it. A click records the type,
 * checks the shared privacy-agreed flag (asking through a dialog when it is unset) and starts the
 * matching login flow. When the window regains focus after an SSO attempt that left the user
 * logged out, a one-time failure dialog is shown.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.callback.DataCallback;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGTextDialogContentView;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.HomepageLoginButtonEntity;
import com.milavan.wireless.homepage.view.manager.HomepageLoginBuryManager;
import com.milavan.wireless.login.util.CommonLoginHelper;
import com.milavan.wireless.login.util.LoginTimeCollect;
import com.milavan.wireless.login.util.OneKeyLoginHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;

import java.util.ArrayList;
import java.util.List;

public class HomePageLoginView extends LinearLayout {
    /**
     * When this static hook is set, a method forwards its call to it with a signature string and
     * its arguments, returns the hook's result, and skips its own body; the same check opens most
     * methods and listeners in this class.
     */
    public static transient volatile IpChange $ipChange;

    // Link texts that are turned into clickable spans inside the privacy text
    private static final String SERVICE_POLICY_LINK_TEXT = "\u300a\u83dc\u9e1f\u7f51\u7ad9\u670d\u52a1\u534f\u8bae\u300b";
    private static final String PRIVACY_PROTECT_LINK_TEXT = "\u300a\u83dc\u9e1f\u9690\u79c1\u4fdd\u62a4\u6307\u5f15\u300b";

    /**
     * Used both as a plain Context and, in the login flows, cast to Activity or
     * BaseFragmentActivity; those casts only hold when the view is inflated inside such an
     * activity.
     */
    private Context mContext;
    private final String TAG;

    /**
     * Fixed slot count: collectButtonViews adds four views and every populated type list has four
     * entries, while toButtonEntities and renderButtons reject lists of any other size.
     */
    private final int buttonCount;

    private TextView secondLoginButton;
    private TextView thirdLoginButton;
    private TextView fourthLoginButton;
    /**
     * Slot views in display order, with the same indexes as the entity list: index 0 is the
     * composite first view, and indexes 1 to 3 are TextViews.
     */
    private final List<View> loginButtonViews;
    private View firstLoginView;
    private CheckBox privacyCheckBox;
    private ViewGroup mChooseBoxLayout;
    private SpannableLinkTextView privacyTextView;
    private View lastLoginTips;

    /**
     * Created on first need and then reused; isShowing is checked before show so a visible dialog
     * is not shown twice.
     */
    private HomePageLoginFailDialog loginFailDialog;

    /**
     * Set on every button click and cleared on each window focus gain, so a non-null value means a
     * login was tried since focus last returned.
     */
    private LOGIN_TYPE lastLoginType;
    /**
     * Set when the privacy dialog opens and cleared on the next focus gain, so the focus returning
     * from that dialog does not trigger the login failure dialog.
     */
    private boolean privacyDialogShown;

    public HomePageLoginView(Context context) {
        this(context, null);
    }

    public HomePageLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * buttonCount and loginButtonViews must be assigned before initViews, because rendering
     * indexes the list and checks list sizes against the count.
     */
    public HomePageLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG = getClass().getSimpleName();
        buttonCount = 4;
        loginButtonViews = new ArrayList<>(buttonCount);
        privacyDialogShown = false;
        mContext = context;
        initViews();
        // Resets the flag shared through CommonLoginHelper, so agreement given on an earlier panel
        // does not carry over; handleLoginType reads only this flag and never the checkbox.
        CommonLoginHelper.privacyAgreed = false;
        OneKeyLoginHelper.validateDeviceAndPreFetch();
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without attaching, so every lookup below runs on the detached root; it is added
        // with addView only after all slots are bound.
        View root = inflater.inflate(R.layout.homepage_login_function_view, this, false);
        firstLoginView = root.findViewById(R.id.first_login_view);
        secondLoginButton = root.findViewById(R.id.second_login_button);
        thirdLoginButton = root.findViewById(R.id.third_login_button);
        fourthLoginButton = root.findViewById(R.id.fourth_login_button);
        privacyCheckBox = root.findViewById(R.id.login_privacy_choose);
        mChooseBoxLayout = (ViewGroup) root.findViewById(R.id.login_privacy_choose_layout);
        privacyTextView = root.findViewById(R.id.login_privacy_text);
        lastLoginTips = root.findViewById(R.id.last_login_tips);
        // The two arrays are paired by index, so each link text becomes clickable and opens the
        // link string resource at the same position.
        String[] array = {SERVICE_POLICY_LINK_TEXT, PRIVACY_PROTECT_LINK_TEXT};
        String[] arrayLink = {getResources().getString(R.string.service_policy_link), getResources().getString(R.string.privacy_protect_link)};
        privacyTextView.setSpannableLinkTextArray(array, arrayLink);
        // Besides the constructor reset, this listener is the only place that writes
        // privacyAgreed; the dialog's agree button also goes through setChecked, so it ends up
        // here as well.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;


            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, compoundButton, new Boolean(b)});
                } else {
                    CommonLoginHelper.privacyAgreed = b;
                }
            }
        });
        // Toggles the checkbox when the surrounding row is tapped, which in turn fires the
        // listener above and updates the shared flag.
        mChooseBoxLayout.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    privacyCheckBox.setChecked(!privacyCheckBox.isChecked());
                }
            }
        });
        // Order matters: collectButtonViews fills loginButtonViews before renderButtons reads it
        // by index, and buildButtonEntities sets lastLoginTips, which was looked up above.
        collectButtonViews();
        List<HomepageLoginButtonEntity> buttonEntityList = buildButtonEntities();
        renderButtons(buttonEntityList);
        addView(root);
    }

    /**
     * Returns true only when all three checks pass, tried in order and stopping at the first
     * failure: the data provider asks for the Alipay SSO guide, the SSO SDK reports Alipay
     * support, and a non-empty SSO key is configured.
     */
    private boolean isAlipaySsoAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("vk.()Z", new Object[]{this});
        } else {
            boolean availableConfig = DataProviderFactory.getDataProvider().isNeedAlipaySsoGuide();
            if (!availableConfig) {
                return false;
            } else {
                boolean supportSso = SsoLogin.isSupportAliaySso();
                if (!supportSso) {
                    return false;
                } else {
                    String desKey = DataProviderFactory.getDataProvider().getAlipaySsoDesKey();
                    return !TextUtils.isEmpty(desKey);
                }
            }
        }
    }

    /**
     * Shows the login failure dialog at most once per stored flag, and only after a Taobao or
     * Alipay SSO click.
     */
    public void showHomePageLoginFailDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showHomePageLoginFailDialog.()V", new Object[]{this});
        } else {
            // The clicked type comes from the bury manager, which handleLoginType updates on every
            // click; phone and other logins never reach the dialog.
            LOGIN_TYPE type = HomepageLoginBuryManager.getInstance().getClickedLoginType();
            if (type != LOGIN_TYPE.ALIPAY_SSO && type != LOGIN_TYPE.TAOBAO_SSO) {
                return;
            }

            // Any non-empty stored value means the dialog was already shown, and the key is
            // written below, so later calls return here.
            String hasShowDialog = SharedPreUtils.getInstance().getStringStorage("HAVE_SHOW_LOGIN_FAIL_DIALOG");
            if (!StringUtil.isEmpty(hasShowDialog)) {
                return;
            }

            // The dialog needs a live Activity, and there is no point showing it once the user is
            // logged in; when any of these checks fails, nothing is saved and a later call may
            // still show it.
            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing() && !RuntimeUtils.isLogin()) {
                if (loginFailDialog == null) {
                    loginFailDialog = new HomePageLoginFailDialog(mContext);
                }
                if (!loginFailDialog.isShowing()) {
                    loginFailDialog.show();
                }
                SharedPreUtils.getInstance().saveStorage("HAVE_SHOW_LOGIN_FAIL_DIALOG", "true");
            }

        }

    }

    /**
     * Taobao counts as usable whenever its app is installed; no configuration check applies,
     * unlike Alipay.
     */
    private boolean isTaobaoInstalled() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (Boolean) ipChange.ipc$dispatch("vj.()Z", new Object[]{this}) : SsoLogin.isTaobaoAppInstalled(this.mContext);
    }

    /**
     * Clears the list first, so calling it again still leaves exactly four entries in slot order.
     */
    private void collectButtonViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("vm.()V", new Object[]{this});
        } else {
            loginButtonViews.clear();
            loginButtonViews.add(firstLoginView);
            loginButtonViews.add(secondLoginButton);
            loginButtonViews.add(thirdLoginButton);
            loginButtonViews.add(fourthLoginButton);
        }
    }

    /**
     * Records the clicked type in two places: the bury manager, which showHomePageLoginFailDialog
     * reads, and lastLoginType, which drives the focus-change check. It then starts the login at
     * once if privacy was already agreed, or defers it to the dialog's agree button.
     */
    private void handleLoginType(final LOGIN_TYPE loginType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/milavan/wireless/homepage/view/widget/HomePageLoginView$LOGIN_TYPE;)V", new Object[]{this, loginType});
        } else {
            HomepageLoginBuryManager.getInstance().setClickedLoginType(loginType);
            lastLoginType = loginType;
            if (!CommonLoginHelper.privacyAgreed) {
                showPrivacyDialog(new Runnable() {
                    public static transient volatile IpChange $ipChange;


                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            performLogin(loginType);
                        }
                    }
                });
            } else {
                performLogin(loginType);
            }
        }
    }

    /**
     * Starts the login flow for one type; a null type does nothing, and ACCOUNT_LOGIN has no case,
     * so it also does nothing. Privacy is not checked here, because handleLoginType has already
     * gated the call.
     */
    private void performLogin(LOGIN_TYPE loginType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Lcom/milavan/wireless/homepage/view/widget/HomePageLoginView$LOGIN_TYPE;)V", new Object[]{this, loginType});
        } else if (loginType != null) {
            switch (loginType) {
                case TAOBAO_SSO:
                    try {
                        // An already logged-in user gets no action and no click statistic in this
                        // branch.
                        if (!RuntimeUtils.isLogin()) {
                            MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_taobao_click");
                            // SSO v2 hands the login to the Taobao app; the Activity cast fails
                            // with ClassCastException when the context is not an Activity, which
                            // the catch below handles.
                            if (SsoLogin.isSupportTBSsoV2(this.mContext)) {
                                LoginTimeCollect.markLoginStart();
                                SsoLogin.launchTao((Activity) this.mContext, RuntimeUtils.getSsoRemoteParam());
                                return;
                            }

                            // Fallback when SSO v2 is unsupported: shows a progress mask (only
                            // inside a BaseFragmentActivity) and starts the built-in login.
                            if (!RuntimeUtils.isLogin()) {
                                if (mContext != null && mContext instanceof BaseFragmentActivity) {
                                    ((BaseFragmentActivity) mContext).showProgressMask(true, true);
                                }
                                RuntimeUtils.login();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in the SSO path is logged, then falls back to the built-in
                        // login if the user is still logged out.
                        MilavanLog.w("HomePageLoginView", e.getMessage());
                        if (!RuntimeUtils.isLogin()) {
                            RuntimeUtils.login();
                        }
                    }
                    break;
                case ALIPAY_SSO:
                    // The Alipay app is launched only after the token callback delivers a
                    // non-empty token; launch errors broadcast a network error and show a toast,
                    // and an empty token shows a fixed failure toast.
                    AlipayInfo.getInstance().getApdidToken(new DataCallback<String>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void result(String token) {
                            IpChange source = $ipChange;
                            if (source != null && source instanceof IpChange) {
                                source.ipc$dispatch("result.(Ljava/lang/String;)V", new Object[]{this, token});
                            } else {
                                if (!TextUtils.isEmpty(token)) {
                                    try {
                                        SsoLogin.launchAlipay((Activity) mContext);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.NETWORK_ERROR"));
                                        ToastUtil.show(mContext, R.string.aliuser_network_error);
                                    }
                                } else {
                                    ToastUtil.show(getContext(), "登录失败，请重试");
                                }
                            }
                        }
                    });
                    // These run as soon as getApdidToken returns, whatever result the callback
                    // receives.
                    LoginTimeCollect.markLoginStart();
                    MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_alipay_click");
                    break;
                // Unlike PHONE_LOGIN, this always opens the one-key page and shows a progress mask
                // first; the click statistic is logged even when the user is already logged in.
                case ONE_KEY_LOGIN:
                    if (!RuntimeUtils.isLogin()) {
                        if (mContext != null && mContext instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) mContext).showProgressMask(true, true);
                        }
                        LoginStatus.resetLoginFlag();
                        MilavanLog.i("guoguo_login_TAG", "manual login");
                        Bundle bundle = new Bundle();
                        bundle.putString("pageLoginType", "pageOnekeyLogin");
                        Login.login(true, bundle);
                    }
                    MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_account_click");
                    break;
                // Opens the one-key page when OneKeyLoginHelper allows it and falls back to SMS
                // login otherwise; no progress mask is shown in this branch.
                case PHONE_LOGIN:
                    if (!RuntimeUtils.isLogin()) {
                        LoginStatus.resetLoginFlag();
                        boolean isOnekeyLogin = OneKeyLoginHelper.shouldShowOneKeyLogin();
                        if (isOnekeyLogin) {
                            Bundle bundle = new Bundle();
                            bundle.putString("pageLoginType", "pageOnekeyLogin");
                            Login.login(true, bundle);
                        } else {
                            RuntimeUtils.snsToSmsLogin(this.mContext);
                        }
                    }
                    MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_account_click");
                    break;
                case SNS_TO_SMS:
                    // The SMS login starts, and is timed and logged, only when a NavigatorService
                    // is registered; otherwise the click is ignored.
                    if (ServiceFactory.getService(NavigatorService.class) != null) {
                        RuntimeUtils.snsToSmsLogin(this.mContext);
                        LoginTimeCollect.markLoginStart();
                        MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_account_click");
                    }
                    break;
            }

        }
    }

    /**
     * Asks for privacy consent in a dialog that cannot be cancelled and runs the pending login
     * only on agree; disagree only logs a statistic, so the login is dropped.
     */
    private void showPrivacyDialog(final Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            // The content view is replaced so the dialog text carries the same two clickable
            // policy links as the inline privacy text.
            IGuoguoDialog alertDialog = new GuoguoTextDialogBuilder(getContext()) {
                @Override
                @NonNull
                public GGBaseDialogContentView newContentView() {
                    GGBaseDialogContentView view = super.newContentView();
                    if (view instanceof GGTextDialogContentView) {
                        SpannableLinkTextView textView = view.findViewById(R.id.gg_head_img_dialog_content);
                        textView.setText(R.string.homepage_login_privacy_dialog_content);
                        String[] array = {SERVICE_POLICY_LINK_TEXT, PRIVACY_PROTECT_LINK_TEXT};
                        String[] arrayLink = {HomePageLoginView.this.getResources().getString(R.string.service_policy_link), HomePageLoginView.this.getResources().getString(R.string.privacy_protect_link)};
                        textView.setSpannableLinkTextArray(array, arrayLink);
                    }
                    return view;
                }
            }.setTitle(getResources().getString(R.string.homepage_login_privacy_dialog_title))
                    .setDefaultMainButton(getResources().getString(R.string.agree), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            // Checking the box first runs its listener, which sets privacyAgreed
                            // to true before the deferred login runs, so later clicks skip the
                            // dialog.
                            privacyCheckBox.setChecked(true);
                            runnable.run();
                            MilavanStatistics.ctrlClick("Page_CNHome", "privacy_button_agree_click");
                        }
                    }).setDefaultMinorButton(getResources().getString(R.string.disagree), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            MilavanStatistics.ctrlClick("Page_CNHome", "privacy_button_disagree_click");
                        }
                    }).build();
            if (alertDialog.obtainDialog() != null) {
                // Without cancel, back or an outside tap cannot close the dialog, so the user must
                // pick agree or disagree; this is skipped if the builder produced no dialog.
                alertDialog.obtainDialog().setCancelable(false);
            }
            // Set before show so the focus loss and return caused by this dialog are not read as a
            // failed login.
            privacyDialogShown = true;
            alertDialog.show();
            MilavanStatistics.ctrlClick("Page_CNHome", "privacy_popup_display");
        }
    }

    /**
     * Only the two SSO types depend on the device; every other type, including PHONE_LOGIN, counts
     * as available.
     */
    private boolean isLoginTypeAvailable(LOGIN_TYPE type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("e.(Lcom/milavan/wireless/homepage/view/widget/HomePageLoginView$LOGIN_TYPE;)Z", new Object[]{this, type});
        } else {
            switch (type) {
                case TAOBAO_SSO:
                    return isTaobaoInstalled();
                case ALIPAY_SSO:
                    return isAlipaySsoAvailable();
                default:
                    return true;
            }
        }
    }

    /**
     * Chooses the four slot types and maps them to entities. When Alipay is usable, it also logs a
     * display event and initializes AlipayInfo and its token before any click, so the ALIPAY_SSO
     * branch of performLogin can reuse them.
     */
    private List<HomepageLoginButtonEntity> buildButtonEntities() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("vn.()Ljava/util/List;", new Object[]{this});
        } else {
            List<LOGIN_TYPE> list = new ArrayList<>(buttonCount);
            boolean isAlipayAvailable = isAlipaySsoAvailable();
            boolean isTaobaoAvailable = isTaobaoInstalled();
            LOGIN_TYPE manualLoginType = HomepageLoginBuryManager.getInstance().getLastLoginType();
            if (isAlipayAvailable) {
                MilavanStatistics.ctrlShow("homepage_login_alipay_display");
                AlipayInfo.getInstance().init();
                AlipayInfo.getInstance().getApdidToken();
            }
            // A stored last type is used only if it is still available. For example, a last type
            // of TAOBAO_SSO with Taobao since uninstalled falls back to the default order with the
            // tip hidden; INVISIBLE keeps the tip's space in the layout.
            if (manualLoginType == null || !isLoginTypeAvailable(manualLoginType)) {
                lastLoginTips.setVisibility(INVISIBLE);
                populateLoginTypes(list, isAlipayAvailable, isTaobaoAvailable);
            } else {
                lastLoginTips.setVisibility(VISIBLE);
                populateLoginTypesFrom(list, isAlipayAvailable, isTaobaoAvailable, manualLoginType);
            }
            return toButtonEntities(list);
        }
    }

    /**
     * Default order, with Taobao before Alipay before phone; null marks a hidden slot. For
     * example, Taobao installed and Alipay unusable gives [TAOBAO_SSO, null, null, PHONE_LOGIN],
     * so only slots 0 and 3 show.
     */
    private void populateLoginTypes(List<LOGIN_TYPE> outLoginTypes, boolean isAlipayAvailable, boolean isTaobaoAvailable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;ZZ)V", new Object[]{this, outLoginTypes, new Boolean(isAlipayAvailable), new Boolean(isTaobaoAvailable)});
        } else if (isTaobaoAvailable) {
            outLoginTypes.add(LOGIN_TYPE.TAOBAO_SSO);
            outLoginTypes.add(null);
            if (isAlipayAvailable) {
                outLoginTypes.add(LOGIN_TYPE.ALIPAY_SSO);
            } else {
                outLoginTypes.add(null);
            }

            outLoginTypes.add(LOGIN_TYPE.PHONE_LOGIN);
        } else if (isAlipayAvailable) {
            outLoginTypes.add(LOGIN_TYPE.ALIPAY_SSO);
            outLoginTypes.add(null);
            outLoginTypes.add(LOGIN_TYPE.PHONE_LOGIN);
            outLoginTypes.add(null);
        } else {
            // With neither SSO usable, only the phone button shows, in the large first slot.
            outLoginTypes.add(LOGIN_TYPE.PHONE_LOGIN);
            outLoginTypes.add(null);
            outLoginTypes.add(null);
            outLoginTypes.add(null);
        }

    }

    /**
     * Puts the last manual type in slot 0 and the others after it. For example, ALIPAY_SSO with
     * Taobao installed gives [ALIPAY_SSO, null, TAOBAO_SSO, PHONE_LOGIN].
     */
    private void populateLoginTypesFrom(List<LOGIN_TYPE> outLoginTypes, boolean isAlipayAvailable, boolean isTaobaoAvailable, LOGIN_TYPE manualLoginType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;ZZLcom/milavan/wireless/homepage/view/widget/HomePageLoginView$LOGIN_TYPE;)V", new Object[]{this, outLoginTypes, new Boolean(isAlipayAvailable), new Boolean(isTaobaoAvailable), manualLoginType});
        } else if (manualLoginType == LOGIN_TYPE.TAOBAO_SSO) {
            outLoginTypes.add(LOGIN_TYPE.TAOBAO_SSO);
            outLoginTypes.add(null);
            if (isAlipayAvailable) {
                outLoginTypes.add(LOGIN_TYPE.ALIPAY_SSO);
            } else {
                outLoginTypes.add(null);
            }

            outLoginTypes.add(LOGIN_TYPE.PHONE_LOGIN);
        } else if (manualLoginType == LOGIN_TYPE.ALIPAY_SSO) {
            outLoginTypes.add(LOGIN_TYPE.ALIPAY_SSO);
            outLoginTypes.add(null);
            if (isTaobaoAvailable) {
                outLoginTypes.add(LOGIN_TYPE.TAOBAO_SSO);
            } else {
                outLoginTypes.add(null);
            }

            outLoginTypes.add(LOGIN_TYPE.PHONE_LOGIN);
        } else if (manualLoginType == LOGIN_TYPE.PHONE_LOGIN) {
            outLoginTypes.add(LOGIN_TYPE.PHONE_LOGIN);
            outLoginTypes.add(null);
            if (isTaobaoAvailable) {
                outLoginTypes.add(LOGIN_TYPE.TAOBAO_SSO);
            } else {
                outLoginTypes.add(null);
            }

            if (isAlipayAvailable) {
                outLoginTypes.add(LOGIN_TYPE.ALIPAY_SSO);
            } else {
                outLoginTypes.add(null);
            }
        }

    }

    /**
     * Maps each non-null type to text and an icon, using the large style for indexes 0 and 1 and
     * the small style for 2 and 3; null types stay null so the slot is hidden. It returns null for
     * a null, empty or wrongly sized list, and only the three types handled in the switches ever
     * come from the populate methods.
     */
    private List<HomepageLoginButtonEntity> toButtonEntities(List<LOGIN_TYPE> loginTypes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("aa.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, loginTypes});
        } else if (loginTypes != null && !loginTypes.isEmpty()) {
            // A size mismatch would misalign types with the four slot views, so nothing is built.
            if (loginTypes.size() != buttonCount) {
                Log.w(TAG, "render login button must have " + buttonCount + " size");
                return null;
            } else {
                List<HomepageLoginButtonEntity> buttonEntityList = new ArrayList<>(buttonCount);

                int i;
                LOGIN_TYPE loginType;
                // The first two slots use the large button style
                for (i = 0; i < 2; ++i) {
                    loginType = loginTypes.get(i);
                    if (loginType == null) {
                        buttonEntityList.add(null);
                    } else {
                        HomepageLoginButtonEntity buttonEntity = new HomepageLoginButtonEntity();
                        switch (loginType) {
                            case PHONE_LOGIN:
                                buttonEntity.buttonText = getResources().getString(R.string.homepage_login_account);
                                buttonEntity.leftDrawableResId = R.drawable.homepage_login_account_icon;
                                break;
                            case ALIPAY_SSO:
                                buttonEntity.buttonText = getResources().getString(R.string.homepage_login_alipay);
                                buttonEntity.leftDrawableResId = R.drawable.homepage_login_alipay_sso;
                                break;
                            case TAOBAO_SSO:
                                buttonEntity.buttonText = getResources().getString(R.string.homepackage_sso_login_button_text);
                                buttonEntity.leftDrawableResId = R.drawable.homepage_login_taobao_sso;
                                break;
                        }

                        // The type is stored on the entity so the click listener in renderButtons
                        // knows which flow to start.
                        buttonEntity.loginType = loginType;
                        buttonEntityList.add(buttonEntity);
                    }
                }

                // The remaining slots use the small button style
                for (i = 2; i < buttonCount; ++i) {
                    loginType = loginTypes.get(i);
                    if (loginType == null) {
                        buttonEntityList.add(null);
                    } else {
                        HomepageLoginButtonEntity buttonEntity = new HomepageLoginButtonEntity();
                        switch (loginType) {
                            case PHONE_LOGIN:
                                buttonEntity.buttonText = getResources().getString(R.string.homepage_login_account_small);
                                buttonEntity.leftDrawableResId = R.drawable.homepage_login_phone_small;
                                break;
                            case ALIPAY_SSO:
                                buttonEntity.buttonText = getResources().getString(R.string.homepage_login_alipay_small);
                                buttonEntity.leftDrawableResId = R.drawable.homepage_login_alipay_small;
                                break;
                            case TAOBAO_SSO:
                                buttonEntity.buttonText = getResources().getString(R.string.homepackage_sso_login_button_text_small);
                                buttonEntity.leftDrawableResId = R.drawable.homepage_login_taobao_small;
                                break;
                        }

                        buttonEntity.loginType = loginType;
                        buttonEntityList.add(buttonEntity);
                    }
                }

                return buttonEntityList;
            }
        } else {
            return null;
        }
    }

    /**
     * Hides each slot whose entity is null; otherwise it shows the view, sets its click listener
     * and fills its text and icon. A null, empty or wrongly sized list leaves every view as
     * inflated.
     */
    private void renderButtons(List<HomepageLoginButtonEntity> buttonEntities) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ac.(Ljava/util/List;)V", new Object[]{this, buttonEntities});
        } else if (buttonEntities != null && !buttonEntities.isEmpty()) {
            if (buttonEntities.size() != buttonCount) {
                Log.w(TAG, "render login button must have " + buttonCount + " size");
            } else {
                for (int i = 0; i < buttonCount; ++i) {
                    View buttonView = loginButtonViews.get(i);
                    final HomepageLoginButtonEntity buttonEntity = buttonEntities.get(i);
                    // A view missing from the layout is skipped, so its entity is never shown.
                    if (buttonView != null) {
                        if (buttonEntity == null) {
                            buttonView.setVisibility(GONE);
                        } else {
                            buttonView.setVisibility(VISIBLE);
                            // The slot index is captured so the click statistic names the
                            // position, such as login_button_2, rather than the type.
                            final int finalI = i;
                            buttonView.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    handleLoginType(buttonEntity.loginType);
                                    MilavanStatistics.ctrlClick("Page_CNHome", "login_button_" + finalI);
                                }
                            });
                            bindButton(buttonView, i, buttonEntity);
                        }
                    }
                }

            }
        }
    }

    /**
     * Slot 0 is a composite view with a separate image and text; other slots are TextViews showing
     * the icon as a left compound drawable. A non-TextView at index 1 to 3 is left unbound.
     */
    private void bindButton(View buttonView, int index, HomepageLoginButtonEntity buttonEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;ILcom/milavan/wireless/homepage/entity/HomepageLoginButtonEntity;)V", new Object[]{this, buttonView, new Integer(index), buttonEntity});
        } else if (index == 0) {
            ImageView loginIcon = buttonView.findViewById(R.id.first_login_image);
            TextView textView = buttonView.findViewById(R.id.first_login_button);
            loginIcon.setImageResource(buttonEntity.leftDrawableResId);
            textView.setText(buttonEntity.buttonText);
        } else if (buttonView instanceof TextView) {
            TextView textView = (TextView) buttonView;
            textView.setText(buttonEntity.buttonText);
            textView.setCompoundDrawablesWithIntrinsicBounds(buttonEntity.leftDrawableResId, 0, 0, 0);
        }

    }

    /**
     * A focus gain after a button click, with the user still logged out and no privacy dialog in
     * between, is taken as a failed or abandoned login; showHomePageLoginFailDialog then narrows
     * this to SSO clicks and to once per stored flag.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onWindowFocusChanged.(Z)V", new Object[]{this, hasWindowFocus});
        } else {
            super.onWindowFocusChanged(hasWindowFocus);
            Log.d("homepage-shot", "onWindowFocusChanged：" + hasWindowFocus);
            // 登录失败弹窗逻辑
            if (lastLoginType != null && hasWindowFocus && !RuntimeUtils.isLogin() && !privacyDialogShown) {
                showHomePageLoginFailDialog();
            }

            // Cleared on every focus gain, including after the check above, so each click gets at
            // most one chance to show the failure dialog.
            if (hasWindowFocus) {
                privacyDialogShown = false;
                lastLoginType = null;
            }

        }
    }

    /**
     * Login types with a string value equal to each constant's name; only TAOBAO_SSO, ALIPAY_SSO
     * and PHONE_LOGIN are placed on buttons, and the others are handled only in performLogin.
     */
    public enum LOGIN_TYPE {
        TAOBAO_SSO("TAOBAO_SSO"),
        ALIPAY_SSO("ALIPAY_SSO"),
        PHONE_LOGIN("PHONE_LOGIN"),
        SNS_TO_SMS("SNS_TO_SMS"),
        ACCOUNT_LOGIN("ACCOUNT_LOGIN"),
        ONE_KEY_LOGIN("ONE_KEY_LOGIN");

        public static transient volatile IpChange $ipChange;
        private String value;

        private LOGIN_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            IpChange ipChange = $ipChange;
            return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[]{this}) : this.value;
        }

        /**
         * Linear search over all constants by their string value; an unknown or null string
         * returns null, because value.equals(null) is false.
         */
        public static LOGIN_TYPE get(String mtype) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (LOGIN_TYPE) ipChange.ipc$dispatch("get.(Ljava/lang/String;)Lcom/milavan/wireless/homepage/view/widget/HomePageLoginView$LOGIN_TYPE;", new Object[]{mtype});
            } else {
                LOGIN_TYPE[] types = values();
                int length = types.length;

                for (int i = 0; i < length; ++i) {
                    LOGIN_TYPE type = types[i];
                    if (type.value.equals(mtype)) {
                        return type;
                    }
                }

                return null;
            }
        }
    }
}
