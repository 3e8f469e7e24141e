/*
 * Keeps a list of components without duplicates and shows or hides all their views together,
 * remembering the last requested state in mIsShow.
 */
package com.taobao.weapp.component;

import android.view.View;

import java.util.ArrayList;

public class WeAppDPlusManager {
    private boolean mIsShow = false;

    private ArrayList<WeAppComponent> mAllDPluses = new ArrayList<WeAppComponent>();

    public boolean getmIsShow() {
        return mIsShow;
    }

    public ArrayList<WeAppComponent> getAllDPluses() {
        return mAllDPluses;
    }

    public void addDPlus(WeAppComponent child) {
        // contains uses equals, so adding the same component twice has no effect.
        if (mAllDPluses != null && !mAllDPluses.contains(child)) {
            mAllDPluses.add(child);
        }
    }

    public void setIsShow(boolean isShow) {
        mIsShow = isShow;
    }

    public void loadDPluses(boolean isShow) {
        mIsShow = isShow;
        for (int i = 0; i < mAllDPluses.size(); i++) {
            WeAppComponent d = mAllDPluses.get(i);
            if (d == null || d.view == null) {
                continue;
            }
            // Showing also rebinds data. Hiding uses INVISIBLE, so hidden views keep their layout
            // space. Null components and components without a view are skipped.
            if (isShow) {
                d.view.setVisibility(View.VISIBLE);
                d.bindingData();
            } else {
                d.view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void destroy() {
        if (mAllDPluses != null) {
            mAllDPluses.clear();
        }
    }
}
