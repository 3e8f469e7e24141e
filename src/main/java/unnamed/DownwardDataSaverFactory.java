/*
 * Returns a new DefaultDownwardDataSaver on each call, exposed only through the interface.
 */
package unnamed;

public class DownwardDataSaverFactory {
    public static DownwardDataSaver create() {
        return new DefaultDownwardDataSaver();
    }
}
