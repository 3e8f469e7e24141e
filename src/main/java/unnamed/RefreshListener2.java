/*
 * Callback reporting whether a refresh succeeded or failed, with no details.
 */
package unnamed;

public interface RefreshListener2 {
    void refreshSuccess();
    void refreshFail();
}
