package com.alibaba.triver.map;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * The callout of a mini-app map marker: its title, and its description under it. A marker with
 * neither shows the map's default window.
 */
public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final Activity activity;

    public MapInfoWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (activity == null || marker == null
                || (TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet()))) {
            return null;
        }
        LinearLayout window = new LinearLayout(activity);
        window.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        window.setPadding(padding, padding, padding, padding);
        window.setBackgroundColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(marker.getTitle())) {
            TextView title = new TextView(activity);
            title.setText(marker.getTitle());
            title.setTextColor(0xFF333333);
            window.addView(title);
        }
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            TextView desc = new TextView(activity);
            desc.setText(marker.getSnippet());
            desc.setTextColor(0xFF999999);
            window.addView(desc);
        }
        return window;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
