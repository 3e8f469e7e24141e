/*
 * ApiResultEvent that PackageSyncInit posts with true when the pa_conversation topic finishes
 * syncing.
 */
package unnamed;

public class ConversationRefreshEvent extends ApiResultEvent{
    public ConversationRefreshEvent(boolean success) {
        super(success);
    }
}
