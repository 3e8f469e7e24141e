/*
 * Inflates layouts ahead of time on a background thread and hands the ready views out later.
 * preload stores a list per layout id, and the inflation callbacks fill it. getView removes views
 * from the front of that list, or inflates a new view when none is ready. Each outcome is reported
 * as a statistics event tagged with logKey, and any exception makes getView return null.
 */
package com.milavan.commonlibrary.navigation.preLoad;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.AsyncLayoutInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.statistics.MilavanStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewInflatePreLoader {

    private static ViewInflatePreLoader instance;

    /**
     * Maps a layout id to the views not yet handed out. A second preload for the same id replaces
     * the earlier list.
     */
    private Map<Integer,List<View>> mPreloadViews;

    public static ViewInflatePreLoader getInstance() {
        if (instance == null) {
            instance = new ViewInflatePreLoader();
        }
        return instance;
    }

    private ViewInflatePreLoader() {
        mPreloadViews = new ConcurrentHashMap<>();
    }

    public void preload(@LayoutRes int layoutId, int num) {

        // A negative num also inflates nothing, but it still stores an empty list for the id.
        if (num == 0) {
            return;
        }
        final List<View> viewList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            // Inflation is asynchronous, so each view is added to the list only after preload has
            // returned.
            new AsyncLayoutInflater(MilavanApplication.getInstance())
                .inflate(layoutId, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                    @Override
                    public void onInflateFinished(View view, int i, ViewGroup viewGroup) {
                        viewList.add(view);
                    }
                });
        }
        // The list may still be empty when stored. For example, calling preload(id, 3) and then
        // getView at once can find 0 views and inflate a new one.
        mPreloadViews.put(layoutId, viewList);
    }

    /**
     * The preloaded view of layoutId, or a new one inflated with no parent.
     */
    public View getView(Context context, @LayoutRes int layoutId, String logKey) {
        return getView(context, layoutId, null, logKey);
    }

    public View getView(Context context, @LayoutRes int layoutId, ViewGroup container, String logKey) {
        try{
            View result = null;

            List<View> list = mPreloadViews.get(layoutId);
            if (list != null && list.size() > 0) {
                // Takes the oldest finished view, so each preloaded view is handed out only once.
                result = list.remove(0);
            }

            if (result == null) {
                MilavanStatistics.ctrlShow("Page_CNHome","preload_view_fail" + "_" + logKey);
                // The container only supplies layout params; the new view is returned unattached.
                result = LayoutInflater.from(context).inflate(layoutId, container, false);
            } else {
                MilavanStatistics.ctrlShow("Page_CNHome","preload_view_success" + "_" + logKey);
            }

            return result;
        }catch (Exception e){
            e.printStackTrace();
            MilavanLog.w("ViewInflatePreLoader",e.getMessage());
        }

        return null;
    }
}
