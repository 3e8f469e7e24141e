package com.milavan.wireless.packagelist.slowwillpay;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Slow-will-pay operation data written to a Parcel comes back through CREATOR with its ad fields
 * and its own four fields.
 */
@RunWith(RobolectricTestRunner.class)
public class SlowWillPayOperationDataTest {

    @Test
    public void parcelRoundTripKeepsAdFieldsAndMask() {
        SlowWillPayOperationData data = new SlowWillPayOperationData(true, "Pay later", "Up to 7 days", "7 days");
        data.pitId = 1700;
        data.materialContentMapper = "{\"isEnable\":true}";
        data.sequence = 1;

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SlowWillPayOperationData read = SlowWillPayOperationData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(1700, read.pitId);
        assertEquals("{\"isEnable\":true}", read.materialContentMapper);
        assertEquals(1, read.sequence);
        assertEquals(Boolean.TRUE, read.isEnable());
        assertEquals("Pay later", read.getMaskTitle());
        assertEquals("Up to 7 days", read.getMaskSubtitle());
        assertEquals("7 days", read.getMaskSubtitleHighlight());
    }
}
