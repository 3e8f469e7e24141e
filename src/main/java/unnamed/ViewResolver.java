package unnamed;

import android.view.View;

import java.util.Map;

/**
 * 负责解析View
 */
public interface ViewResolver {
    /**
     * 获得 加到事件中的信息
     */
    Map<String, String> getViewParams(String page, View v);

    /**
     * 获得 View的描述信息
     */
    ViewInfo getViewInfo(String page, View v);
}
