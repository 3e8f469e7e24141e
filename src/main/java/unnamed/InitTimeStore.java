/*
 * Holds one init-time string for the process in a lazily created shared instance; it stays empty
 * until setInitTime is called, and each method first hands off to $ipChange.ipc$dispatch when that
 * is set.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class InitTimeStore {

    public static transient volatile IpChange $ipChange;
    private static InitTimeStore instance;

    private String initTime = "";

    public synchronized static InitTimeStore getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (InitTimeStore) change.ipc$dispatch("4923103b", new Object[0]);
        }

        if (instance == null) {
            instance = new InitTimeStore();
        }
        return instance;
    }

    public String getInitTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("c0720bdc", new Object[]{this});
        }
        // Reads and writes go through the static instance, not this, so all callers share one
        // value; getInstance must have run first.
        return instance.initTime;
    }

    public void setInitTime(String initTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("47df9a2b", new Object[]{this, initTime});
            return;
        }
        instance.initTime = initTime;
    }
}
