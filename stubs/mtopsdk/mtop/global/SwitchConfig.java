// Stand-in for the maker's backend gateway SDK (mtopsdk): the SDK's switches, kept as set.
package mtopsdk.mtop.global;

public class SwitchConfig {

    private static final SwitchConfig INSTANCE = new SwitchConfig();

    private volatile boolean globalTlogUploadSwitchOpen = true;
    private volatile boolean globalSpdySwitchOpen = true;
    private volatile boolean globalSpdySslSwitchOpen = true;

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isGlobalTlogUploadSwitchOpen() {
        return globalTlogUploadSwitchOpen;
    }

    public SwitchConfig setGlobalSpdySwitchOpen(boolean open) {
        this.globalSpdySwitchOpen = open;
        return this;
    }

    public boolean isGlobalSpdySwitchOpen() {
        return globalSpdySwitchOpen;
    }

    public SwitchConfig setGlobalSpdySslSwitchOpen(boolean open) {
        this.globalSpdySslSwitchOpen = open;
        return this;
    }

    public boolean isGlobalSpdySslSwitchOpen() {
        return globalSpdySslSwitchOpen;
    }
}
