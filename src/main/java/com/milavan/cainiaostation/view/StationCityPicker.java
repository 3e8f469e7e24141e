package com.milavan.cainiaostation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.custom.view.CityPicker;

/**
 * The province, city and district picker of the station search: the app's area picker.
 */
public class StationCityPicker extends CityPicker {

    public StationCityPicker(Context context) {
        super(context);
    }

    public StationCityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StationCityPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
