/*
 * Result event with only the success flag and no data of its own.
 */
package unnamed;

public class RetryEvent extends ApiResultEvent {
    
    public RetryEvent(boolean isSuccess) {
        super(isSuccess);
    }
    
}
