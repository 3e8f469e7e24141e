/*
 * Pushes spm values to the user-tracking SDK: the spm-cnt of a page, the spm-url carried to the
 * next page, and button click events. Each method ignores empty input and swallows errors, so a
 * tracking failure never reaches the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;

/**
 * SPM工具类
 */
public final class SpmUtils {

    /**
     * 更新Page页面的SPM
     *
     * @param page 页面的对象
     * @param spmContent 更新进的SPM
     */
    public static void updateSpmPage(Object page, String spmContent) {
        try {
            // A null page or an empty value is ignored before the tracker is touched.
            if (page == null || TextUtils.isEmpty(spmContent)) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("spm-cnt", spmContent);
            // The map holds only spm-cnt and is applied to the given page object.
            UtTracker.getInstance().getTracker().updatePageProperties(page, map);
        } catch (Throwable e) {
            //DO NOTHING
        }
    }

    /**
     * 更新跳转前页面的SPM-URL
     *
     * @param newSpmUrl 更新后的Spm-url
     */
    public static void updateSpmUrl(String newSpmUrl) {
        try {
            if (TextUtils.isEmpty(newSpmUrl)) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("spm-url", newSpmUrl);
            // The value applies to the page opened next, not to the current one.
            UtTracker.getInstance().getTracker().updateNextPageProperties(map);
        } catch (Throwable e) {
            //DO NOTHING
        }
    }

    public static void ctrlClick(String spmContent) {
        try {
            if (!TextUtils.isEmpty(spmContent)) {
                // Reported as a button click with spmContent as its name. Unlike the methods
                // above, only Exception is caught here.
                TBS.Page.ctrlClicked(CT.Button, spmContent);
            }
        } catch (Exception e) {
            //DO NOTHING
        }
    }
}
