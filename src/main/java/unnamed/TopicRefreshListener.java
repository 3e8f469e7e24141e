/*
 * Refresh callback that also supplies a refresh time as an int.
 */
package unnamed;

/**
 * 上游的刷新回调接口
 */

public interface TopicRefreshListener extends com.milavan.wireless.cdss.DataUpdateRefreshListener {

    int refreshTime();

    void onRefresh();
}
