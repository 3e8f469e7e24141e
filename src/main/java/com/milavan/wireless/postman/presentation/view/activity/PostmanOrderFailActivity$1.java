/*
 * Click listener for the title-bar image button that PostmanOrderFailActivity creates. Each click
 * logs a control click named graborder_record, then navigates from the activity to the send rush
 * record page.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

class PostmanOrderFailActivity$1 implements View.OnClickListener {

    /**
     * The activity that navigation starts from.
     */
    final PostmanOrderFailActivity activity;

    PostmanOrderFailActivity$1(final PostmanOrderFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanStatistics.ctrlClick("graborder_record");
        Nav.from(activity).toUri("http://app.example/sender_rush_record");
    }
}
