/*
 * Result event with only the success flag and no data of its own.
 */
package unnamed;

public class ExitEvent extends ApiResultEvent {
    public ExitEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
