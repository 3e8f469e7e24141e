/*
 * Supplies the ACCS client with the current login session by reading Login on every call, so the
 * values follow logins and logouts; the SSO token is always an empty string.
 */
package unnamed;

import com.taobao.accs.ILoginInfo;
import com.taobao.login4android.Login;

public class LoginInfoProvider implements ILoginInfo {
    @Override
    public String getUserId() {
        return Login.getUserId();
    }

    @Override
    public String getSsoToken() {
        return "";
    }

    @Override
    public String getSid() {
        return Login.getSid();
    }

    @Override
    public String getNick() {
        return Login.getNick();
    }

    @Override
    public String getHeadPicLink() {
        return Login.getHeadPicLink();
    }

    @Override
    public String getEcode() {
        return Login.getEcode();
    }

    @Override
    public boolean getCommentUsed() {
        return Login.getCommentUsed();
    }
}
