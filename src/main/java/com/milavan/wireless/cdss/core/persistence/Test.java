/*
 * Prints 130.280354 rounded up at the fifth decimal place, giving 130.28036.
 */
package com.milavan.wireless.cdss.core.persistence;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Test {
    public static void main(String [] args){
        System.out.print(round(130.280354,5));
    }

    public static double round(double value,int number){
        // CEILING rounds toward positive infinity: any nonzero discarded digit raises a positive
        // value and drops digits from a negative one. valueOf starts from the double's shortest
        // decimal string.
        return BigDecimal.valueOf(value).setScale(number, RoundingMode.CEILING).doubleValue();
    }
}
