/*
 * Holds the text, left drawable resource id and login type used to build a login button entry.
 */
package com.milavan.wireless.homepage.entity;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.homepage.view.widget.HomePageLoginView;

/**
 * 登陆按钮底部文本的实体
 */
public class HomepageLoginButtonEntity {
    public static transient volatile IpChange $ipChange;

    public String buttonText;
    public int leftDrawableResId;
    public HomePageLoginView.LOGIN_TYPE loginType;
}
