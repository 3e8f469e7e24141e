/*
 * Keeps an in-memory stack of open activities, each tagged with an optional page name, and closes
 * pages from the top of that stack. Callers push an activity when it opens, may rename its entry
 * later, and pop it when it goes away. The back methods call finish() on activities taken from the
 * top and drop their entries, and some pass a "resultData" string to the page that ends up on top.
 * Activities are held through weak references, so an entry can outlive its activity and is then
 * removed without any finish call.
 */
package com.milavan.android.cnweexsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.taobao.orange.OrangeConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 页面栈管理器
 * Page 页面压栈，出栈。
 */

public class PageStackManager {

    private final String TAG = "PageStackManager";
    /**
     * Created lazily on first getInstance call. The class-level lock makes sure only one instance
     * is ever built.
     */
    private static PageStackManager mInstance;

    /**
     * Index 0 is the bottom and the last element is the top.
     */
    private ArrayList<PageInfo> activityStack = new ArrayList<>();

    public synchronized static PageStackManager getInstance() {
        if (mInstance == null) {
            mInstance = new PageStackManager();
        }
        return mInstance;
    }

    public PageInfo getLastPageInfo() {
        if (activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    /**
     * Searches from the top down and removes only the nearest entry for this activity, so a
     * duplicate push lower in the stack stays.
     */
    public void pop(Activity activity) {
        if (activity == null || activityStack.size() <= 0) {
            return;
        }
        int size = activityStack.size();
        for (int i = size - 1; i >= 0; i--) {
            PageInfo pageInfo = activityStack.get(i);
            Activity current = pageInfo.activityWeakReference.get();
            if (current != null && current == activity) {
                activityStack.remove(i);
                break;
            }
        }
    }

    private boolean isTargetPageExist(String pageName) {
        if (activityStack == null) {
            return false;
        }

        for (PageInfo pageInfo : activityStack) {
            if (pageInfo != null && TextUtils.equals(pageName, pageInfo.pageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否开启goback兜底，线上开关，如果有问题，可以线上注掉
     *
     * @return
     */
    private boolean isGoBackFixSwitchOpen() {
        // Any value other than exactly "true" keeps the fallback on, and that includes the default
        // "false".
        String open = OrangeConfig.getInstance().getConfig("common", "close_gobackfix_870", "false");
        //这里可以防止手机开关被输错。
        return !TextUtils.equals("true", open);
    }

    /**
     * 回退到指定页面
     *
     * @param pageName
     */
    public void goBackToPageName(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        // With the fallback on, an unknown target closes only the top page. With it off, the loop
        // below empties the whole stack.
        if (isGoBackFixSwitchOpen() && !isTargetPageExist(pageName)) {
            try {
                MilavanLog.w(TAG, "goBackToPageName 未找到要回退的页面，仅关闭当前页面。寻找的pageName：" + pageName + "当前栈信息：" + JSON.toJSONString(activityStack));
            } catch (Exception e) {
                e.printStackTrace();
            }

            goBack(1);
            return;
        }

        PageInfo pageInfo = getLastPageInfo();
        // Stops as soon as the top entry is the target, so the target stays open. Example: for
        // [A,B,C] and target A, C is finished, then B, and A is left on top.
        while (pageInfo != null && !pageInfo.pageName.equals(pageName)) {
            Activity activity = pageInfo.activityWeakReference.get();
            if (activity != null) {
                activity.finish();
            }
            activityStack.remove(pageInfo);
            pageInfo = getLastPageInfo();
        }
    }

    /**
     * 回退到指定页面
     *
     * @param pageName
     */
    public void goBackToPageName(String pageName, String data) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        PageInfo pageInfo = getLastPageInfo();

        // The top entry is captured before this check but is only used by the loop below.
        if (isGoBackFixSwitchOpen() && !isTargetPageExist(pageName)) {
            try {
                MilavanLog.w(TAG, "goBackToPageName 未找到要回退的页面，仅关闭当前页面。寻找的pageName：" + pageName + "当前栈信息：" + JSON.toJSONString(activityStack));
            } catch (Exception e) {
                e.printStackTrace();
            }

            goBack(1, data);
            return;
        }

        while (pageInfo != null && !pageInfo.pageName.equals(pageName)) {
            Activity activity = pageInfo.activityWeakReference.get();
            // The entry is removed first, so getLastPageInfo below returns the page beneath it. An
            // entry whose activity is already gone is dropped with no finish and no callback.
            activityStack.remove(pageInfo);
            if (activity != null) {

                pageInfo = getLastPageInfo();
                // Only the page that becomes the target gets the data. Example: for [A,B,C] and
                // target A, removing C exposes B, so no callback is made; removing B exposes A, so
                // A receives the intent before B is finished.
                if (pageInfo != null && pageInfo.pageName.equals(pageName)) {
                    Intent intent = new Intent();
                    intent.putExtra("resultData", data);

                    Activity target = pageInfo.activityWeakReference.get();
                    if (target != null) {
                        if (target instanceof IRNCallBackListener) {
                            IRNCallBackListener listener = (IRNCallBackListener) target;
                            listener.OnActivityCallBack(intent);
                        }
                    }
                }
                activity.finish();
            }
            pageInfo = getLastPageInfo();
        }
    }

    private Activity peek() {
        if (this.activityStack.size() > 0) {
            return this.activityStack.get(this.activityStack.size() - 1).activityWeakReference.get();
        } else {
            return null;
        }
    }

    /** An activity pushed with no page name. */
    public void push(Activity activity) {
        push("", activity);
    }

    /**
     * The activity is held weakly, so this stack never keeps it alive.
     */
    public void push(String pageName, Activity activity) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.pageName = pageName;
        pageInfo.activityWeakReference = new WeakReference<>(activity);
        activityStack.add(pageInfo);
    }

    /**
     * 回退n个页面
     *
     * @param level 层级，1为上一个页面等等
     */
    public void goBack(int level) {
        // A level of zero or less does nothing. Extra iterations past an empty stack find null and
        // are skipped.
        for (int i = 0; i < level; i++) {
            PageInfo pageInfo = getLastPageInfo();
            if (pageInfo != null) {
                Activity activity = pageInfo.activityWeakReference.get();
                if (activity != null) {
                    activity.finish();
                }
                activityStack.remove(pageInfo);
            }
        }
    }

    /**
     * 回退n个页面
     *
     * @param level    层级，1为上一个页面等等
     * @param callBack 目标弹窗页面的数据回调
     */
    public void goBack(int level, String callBack) {
        // The level is clamped to the stack size so that the loop and the final step cannot run
        // past the bottom.
        if (level > activityStack.size()) {
            level = activityStack.size();
        }
        // Closes level-1 pages without any result. The page after them is finished with RESULT_OK.
        // Example: for [A,B,C] and level 2, C is closed, then B sets the result and finishes,
        // which leaves A on top.
        for (int i = 0; i < level - 1; i++) {
            PageInfo pageInfo = getLastPageInfo();
            if (pageInfo != null) {
                Activity activity = pageInfo.activityWeakReference.get();
                if (activity != null) {
                    activity.finish();
                }

                activityStack.remove(pageInfo);
            }
        }

        PageInfo pageInfo = getLastPageInfo();
        if (pageInfo != null) {
            Activity activity = pageInfo.activityWeakReference.get();
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("resultData", callBack);
                activity.setResult(Activity.RESULT_OK, intent);

                // The entry is removed only when the activity is still alive. A cleared reference
                // stays on the stack.
                activity.finish();
                activityStack.remove(pageInfo);
            }
        }

    }

    public void updatePageName(String pageName, Activity activity) {
        // Walks from the bottom and renames only the first match. If nothing matches, nothing
        // changes.
        for (PageInfo pageInfo : activityStack) {
            if (pageInfo.activityWeakReference.get() == activity) {
                pageInfo.pageName = pageName;
                return;
            }
        }
    }

    public boolean isAliasExist(String alias) {
        boolean result = false;
        for (PageInfo pageInfo : activityStack) {
            // Entries with an empty name, such as those from push(Activity), never match.
            if (!TextUtils.isEmpty(pageInfo.pageName) && pageInfo.pageName.equals(alias)) {
                result = true;
            }
        }
        return result;
    }

    public PageInfo getPageInfo(int level) {
        try {
            // A level of 0 is the top. Example: with size 3, level 1 reads index 1. A negative or
            // too-large level gives null.
            if (level >= 0 && activityStack.size() > level) {
                return activityStack.get(activityStack.size() - level - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MilavanLog.w(TAG, "getPageInfo exception: " + e.getMessage());
        }
        return null;
    }

    public void closeLayer(int level) {
        try {
            // Only finishes the activity and leaves its entry on the stack.
            PageInfo pageInfo = getPageInfo(level);
            if (pageInfo != null && pageInfo.activityWeakReference != null && pageInfo.activityWeakReference.get() != null) {
                Activity activity = pageInfo.activityWeakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MilavanLog.w(TAG, "closeLayer exception: " + e.getMessage());
        }
    }

}
