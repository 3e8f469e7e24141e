/*
 * Registers the redirect listener on the shared RnBundleManager instance when run.
 */
package unnamed;

public class DelegatingInitTask implements InitTask {

    @Override
    public void run(String processName) {
        RnBundleManager.getInstance().registerRedirectListener();
    }
}
