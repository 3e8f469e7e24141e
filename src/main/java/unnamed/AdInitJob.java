/*
 * Gets the ad manager from ServiceRegistry, keeps it in a field and sends it two fixed ad position
 * strings through onTextChanged.
 */
package unnamed;

public class AdInitJob implements InitTask {
    private TextChangeListener adManager;

    @Override
    public void execute(String atom) {
        adManager = ServiceRegistry.getAdManager();
        adManager.onTextChanged("guoguo_adv_banner");
        adManager.onTextChanged("guoguo_newinsertscreen");
    }
}
