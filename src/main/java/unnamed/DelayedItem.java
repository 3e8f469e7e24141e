package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Queue element for DelayQueue; the delay passed in is in nanoseconds.
 */
public class DelayedItem<T> implements Delayed {
    /**
     * Base of nanosecond timings, to avoid wrapping
     */
    private static final long originNanos = System.nanoTime();

    /**
     * Sequence number to break ties FIFO
     */
    private static final AtomicLong sequence = new AtomicLong(0L);

    /**
     * The time the task is enabled to execute in nanoTime units
     */
    private final long expireTime;

    /**
     * Task ID
     */
    private final long mId;

    private final T mData;

    public DelayedItem(T data, long delay) {
        mId = sequence.getAndIncrement();
        // Measured from originNanos, so expiry values stay small and can be compared by
        // subtraction.
        expireTime = now() + delay;
        mData = data;
    }

    /**
     * Returns current nanosecond time, offset by origin
     */
    private static long now() {
        return System.nanoTime() - originNanos;
    }

    public T getData() {
        return mData;
    }

    public long getDelay(TimeUnit unit) {
        return unit.convert(expireTime - now(), TimeUnit.NANOSECONDS);
    }

    /**
     * Orders by expireTime, ties broken by mId
     */
    public int compareTo(Delayed other) {
        if (other == this) {
            return 0;
        }
        if (other instanceof DelayedItem) {
            DelayedItem ex = (DelayedItem) other;
            long diff = expireTime - ex.expireTime;
            // Distinct items never compare equal. With equal expiry, ids 3 and 5 order id 3 first,
            // keeping FIFO.
            return diff < 0 ? -1 : (diff > 0) ? 1 : (mId < ex.mId ? -1 : 1);
        }
        // Other Delayed types are compared by remaining delay only.
        long diff = getDelay(TimeUnit.NANOSECONDS) - other.getDelay(TimeUnit.NANOSECONDS);
        return (diff == 0) ? 0 : ((diff < 0) ? -1 : 1);
    }
}
