package unnamed;

/**
 * Shares to DingTalk; subclasses supply the plugin info and the app id.
 */
public abstract class DingTalkSharePlugin extends AppSendSharePlugin {
    private static final String DINGTALK_PACKAGENAME = "com.alibaba.android.rimet";

    @Override
    protected String getTargetPackage() {
        return DINGTALK_PACKAGENAME;
    }

    abstract public String getAppId();
}
