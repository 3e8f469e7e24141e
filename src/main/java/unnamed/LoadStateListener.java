/*
 * Paired callbacks reporting when a load starts and when it ends.
 */
package unnamed;

public interface LoadStateListener {
    void onLoadStart();

    void onLoadEnd();
}
