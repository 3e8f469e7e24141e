/*
 * Subclasses the login library's default app provider and sets its inherited options in the
 * constructor, so every instance starts with these guide, key and initialisation settings.
 */
package com.milavan.wireless.components.ssologin;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

/**
 * 功能配置类
 * 可对子类进行配置
 */
public class NTaobaoAppProvider extends DefaultTaobaoAppProvider {
    /**
     * 开启/关闭 手淘sso登录引导
     */
    public NTaobaoAppProvider() {
        // These assignments run after the superclass constructor, so they replace its defaults.
        needTaobaoSsoGuide = true;
        needAlipaySsoGuide = true;
        needPwdGuide = true;
        alipaySsoDesKey = "YOUR_ALIPAY_SSO_KEY";
        guideAppName = "sso_page_login_logo";
        needWindVaneInit = false;
        isTaobaoApp = false;
    }
}
