package unnamed;

/**
 * Posted when the red-packet expansion of a scene succeeded.
 */
public class ExpandSuccessEvent {

    public String scene;

    public ExpandSuccessEvent(String scene) {
        this.scene = scene;
    }
}
