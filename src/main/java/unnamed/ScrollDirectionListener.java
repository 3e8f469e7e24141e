/*
 * Callbacks for upward and downward scrolling, each given dx and dy.
 */
package unnamed;

public interface ScrollDirectionListener {
    void onScrollUp(int dx, int dy);

    void onScrollDown(int dx, int dy);
}
