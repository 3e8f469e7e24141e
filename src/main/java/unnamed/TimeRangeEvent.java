/*
 * Result event that always reports success, with start and end times fixed at construction.
 */
package unnamed;

public class TimeRangeEvent extends ApiResultEvent {
    private final long startTime;
    private final long endTime;

    public TimeRangeEvent(long startTime, long endTime) {
        super(true);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
