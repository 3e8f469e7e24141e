package com.milavan.cainiaostation.view;

/**
 * Told the position that a tap on the single-choice row checked.
 */
public interface StationRadioGropListener {
    void onChecked(int position);
}
