package unnamed;

/**
 * The Weex tab bar a TabLayout sizes its row of tabs by: its height as laid out.
 */
public class TabBarComponent {

    private final float layoutHeight;

    public TabBarComponent(float layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }
}
