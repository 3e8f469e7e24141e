package unnamed;

import android.view.View;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

/**
 * The notification entry of the logistic detail's "more" area: its view, and the package it is
 * shown for.
 */
public interface NotificationService {
    View getView();

    void bindData(LogisticsPackageDO packageDO);
}
