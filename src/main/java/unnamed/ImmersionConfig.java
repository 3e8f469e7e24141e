package unnamed;

import java.lang.ref.WeakReference;

/**
 * The logistic detail screen that is open now, as its cards and dialogs ask it: the screen sets
 * itself with init when it is created. Held weakly, so a closed screen is not kept; with none, the
 * answers are null, 0 and false.
 */
public class ImmersionConfig {

    private static final ImmersionConfig INSTANCE = new ImmersionConfig();

    private WeakReference<ActivityDataHost> mHost;

    private ImmersionConfig() {
    }

    public static ImmersionConfig getInstance() {
        return INSTANCE;
    }

    public void init(ActivityDataHost host) {
        mHost = new WeakReference<ActivityDataHost>(host);
    }

    private ActivityDataHost getHost() {
        return mHost != null ? mHost.get() : null;
    }

    public Object getConstantData(String key) {
        ActivityDataHost host = getHost();
        return host != null ? host.getConstantData(key) : null;
    }

    public boolean isTopBarImmersion() {
        ActivityDataHost host = getHost();
        return host != null && host.isTopBarImmersion();
    }

    public int getCommonDialogAnimStyle() {
        ActivityDataHost host = getHost();
        return host != null ? host.getCommonDialogAnimStyle() : 0;
    }

    public boolean isShowPickDeliveryWayDialog() {
        ActivityDataHost host = getHost();
        return host != null && host.isShowPickDeliveryWayDialog();
    }
}
