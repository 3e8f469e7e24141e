package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

/**
 * The extra card the app shows beside a package's goods on the logistic detail: its view, the
 * package it shows, the touches on the goods area, and a tap on the goods picture.
 */
public interface PhoneService {
    View getCardView();

    void bindData(LogisticsPackageDO packageDO);

    void dispatchTouchEvent(MotionEvent event);

    void onPicClick(LogisticsPackageDO packageDO);
}
