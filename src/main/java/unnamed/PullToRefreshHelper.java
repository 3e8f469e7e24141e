package unnamed;

import android.content.Context;

import com.milavan.wireless.uikit.view.feature.PullToRefreshFeature;

/**
 * The older activities' pull-to-refresh for a TListView: the list's PullToRefreshFeature under the
 * names those screens call it by.
 */
public class PullToRefreshHelper extends PullToRefreshFeature {

    public interface PullToRefreshListener extends OnPullToRefreshListener {
    }

    public PullToRefreshHelper(Context context) {
        super(context);
    }

    public void setPullEnabled(boolean enable) {
        enablePullDownToRefresh(enable);
    }

    public void setPullToRefreshEnabled(boolean enable) {
        enablePullDownToRefresh(enable);
    }

    public void setPullDownEnabled(boolean enable) {
        enablePullDownToRefresh(enable);
    }

    public void setPullUpEnabled(boolean enable) {
        enablePullUpToRefresh(enable);
    }

    public void setListener(PullToRefreshListener listener) {
        setOnPullToRefreshListener(listener);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        setOnPullToRefreshListener(listener);
    }

    public void setOnRefreshListener(PullToRefreshListener listener) {
        setOnPullToRefreshListener(listener);
    }

    public void setRefreshListener(PullToRefreshListener listener) {
        setOnPullToRefreshListener(listener);
    }

    public void onRefreshComplete() {
        onPullRefreshComplete();
    }

    public void finishRefresh() {
        onPullRefreshComplete();
    }

    public void stopRefreshing() {
        onPullRefreshComplete();
    }

    /** The screen starts its own load: the refreshing line shows until it completes. */
    public void startRefresh() {
        showRefreshing(true);
    }

    public void startRefreshing() {
        showRefreshing(true);
    }

    public void showPullDownRefreshing() {
        showRefreshing(true);
    }

    public void startPullDownRefresh() {
        showRefreshing(true);
    }

    public void startPullDownRefreshing() {
        showRefreshing(true);
    }

    public void setDownRefreshing() {
        showRefreshing(true);
    }

    public void showPullUpRefreshing() {
        showRefreshing(false);
    }

    public void startPullUpRefresh() {
        showRefreshing(false);
    }

    public void startPullUpRefreshing() {
        showRefreshing(false);
    }

    public void setUpRefreshing() {
        showRefreshing(false);
    }
}
