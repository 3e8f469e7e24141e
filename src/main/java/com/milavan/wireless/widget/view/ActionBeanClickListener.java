package com.milavan.wireless.widget.view;

import android.view.View;

import com.milavan.wireless.homepage.entity.ClickActionBean;

/**
 * Told when an action item of the home header is tapped.
 */
public interface ActionBeanClickListener {
    void onItemClick(View v, ClickActionBean item);
}
