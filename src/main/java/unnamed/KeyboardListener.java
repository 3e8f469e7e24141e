/*
 * Callbacks for the keyboard being hidden or shown.
 */
package unnamed;

public interface KeyboardListener {
    void onHideKeyboard();
    void onShowKeyboard();
}
