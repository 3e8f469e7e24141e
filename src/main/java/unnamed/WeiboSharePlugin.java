package unnamed;

/**
 * Shares to the Weibo client; subclasses supply the plugin info and the app's Weibo settings.
 */
public abstract class WeiboSharePlugin extends AppSendSharePlugin {
    private static final String WEIBO_PACKAGENAME = "com.sina.weibo";

    @Override
    protected String getTargetPackage() {
        return WEIBO_PACKAGENAME;
    }

    abstract public String getAppKey();

    abstract public String getRedirectUrl();

    abstract public String getScope();

    abstract public boolean getClientOnly();
}
