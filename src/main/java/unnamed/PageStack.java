/*
 * Holds an ordered list of page names used as a stack without duplicates: push appends a name only
 * if absent, pop removes a name wherever it sits, peek and peekPrevious read the top two entries
 * and clear empties it. The list is static, so one stack is shared by all callers in the process.
 */
package unnamed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class PageStack {
    private static List<String> pageStack = new ArrayList();
    public static transient volatile IpChange $ipChange;

    public static void push(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Duplicates are ignored, so pushing a page already present keeps its old position;
            // e.g. push A, B, A leaves [A, B] and peek gives B.
            if (!TextUtils.isEmpty(str) && !pageStack.contains(str)) {
                pageStack.add(str);
            }
        } else {
            ipChange.ipc$dispatch("19a318d1", new Object[]{str});
        }
    }

    public static void pop(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Removes by value, not from the top; e.g. [A, B, C] with pop B leaves [A, C].
            if (!TextUtils.isEmpty(str) && pageStack.contains(str)) {
                pageStack.remove(str);
            }
        } else {
            ipChange.ipc$dispatch("63d4b212", new Object[]{str});
        }
    }

    public static String peek() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("cd6fb30e", new Object[0]);
        } else if (pageStack.isEmpty()) {
            // An empty stack gives an empty string rather than null.
            return "";
        } else {
            List<String> list = pageStack;
            return list.get(list.size() - 1);
        }
    }

    public static String peekPrevious() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("53f56dad", new Object[0]);
        } else if (pageStack.size() < 2) {
            // With fewer than two entries the result is an empty string; otherwise it is the entry
            // just below the top.
            return "";
        } else {
            List<String> list = pageStack;
            return list.get(list.size() - 2);
        }
    }

    public static void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            pageStack.clear();
        } else {
            ipChange.ipc$dispatch("bde3ced4", new Object[0]);
        }
    }
}
