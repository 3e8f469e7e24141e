/*
 * Callbacks a page gives presenters for its mask, toasts, finishing and its Activity.
 */
package unnamed;

import android.app.Activity;

public interface BaseView {
    void showProgressMask(boolean isShow);

    void showToast(String message);

    void showToast(int messageRes);

    void finish();

    Activity getViewActivity();
}
