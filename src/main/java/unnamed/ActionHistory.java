/*
 * Keeps one shared, bounded history of non-empty action strings in insertion order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Vector;

/**
 * 动作历史,最多保留1000条
 */
public class ActionHistory {

    private static ActionHistory instance = new ActionHistory();

    private List<String> actions;

    private int maxSize = 1000;

    private ActionHistory() {
        actions = new Vector<>();
    }

    public static ActionHistory getInstance() {
        return instance;
    }

    public void addAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            // At 1000 entries the oldest, at index 0, is dropped before appending, so the size
            // stays within maxSize.
            if (actions.size() >= maxSize) {
                actions.remove(0);
            }

            actions.add(action);
        }
    }
}
