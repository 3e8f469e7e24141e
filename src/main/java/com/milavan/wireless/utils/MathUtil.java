/*
 * Tests whether a double is positive and greater than 0.00001.
 */
package com.milavan.wireless.utils;

public class MathUtil {
    public static boolean bigThanZero(double number){
        if(number>0&&Math.abs(number)>0.00001){
            return true;
        }else {
            return false;
        }
    }
}
