package unnamed;

/**
 * Posted when a red-packet expansion of a scene ends without success, with the action that ended
 * it (a dialog action, "errorClose", "browseShow", ...).
 */
public class ExpandFailEvent {

    public String scene;

    public String action;

    public ExpandFailEvent(String scene, String action) {
        this.scene = scene;
        this.action = action;
    }
}
