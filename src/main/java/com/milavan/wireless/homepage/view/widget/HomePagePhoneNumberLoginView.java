/*
 * Shows a home-page login panel that inflates its own layout and switches among three
 * arrangements: a large TAOBAO_SSO button, a phone one-key login with a privacy agreement, or an
 * "other login" button, optionally next to a small TAOBAO_SSO entry. setLoginSwitchViewUI chooses
 * the SSO arrangement when the SSO service is ready. Otherwise it falls back to the plain
 * arrangement and lets bindLoginContent switch to phone login when a switchMap is present. onClick
 * maps each tapped button to startLogin with a LOGIN_TYPE and sends tracking events. All of these
 * use view fields that initViews assigns, so initViews must run first. Every method hands its call
 * to $ipChange when that is set.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.manager.HomePageLoginManager;
import com.milavan.wireless.utils.aspectj.FilterClickUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;
import unnamed.UserGuideHelper;

public class HomePagePhoneNumberLoginView extends HomePageLoginView {
    public static transient volatile IpChange $ipChange;

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    public HomePagePhoneNumberLoginView(Context context) {
        this(context, null);
    }

    public HomePagePhoneNumberLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePagePhoneNumberLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f1151e95", new Object[]{this})).intValue();
        }

        // The layout that initViews inflates.
        return R.layout.homepage_phone_number_login_function_view;
    }

    @Override
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }

        // Inflated with attachToRoot false, so the call returns the layout's own root, which the
        // lookups below search; addView at the end then attaches it.
        View view = LayoutInflater.from(mContext).inflate(getLayoutResId(), this, false);

        // These assign fields inherited from HomePageLoginView. A layout that lacks one of these
        // ids leaves a null, which fails at its first use, for example in setOnClickListener
        // below.
        chooseBox = (CheckBox) view.findViewById(R.id.login_privacy_choose);
        mChooseBoxLayout = (ViewGroup) view.findViewById(R.id.login_privacy_choose_layout);
        privacyTextView = (SpannableLinkTextView) view.findViewById(R.id.login_privacy_text);

        agreementView = (FrameLayout) view.findViewById(R.id.homepage_login_agreement_view);
        phoneLoginLayout = (LinearLayout) view.findViewById(R.id.phone_login_layout);
        tbButtonView = (RelativeLayout) view.findViewById(R.id.homepage_login_tb_btn_view);
        smallTbLayout = (RelativeLayout) view.findViewById(R.id.homepage_login_small_tb_layout);
        lastLoginTipsMain = (ImageView) view.findViewById(R.id.last_login_tips_main);
        lastLoginTipsMinor = (ImageView) view.findViewById(R.id.last_login_tips_minor);
        phoneSmallLayout = (RelativeLayout) view.findViewById(R.id.homepage_login_phone_small_layout);
        phoneButtonTv = (TextView) view.findViewById(R.id.homepage_login_phone_button_tv);
        mTvPhoneNum = (TextView) view.findViewById(R.id.phone_login_button_num_tv);
        phoneNoNumBtnView = (RelativeLayout) view.findViewById(R.id.homepage_login_phone_no_num_btn_view);
        spaceSmallContent = view.findViewById(R.id.view_space_small_content);
        spaceSmallContentLeft = view.findViewById(R.id.view_space_small_content_left);
        spaceSmallContentRight = view.findViewById(R.id.view_space_small_content_right);
        tbLoginButton = (TextView) view.findViewById(R.id.tb_login_button);

        // All five targets share onClick, which tells them apart by view id.
        smallTbLayout.setOnClickListener(this);
        phoneSmallLayout.setOnClickListener(this);
        phoneLoginLayout.setOnClickListener(this);
        tbButtonView.setOnClickListener(this);
        phoneNoNumBtnView.setOnClickListener(this);

        // Each change writes the static UserGuideHelper.guideShown, which onClick later reports as
        // "checked" for the one-key login tap. The tracking map starts from getCommonParams().
        chooseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d2d88ae", new Object[]{this, buttonView, new Boolean(isChecked)});
                    return;
                }

                UserGuideHelper.guideShown = isChecked;
                HashMap<String, String> map = getCommonParams();
                map.put("checked", String.valueOf(isChecked));
                StatisticsTracker.ctrlClick("Page_CNHome", "homepage_login_combine_login_check", map);
            }
        });

        // Tapping the surrounding layout toggles the box, which fires the listener above, so a tap
        // there is tracked the same way as a tap on the box itself.
        mChooseBoxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                chooseBox.setChecked(!chooseBox.isChecked());
            }
        });

        addView(view);
    }

    @Override
    public void setLoginSwitchViewUI(boolean isSSOLoginServiceReady, Map<String, String> switchMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f1a08cc", new Object[]{this, new Boolean(isSSOLoginServiceReady), switchMap});
            return;
        }

        // SSO-ready arrangement: the large tbButtonView and the small phone entry are shown, with
        // both side spacers. The agreement, the phone one-key layout, the other-login button and
        // the small SSO entry are hidden, and the privacy area is turned off.
        if (isSSOLoginServiceReady) {
            agreementView.setVisibility(View.GONE);
            phoneLoginLayout.setVisibility(View.GONE);
            tbButtonView.setVisibility(View.VISIBLE);
            phoneNoNumBtnView.setVisibility(View.GONE);
            smallTbLayout.setVisibility(View.GONE);
            lastLoginTipsMinor.setVisibility(View.GONE);

            spaceSmallContentLeft.setVisibility(View.VISIBLE);
            spaceSmallContentRight.setVisibility(View.VISIBLE);
            spaceSmallContent.setVisibility(View.GONE);

            setPrivacyVisible(false);
            phoneSmallLayout.setVisibility(View.VISIBLE);

            // The main last-login tip is only changed when the last type is non-null and
            // available. For example, an available ONE_KEY_LOGIN hides it, while a null last type
            // leaves its visibility as it was.
            HomePageLoginView.LOGIN_TYPE last = HomePageLoginManager.getInstance().getLastLoginType();
            if (null != last) {
                if (isLoginTypeAvailable(last)) {
                    if (last == HomePageLoginView.LOGIN_TYPE.TAOBAO_SSO) {
                        lastLoginTipsMain.setVisibility(View.VISIBLE);
                    } else {
                        lastLoginTipsMain.setVisibility(View.GONE);
                    }
                }
            }

            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Strengthen_Taobao_Login_display");
        } else {
            // The order matters: the plain arrangement is set first, and bindLoginContent then
            // calls setPhoneLoginVisible(true) when switchMap is non-null, which overrides it.
            setPhoneLoginVisible(false);
            bindLoginContent(switchMap);
        }
    }

    private void bindLoginContent(Map<String, String> switchMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2cd00d7f", new Object[]{this, switchMap});
            return;
        }

        // Reads the keys protocolName, protocolURL and number, and any of them may be missing.
        if (null != switchMap) {
            String protocolName = switchMap.get("protocolName");
            String protocolURL = switchMap.get("protocolURL");
            String number = switchMap.get("number");

            // An empty or missing number leaves whatever text mTvPhoneNum already had.
            if (!TextUtils.isEmpty(number)) {
                mTvPhoneNum.setText(number);
            }

            // The description is the front string, then "、《name》" when protocolName is present,
            // then the behind string. For example, protocolName "X" gives front + "、《X》" + behind
            // and sets protocolTitle to "《X》". With no name, protocolTitle keeps its earlier
            // value.
            StringBuffer privacyDescriptionsb = new StringBuffer();
            StringBuffer protocolNamesb = new StringBuffer();
            privacyDescriptionsb.append(getResources().getString(R.string.homepage_privacy_des_front));
            if (!TextUtils.isEmpty(protocolName)) {
                privacyDescriptionsb.append("、《");
                privacyDescriptionsb.append(protocolName);
                privacyDescriptionsb.append("》");
                protocolNamesb.append("《");
                protocolNamesb.append(protocolName);
                protocolNamesb.append("》");
                protocolTitle = protocolNamesb.toString();
            }
            privacyDescriptionsb.append((getResources().getString(R.string.homepage_privacy_des_behind)));

            privacyDescription = privacyDescriptionsb.toString();

            privacyTextView.setText(privacyDescriptionsb.toString());
            String[] titles;
            String[] urls;
            // Titles and URLs are paired by index. The third pair exists only when a protocol name
            // was given, and its URL is null if protocolURL is missing.
            if (!TextUtils.isEmpty(protocolNamesb.toString())) {
                titles = new String[]{
                    getResources().getString(R.string.guoguo_service_policy),
                    getResources().getString(R.string.guoguo_privacy_protect),
                    protocolNamesb.toString()
                };

                urls = new String[]{
                    getResources().getString(R.string.service_policy_link),
                    getResources().getString(R.string.privacy_protect_link),
                    protocolURL
                };
            } else {
                titles = new String[]{
                    getResources().getString(R.string.guoguo_service_policy),
                    getResources().getString(R.string.guoguo_privacy_protect)};

                urls = new String[]{
                    getResources().getString(R.string.service_policy_link),
                    getResources().getString(R.string.privacy_protect_link)
                };
            }

            privacyTextView.setSpannableLinkTextArray(titles, urls, getContext().getResources().getColor(R.color.cn_text_color_heavy));

            // An empty URL keeps the earlier protocolLink.
            if (!TextUtils.isEmpty(protocolURL)) {
                protocolLink = protocolURL;
            }

            // The map was present, so the view switches to the phone one-key arrangement.
            setPhoneLoginVisible(true);
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Mobile_Login_display");
        } else {
            // With no switchMap the plain arrangement stays, and only display events are sent.
            // Both the event name and the INSTALL_TAOBAO value ("true" or "false") depend on
            // isTaoBaoAvailable().
            if (isTaoBaoAvailable()) {
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Weaken_Taobao_Login_display");
            } else {
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Without_Taobao_Login_display");
            }

            HashMap<String, String> params = new HashMap<>();
            if (isTaoBaoAvailable()) {
                params.put(INSTALL_TAOBAO, "true");
            } else {
                params.put(INSTALL_TAOBAO, "false");
            }
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "Account_Login_display", params);
        }
    }

    @Override
    public void setPhoneLoginVisible(boolean isPhoneLoginReady) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("92e9206a", new Object[]{this, new Boolean(isPhoneLoginReady)});
            return;
        }

        // Phone-ready arrangement: the agreement, the one-key layout and the small phone entry
        // with its side spacers are shown, and privacy is enabled. Both SSO entries, the
        // last-login main tip and the other-login button are hidden.
        if (isPhoneLoginReady) {
            agreementView.setVisibility(View.VISIBLE);
            phoneLoginLayout.setVisibility(View.VISIBLE);
            tbButtonView.setVisibility(View.GONE);
            phoneNoNumBtnView.setVisibility(View.GONE);
            lastLoginTipsMain.setVisibility(View.GONE);
            setPrivacyVisible(true);
            spaceSmallContent.setVisibility(View.GONE);
            phoneSmallLayout.setVisibility(View.VISIBLE);
            spaceSmallContentLeft.setVisibility(View.VISIBLE);
            spaceSmallContentRight.setVisibility(View.VISIBLE);
            smallTbLayout.setVisibility(View.GONE);
            spaceSmallContent.setVisibility(View.GONE);

            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Without_Taobao_Login_display");
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "Mobile_Login_display");
        } else {
            // Plain arrangement: of the login entries, only the other-login button stays visible,
            // and the small SSO entry is added when isTaoBaoAvailable().
            agreementView.setVisibility(View.GONE);
            phoneLoginLayout.setVisibility(View.GONE);
            tbButtonView.setVisibility(View.GONE);
            phoneNoNumBtnView.setVisibility(View.VISIBLE);
            lastLoginTipsMain.setVisibility(View.GONE);
            phoneSmallLayout.setVisibility(View.GONE);
            spaceSmallContent.setVisibility(View.GONE);
            if (isTaoBaoAvailable()) {
                smallTbLayout.setVisibility(View.VISIBLE);
                tbLoginButton.setText(getResources().getString(R.string.homepackage_sso_login_button_text));

                // The minor tip is reset on every call here: it is visible only when the last
                // login was TAOBAO_SSO.
                LOGIN_TYPE last = HomePageLoginManager.getInstance().getLastLoginType();
                if (last == LOGIN_TYPE.TAOBAO_SSO) {
                    lastLoginTipsMinor.setVisibility(View.VISIBLE);
                } else {
                    lastLoginTipsMinor.setVisibility(View.GONE);
                }
            } else {
                smallTbLayout.setVisibility(View.GONE);
                spaceSmallContentLeft.setVisibility(View.GONE);
                spaceSmallContentRight.setVisibility(View.GONE);

                // The cast requires the button's parent to be a ConstraintLayout. The bottom
                // margin is set to 0 and nothing in this class restores it, so it stays 0 after a
                // later switch.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) phoneNoNumBtnView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                phoneNoNumBtnView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }

        // Routes the tap by view id. An id that matches no branch does nothing.
        int viewId = v.getId();
        if (viewId == R.id.homepage_login_small_tb_layout) {
            // The 800 ms repeat-tap filter guards only the two TAOBAO_SSO entries; the phone paths
            // have none.
            if (FilterClickUtil.isFastDoubleClick(v, 800L)) {
                MilavanLog.i(TAG, "current is fast click ignore");
                return;
            }
            StatisticsTracker.ctrlClickOn("Page_CNHome", "Weaken_Taobao_Login_click");
            MonitorManager.getInstance().recordNormalWithArgs("CN_Login", "taobao_login", null, "tb_click_weaken", "", "");
            startLogin(LOGIN_TYPE.TAOBAO_SSO);
        } else if (viewId == R.id.homepage_login_tb_btn_view) {
            if (FilterClickUtil.isFastDoubleClick(v, 800L)) {
                MilavanLog.i(TAG, "current is fast click ignore");
                return;
            }
            StatisticsTracker.ctrlClickOn("Page_CNHome", "Strengthen_Taobao_Login_click");
            MonitorManager.getInstance().recordNormalWithArgs("CN_Login", "taobao_login", null, "tb_click_strengthen", "", "");
            startLogin(LOGIN_TYPE.TAOBAO_SSO);
        } else if ((viewId == R.id.homepage_login_phone_no_num_btn_view
                || viewId == R.id.homepage_login_phone_small_layout)) {
            // Both the other-login button and the small phone entry start SNS_TO_SMS, and each
            // reports whether isTaoBaoAvailable().
            HashMap<String, String> params = new HashMap<>();
            if (isTaoBaoAvailable()) {
                params.put(INSTALL_TAOBAO, "true");
            } else {
                params.put(INSTALL_TAOBAO, "false");
            }
            StatisticsTracker.ctrlClick("Page_CNHome", "homepage_login_combine_login_other_click", params);

            MonitorManager.getInstance().recordNormalWithArgs("CN_Login", "sns_to_sms_login", null, "sns_click", "", "");
            startLogin(LOGIN_TYPE.SNS_TO_SMS);
        } else if (viewId == R.id.phone_login_layout) {
            // When oneKeyLoginEnabled is false the tap is ignored. The checkbox state is only
            // reported here as "checked" and does not gate the login.
            if (oneKeyLoginEnabled) {
                HashMap<String, String> params = new HashMap<>();
                if (isTaoBaoAvailable()) {
                    params.put(INSTALL_TAOBAO, "true");
                } else {
                    params.put(INSTALL_TAOBAO, "false");
                }
                params.put("checked", String.valueOf(UserGuideHelper.guideShown));
                StatisticsTracker.ctrlClick("Page_CNHome", "homepage_login_combine_login_click", params);

                MonitorManager.getInstance().recordNormalWithArgs("CN_Login", "one_key_login", null, "one_key_login_click", "", "");
                startLogin(LOGIN_TYPE.ONE_KEY_LOGIN);
            }
        }
    }

    /**
     * Routes no superclass methods: every key throws InstantReloadException carrying the key, its
     * hash code and this class's path.
     */
    public static Object ipc$super(HomePagePhoneNumberLoginView view, String methodKey, Object... args)
            throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/homepage/view/widget/HomePagePhoneNumberLoginView"));
    }

}
