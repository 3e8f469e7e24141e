package unnamed;

/**
 * Posted to open the expand scene (floating red packet and the like) named by its scene code.
 */
public class ExpandSceneEvent {

    public String scene;

    public ExpandSceneEvent(String scene) {
        this.scene = scene;
    }
}
