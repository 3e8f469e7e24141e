package unnamed;

import com.taobao.login4android.Login;

/**
 * The signed-in user as the login SDK holds it: signed in while its session is valid, and that
 * session's id.
 */
public class UserServiceImpl implements UserService {

    @Override
    public boolean isLogin() {
        return Login.checkSessionValid();
    }

    @Override
    public String getSid() {
        return Login.getSid();
    }
}
