/*
 * Runnable that KeyedRateLimiter notifies through onSkipped when it declines to run it.
 */
package unnamed;

public interface CancellableRunnable extends Runnable {
    void onSkipped();
}
