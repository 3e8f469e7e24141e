package unnamed;

import com.milavan.wireless.concurrent.TaggedRunnable;

/**
 * A named task of the IM bridge's worker (akk); the name shows in the pool's logs.
 */
public abstract class akq extends TaggedRunnable {

    public akq(String name) {
        super(name);
    }
}
