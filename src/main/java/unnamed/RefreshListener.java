/*
 * refreshTime is the limiter interval in ms; non-positive means 1000.
 */
package unnamed;

public interface RefreshListener {

    void onRefresh();

    int refreshTime();
}
