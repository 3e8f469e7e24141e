package unnamed;

/**
 * The signed-in user as the app's containers ask about it: whether someone is signed in and the
 * session id.
 */
public interface UserService {

    boolean isLogin();

    String getSid();
}
