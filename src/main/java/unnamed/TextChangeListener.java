/*
 * Callback receiving the current input text after it changes.
 */
package unnamed;

public interface TextChangeListener {
    void onTextChanged(String input);
}
