/*
 * Callback that receives the entered code content as a string.
 */
package unnamed;

public interface CodeListener {

    void onCodeEntered(String content);
}
