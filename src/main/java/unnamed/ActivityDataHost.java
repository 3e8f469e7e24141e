package unnamed;

import android.app.Activity;

/**
 * The logistic detail screen as its cards reach it through ImmersionConfig: values kept for the
 * cards, refresh, and how the screen and its dialogs are shown.
 */
public interface ActivityDataHost {

    void needRefreshWhenResume();

    void onRefresh();

    void saveConstantData(String key, Object value);

    Object getConstantData(String key);

    Activity getActivity();

    BasePresenter getPresenter();

    boolean isTopBarImmersion();

    int getCommonDialogAnimStyle();

    boolean isShowPickDeliveryWayDialog();
}
