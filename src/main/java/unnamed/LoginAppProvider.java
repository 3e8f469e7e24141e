/*
 * Sets the default login provider's options: the constructor turns on three guide flags, fills in
 * the SSO key and guide app name, and clears two other flags.
 */
package unnamed;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class LoginAppProvider extends DefaultTaobaoAppProvider {
    public LoginAppProvider() {
        needTaobaoSsoGuide = true;
        needAlipaySsoGuide = true;
        needPwdGuide = true;
        alipaySsoDesKey = "YOUR_ALIPAY_SSO_DES_KEY";
        guideAppName = "YOUR_SSO_GUIDE_APP_NAME";
        needWindVaneInit = false;
        isTaobaoApp = false;
    }
}
