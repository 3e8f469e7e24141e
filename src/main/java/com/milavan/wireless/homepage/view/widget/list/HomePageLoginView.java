/*
 * Login prompt card for the home list: it inflates its own layout, then a caller wires the clicks
 * with setListener and may fill the guide texts with setLoginGuideConfig. The button starts a
 * login only when the user is logged out, trying SSO first and falling back to the app's own
 * login. The two protocol labels route to fixed agreement pages. Both public methods rely on the
 * child views found after a successful inflation.
 */
package com.milavan.wireless.homepage.view.widget.list;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.constants.LoginStatus;

import java.util.HashMap;

import unnamed.AppLogger;
import unnamed.SpmTracker;

/**
 * 带去登陆的卡片view
 */

public class HomePageLoginView extends LinearLayout {

    private Context mContext;
    private TextView loginButton;
    private TextView guideTitleView;
    private TextView guideSubtitleView;
    private TextView leftProtocolView;
    private TextView rightProtocolView;

    public HomePageLoginView(Context context) {
        this(context, null);
    }

    public HomePageLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflation runs on every constructor path, since the two shorter constructors delegate
        // here, and this call is the only place the child view fields get set.
        initViews();
    }

    private void initViews() {
        // In debug builds an inflation failure is rethrown so it shows up; in other builds it is
        // logged and the method returns early, leaving all five view fields null.
        try {
            LayoutInflater.from(mContext).inflate(R.layout.home_list_login_view, this, true);
        } catch (InflateException e) {
            //debug下直接抛出，Rom定制崩溃不暴露出来
            if (AppUtils.isDebugMode()) {
                throw e;
            }
            //线上记录堆栈，方便群组溯源
            AppLogger.e("HomePageLoginView", "拒绝服务漏洞", e);
            return;
        }
        // These casts assume the ids in home_list_login_view are TextViews; any other widget type
        // throws ClassCastException here.
        loginButton = (TextView) findViewById(R.id.login_to_view);
        guideTitleView = (TextView) findViewById(R.id.login_guide_activity_title);
        guideSubtitleView = (TextView) findViewById(R.id.login_guide_activity_subtitle);
        leftProtocolView = (TextView) findViewById(R.id.left_protocol_textview);
        rightProtocolView= (TextView) findViewById(R.id.right_protocol_textview);
    }

    public void setListener() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A logged-in user gets no action at all, not even the click tracking below.
                    if (!RuntimeUtils.isLogin()) {
                        SpmTracker.ctrlClick("nologin_loginlook");
                        if (SsoLogin.isSupportTBSsoV2(mContext)) {
                            // The context is cast to Activity, so this path needs the view to be
                            // built with an Activity context; otherwise the cast throws and the
                            // catch below falls back to the app's own login.
                            SsoLogin.launchTao((Activity) mContext, RuntimeUtils.getSsoRemoteParam());
                        } else {
                            // Login state is checked again before the login flag is reset and the
                            // app's own login flow starts.
                            if (!RuntimeUtils.isLogin()) {
                                LoginStatus.resetLoginFlag();
                                RuntimeUtils.login();
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.w("HomePageLoginView", e.getMessage());
                    // Any failure in the SSO path, including the Activity cast, ends here and
                    // falls back to the app's own login if the user is still logged out.
                    if (!RuntimeUtils.isLogin()) {
                        LoginStatus.resetLoginFlag();
                        RuntimeUtils.login();
                    }
                }
            }
        });

        leftProtocolView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(mContext).toUri("https://h5.example/agreement/useragreement.html");
            }
        });

        rightProtocolView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(mContext).toUri("https://h5.example/agreement/privacy.html");
            }
        });
    }

    public void setLoginGuideConfig() {
        // The stored value is a JSON object string; for example
        // {"guideTitle":"A","guideSubtitle":"B"} sets both labels, while a missing or empty value
        // keeps the layout's own text.
        String loginGuideConfig = SharedPreUtils.getInstance().getStringStorage("homepage_login_config");
        if (TextUtils.isEmpty(loginGuideConfig)) {
            return;
        } else {
            try {
                HashMap hashMap = JSON.parseObject(loginGuideConfig, HashMap.class);
                if (hashMap != null) {
                    // Values are cast to CharSequence, so a non-string value throws; the catch
                    // logs it and any label not yet set keeps its text.
                    if (!TextUtils.isEmpty((CharSequence) hashMap.get("guideTitle"))) {
                        guideTitleView.setText((CharSequence) hashMap.get("guideTitle"));
                    }
                    if (!TextUtils.isEmpty((CharSequence) hashMap.get("guideSubtitle"))) {
                        guideSubtitleView.setText((CharSequence) hashMap.get("guideSubtitle"));
                    }
                }
            } catch (Exception e) {
                AppLogger.e("HomePageLoginView", "LoginGuideConfig parseObject Exception catch!", (Throwable)e);
            }
        }
    }
}
