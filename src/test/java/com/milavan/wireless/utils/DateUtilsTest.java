/*
 * Checks DateUtils.daysBetween on dates parsed as yyyy-MM-dd. The expected value is the first date
 * minus the second in whole days, so an earlier first date gives a negative count, across month,
 * year and leap-year boundaries.
 */
package com.milavan.wireless.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.Assert;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void testDaysBetweenSameYear() throws Exception {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = df.parse("2015-04-04");
        Date d2 = df.parse("2015-04-06");

        int diff = DateUtils.daysBetween(d1, d2);

        Assert.assertEquals(diff, -2);
    }

    @Test
    public void testDaysBetweenDifferentYear() throws Exception {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        Date d1 = df.parse("2015-12-31");
        Date d2 = df.parse("2016-01-01");

        int diff = DateUtils.daysBetween(d1, d2);

        Assert.assertEquals(diff, -1);

        d1 = df.parse("2015-01-01");
        d2 = df.parse("2016-01-01");
        diff = DateUtils.daysBetween(d1, d2);
        // 2015 has 365 days, here written as -165 - 200 = -365.
        Assert.assertEquals(diff, -165 - 200);

        d1 = df.parse("2016-01-01");
        d2 = df.parse("2015-12-31");
        diff = DateUtils.daysBetween(d1, d2);
        Assert.assertEquals(diff, 1);


        d1 = df.parse("2016-04-04");
        d2 = df.parse("2015-04-06");
        diff = DateUtils.daysBetween(d1, d2);
        // 2015-04-06 to 2016-04-06 spans 366 days because it passes 2016-02-29. 2016-04-04 is two
        // days earlier, giving 364.
        Assert.assertEquals(diff, 364);


        d1 = df.parse("2016-02-12");
        d2 = df.parse("2015-02-14");
        diff = DateUtils.daysBetween(d1, d2);
        // No leap day falls between 2015-02-14 and 2016-02-14, so that span is 365 days. Two days
        // less gives 363.
        Assert.assertEquals(diff, 363);




    }
}
