/*
 * Runs the subclass's run only on the first execute after construction or reset; mStatus 0 means
 * idle and 1 means started. After an outside call to resume, mStatus is 2, and each later execute
 * reruns the stored callback instead.
 */
package unnamed;

public abstract class RunOnceTask implements Runnable {

    private byte mStatus = 0;
    private Runnable callback;

    public void start() {
        execute(null);
    }

    public void execute(Runnable callback) {
        // A null callback keeps the one stored earlier.
        if (callback != null) {
            this.callback = callback;
        }
        switch (mStatus) {
            case 0:
                mStatus = 1;
                run();
                break;
            case 1:
                break;
            case 2:
                resume();
                break;
        }
    }

    public void reset() {
        mStatus = 0;
    }

    public void resume() {
        if (callback != null) {
            callback.run();
        }
        mStatus = 2;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }
}
