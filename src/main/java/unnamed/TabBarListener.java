/*
 * Single method asking the implementer to render the tab bar again.
 */
package unnamed;

public interface TabBarListener {

    void reRenderTabBar();
}
