package unnamed;

import com.milavan.wireless.concurrent.NamedRunnable;

/**
 * A task carrying a name for the schedulers' logs: NamedRunnable under the name the shop and
 * detail pages use.
 */
public abstract class NamedTask extends NamedRunnable {

    public NamedTask(String name) {
        super(name);
    }
}
