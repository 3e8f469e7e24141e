/*
 * One extra key string plus four tab indexes numbered from 0 to 3, home first.
 */
package com.milavan.wireless.constants;

public interface MainPageConstants {

    public static final String EXTRA_SWITCH_TAB_INDEX = "com.milavan.wireless.extra.SWITCH_TAB_INDEX";

    int TAB_HOME_INDEX = 0;
    int TAB_SECOND_INDEX = 1;
    int TAB_THIRD_INDEX = 2;

    int TAB_FOURTH_INDEX = 3;

   }
