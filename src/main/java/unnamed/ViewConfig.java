package unnamed;

/**
 * The view section of the dynamic resource file: the background colour (#rrggbb).
 */
public class ViewConfig {
    public String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
