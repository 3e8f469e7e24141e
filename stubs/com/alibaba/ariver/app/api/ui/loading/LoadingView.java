/* Stand-in for the mini-app kernel's page loading view type: shown over a page (with a text, after
 * a delay in ms), dismissed, and asked first on a back press (true when it took it). */
package com.alibaba.ariver.app.api.ui.loading;

public interface LoadingView {
    void show(String title, int delay, boolean hideOnBack);

    void dismiss();

    boolean backPressed();
}
