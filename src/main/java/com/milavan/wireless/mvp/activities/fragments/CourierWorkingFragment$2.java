/*
 * Handles a station click: it logs the click, raises the progress mask and, when the view carries
 * a station id tag, asks the presenter for that station's details.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.statistics.MilavanStatistics;

class CourierWorkingFragment$2
        implements View.OnClickListener
{
    final CourierWorkingFragment fragment;

    CourierWorkingFragment$2(CourierWorkingFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View view)
    {
        MilavanStatistics.ctrlClick("mymission_station");
        fragment.showProgressMask(true);
        // The mask is raised before this check, and stationDTOInfo, reached through the request,
        // is what lowers it.
        if (view.getTag(R.id.stationid) != null) {
            fragment.mPresent.getStationDTOInfo((Long)view.getTag(R.id.stationid));
        }
    }
}
