/*
 * Called by CdssManager when FrameDispatcher reports a topic updated.
 */
package unnamed;

public interface FinishListener {
    void onFinish(String topic);
}
