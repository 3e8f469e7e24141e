package com.milavan.wireless.volans.gps;

import com.milavan.wireless.location.CNGeoLocation2D;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GPSUtils {

    public static double round(double value){
        return round(value, 6);
    }

    /**
     * rounds the value up (ceiling) to the given number of decimal places
     */
    public static double round(double value, int places) {
        // new BigDecimal(double) keeps the exact binary value, so CEILING can go up one step:
        // round(0.1, 1) gives 0.2. Negative values move toward zero: -1.25 at 1 place gives -1.2.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.CEILING);
        return bd.doubleValue();
    }

    /**
     * use rounding method to evaluate if the 2 locations are the same part
     * @return true: different; false: the same part
     */
    public static boolean areLocationsDifferent(CNGeoLocation2D firstGeo, CNGeoLocation2D secondGeo){
        // Points count as the same only when both coordinates land on the same value after ceiling
        // to 5 places.
        boolean isLatDifferent = round(firstGeo.latitude, 5) != round(secondGeo.latitude, 5);
        boolean isLonDifferent = round(firstGeo.longitude, 5) != round(secondGeo.longitude, 5);
        return  isLatDifferent || isLonDifferent;

    }

}
