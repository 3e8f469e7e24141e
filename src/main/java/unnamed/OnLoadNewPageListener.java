/*
 * Callback with no arguments, for loading a new page.
 */
package unnamed;

public interface OnLoadNewPageListener {

    void onLoadNewPage();
}
