/*
 * Paired callbacks reporting when content starts and when it ends.
 */
package unnamed;

public interface ContentStateListener {
    void onContentStart();

    void onContentEnd();
}
