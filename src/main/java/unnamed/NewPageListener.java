/*
 * Single-method callback for reacting when a new page loads.
 */
package unnamed;

public interface NewPageListener {
    void onLoadNewPage();
}
