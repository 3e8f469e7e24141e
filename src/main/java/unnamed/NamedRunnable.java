package unnamed;

/**
 * A named task of the app's task manager, under the name the older bridge modules use.
 */
public abstract class NamedRunnable extends com.milavan.wireless.concurrent.NamedRunnable {
    public NamedRunnable(String name) {
        super(name);
    }
}
