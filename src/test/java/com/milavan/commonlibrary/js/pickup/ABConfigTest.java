package com.milavan.commonlibrary.js.pickup;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An AB config written to a Parcel comes back through CREATOR with its ad fields and its version.
 */
@RunWith(RobolectricTestRunner.class)
public class ABConfigTest {

    @Test
    public void parcelRoundTripKeepsAdFieldsAndVersion() {
        ABConfig config = new ABConfig();
        config.pitId = 457;
        config.materialContentMapper = "{\"ab\":\"B\"}";
        config.sequence = 3;
        config.setAbVersion("B");

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ABConfig read = ABConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(457, read.pitId);
        assertEquals("{\"ab\":\"B\"}", read.materialContentMapper);
        assertEquals(3, read.sequence);
        assertEquals("B", read.getAbVersion());
    }
}
