package com.milavan.wireless.homepage.view.manager;

import android.text.TextUtils;

import com.milavan.wireless.homepage.view.widget.HomePageLoginView.LOGIN_TYPE;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.milavan.logistic.track.MilavanStatistics;

import java.util.HashMap;

/**
 * Tracks the home page login: the type last clicked in this process, the type last used to log in
 * (kept across launches, offered first next time), and whether the login follows a cold start.
 */
public class HomepageLoginBuryManager {
    private static final String LAST_LOGIN_TYPE_KEY = "homepage_last_login_type";
    private static final HomepageLoginBuryManager INSTANCE = new HomepageLoginBuryManager();

    private LOGIN_TYPE clickedLoginType;
    private boolean coldStart;

    public static HomepageLoginBuryManager getInstance() {
        return INSTANCE;
    }

    public void recordColdStart() {
        coldStart = true;
    }

    public LOGIN_TYPE getClickedLoginType() {
        return clickedLoginType;
    }

    public void setClickedLoginType(LOGIN_TYPE loginType) {
        clickedLoginType = loginType;
    }

    /** Records a login attempt of loginType (null too) and keeps the type for the next launch. */
    public void trackLoginType(LOGIN_TYPE loginType) {
        HashMap<String, String> args = new HashMap<>();
        args.put("loginType", loginType == null ? "" : loginType.name());
        args.put("coldStart", coldStart ? "1" : "0");
        MilavanStatistics.ctrlClick("Page_CNHome", "homepage_login_type", args);
        coldStart = false;
        if (loginType != null) {
            SharedPreUtils.getInstance().saveStorage(LAST_LOGIN_TYPE_KEY, loginType.name());
        }
    }

    public LOGIN_TYPE getLastLoginType() {
        String name = SharedPreUtils.getInstance().getStringStorage(LAST_LOGIN_TYPE_KEY);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return LOGIN_TYPE.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
