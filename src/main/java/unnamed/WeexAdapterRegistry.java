package unnamed;

/**
 * The adapters the app gives the Weex modules; a module whose adapter is not set answers that it
 * is not supported.
 */
public class WeexAdapterRegistry {

    private static final WeexAdapterRegistry INSTANCE = new WeexAdapterRegistry();

    private volatile PayAdapter payAdapter;
    private volatile NavigationBarAdapter navigationBarAdapter;

    public static WeexAdapterRegistry getInstance() {
        return INSTANCE;
    }

    public PayAdapter getPayAdapter() {
        return payAdapter;
    }

    public void setPayAdapter(PayAdapter payAdapter) {
        this.payAdapter = payAdapter;
    }

    public NavigationBarAdapter getNavigationBarAdapter() {
        return navigationBarAdapter;
    }

    public void setNavigationBarAdapter(NavigationBarAdapter navigationBarAdapter) {
        this.navigationBarAdapter = navigationBarAdapter;
    }

    /** The remote switches, read from the config center. */
    public ConfigAdapter getConfigAdapter() {
        return new ConfigAdapter() {
            @Override
            public String getConfig(String group, String key, String defaultValue) {
                return com.taobao.orange.OrangeConfig.getInstance().getConfig(group, key, defaultValue);
            }
        };
    }
}
