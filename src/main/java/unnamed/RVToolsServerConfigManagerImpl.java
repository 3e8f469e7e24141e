package unnamed;

/**
 * The tool server's side of a debugging session: in force from a successful connection (install)
 * until the tools are uninstalled.
 */
public class RVToolsServerConfigManagerImpl {

    private boolean installed;

    public void install() {
        installed = true;
    }

    public void uninstall() {
        installed = false;
    }

    public boolean isInstalled() {
        return installed;
    }
}
