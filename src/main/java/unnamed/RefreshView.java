/*
 * Lets callers switch a view's refreshing state on or off.
 */
package unnamed;

public interface RefreshView {
    void setRefreshing(boolean flag);
}
