package unnamed;

import com.milavan.wireless.newpackagelist.entity.TaskNativeDataItem;

import java.util.List;

/**
 * The home page's task area, filled with the tasks that the package list script sends.
 */
public interface HomeTaskView {
    void swapTaskData(List<TaskNativeDataItem> taskData);
}
