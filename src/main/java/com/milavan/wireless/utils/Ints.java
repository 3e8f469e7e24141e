/*
 * Returns the smallest or largest of its int arguments in a single scan that starts from the first
 * element; an empty array throws ArrayIndexOutOfBoundsException at array[0].
 */
package com.milavan.wireless.utils;

public final class Ints {
    public static int min(int... array) {
        int min = array[0];

        for(int i = 1; i < array.length; ++i) {
            if(array[i] < min) {
                min = array[i];
            }
        }

        return min;
    }

    public static int max(int... array) {
        int max = array[0];

        for(int i = 1; i < array.length; ++i) {
            if(array[i] > max) {
                max = array[i];
            }
        }

        return max;
    }
}
