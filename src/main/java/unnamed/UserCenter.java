package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.QueryUserInfoAPI;

/**
 * The logged-in user's profile under the name the personal page uses: the shared user info query.
 */
public class UserCenter {
    public static QueryUserInfoAPI getInstance() {
        return QueryUserInfoAPI.getSharedInstance();
    }
}
