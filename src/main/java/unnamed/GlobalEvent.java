package unnamed;

/**
 * An event that the container sends to every page of a mini app's runtime: its name and data.
 */
public class GlobalEvent {
    public String name;
    public Object data;

    public GlobalEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
