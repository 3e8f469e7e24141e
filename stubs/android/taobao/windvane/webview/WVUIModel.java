/* Stand-in for WindVane's web view UI model: the error page and loading view laid over a web view.
 * The views are added to the web view's parent when first shown and are then shown or hidden. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class WVUIModel {

    private final Context context;
    private final View webView;
    private View errorView;
    private View loadingView;

    public WVUIModel(Context context, View webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setErrorView(View errorView) {
        if (this.errorView != null && this.errorView != errorView && this.errorView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.errorView.getParent()).removeView(this.errorView);
        }
        this.errorView = errorView;
    }

    public View getErrorView() {
        return errorView;
    }

    public void loadErrorPage() {
        show(errorView);
    }

    public void hideErrorPage() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showLoadingView() {
        if (loadingView == null) {
            loadingView = new ProgressBar(context);
        }
        show(loadingView);
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void show(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() == null && webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(View.VISIBLE);
    }
}
