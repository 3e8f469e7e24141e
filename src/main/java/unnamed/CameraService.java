package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

/**
 * The app's part of the package header of the logistic detail: the header view and the package
 * it shows, whether the remind and report entries are on, a tap on the goods picture, and the
 * touches on the header.
 */
public interface CameraService {
    View getHeaderView();

    void bindData(LogisticsPackageDO packageDO);

    boolean isRemindEnabled();

    boolean isReportEnabled();

    void onPicClick(LogisticsPackageDO packageDO);

    void forwardTouchEvent(MotionEvent event);
}
