package unnamed;

import android.graphics.Bitmap;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

/**
 * The goods picture the app already holds for a package (null when none), shown before the
 * picture is loaded.
 */
public interface SmsService {
    Bitmap getCachedBitmap(LogisticsPackageDO packageDO);
}
