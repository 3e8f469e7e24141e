package unnamed;

/**
 * Posted when the expansion progress of a scene was queried.
 */
public class ExpandProgressEvent {

    public String scene;

    public ExpandProgressEvent(String scene) {
        this.scene = scene;
    }
}
