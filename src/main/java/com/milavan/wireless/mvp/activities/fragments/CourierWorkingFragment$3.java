/*
 * Pull-to-refresh handler for the working list. It decides whether a pull may start from the list
 * view itself. A started refresh resets the presenter, and the frame is finished later through the
 * fragment's initPtrBirdFrameLayout.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;

class CourierWorkingFragment$3
        implements PtrHandler
{
    final CourierWorkingFragment fragment;

    CourierWorkingFragment$3(CourierWorkingFragment fragment) {
        this.fragment = fragment;
    }
    
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        // The fragment's list is checked instead of the content view handed in by the frame.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.mCourierListView, header);
    }
    
    public void onRefreshBegin(PtrFrameLayout frame)
    {
        fragment.mPresent.reset();
    }
}
