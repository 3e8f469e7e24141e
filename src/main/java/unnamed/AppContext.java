package unnamed;

/**
 * What the log upload knows of the running app: the signed-in user's nick, set on login.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private volatile String nick;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUserNick() {
        return nick;
    }
}
