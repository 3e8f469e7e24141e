/*
 * An ApiResultEvent subtype that carries only its success flag.
 */
package unnamed;

public class SyncAckResponse extends ApiResultEvent{

    public SyncAckResponse(boolean success) {
        super(success);
    }
}
