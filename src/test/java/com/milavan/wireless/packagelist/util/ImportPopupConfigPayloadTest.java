package com.milavan.wireless.packagelist.util;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An import popup config written to a Parcel comes back through CREATOR with its ad fields, its
 * text and its show count.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportPopupConfigPayloadTest {

    @Test
    public void popupConfigParcelRoundTripKeepsAdFieldsAndText() {
        ImportPopupConfigPayload.PopupConfig config = new ImportPopupConfigPayload.PopupConfig("Import your parcels", "3");
        config.pitId = 1563;
        config.materialId = 88;

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ImportPopupConfigPayload.PopupConfig read = ImportPopupConfigPayload.PopupConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(1563, read.pitId);
        assertEquals(88, read.materialId);
        assertEquals("Import your parcels", read.getContentText());
        assertEquals("3", read.getShowTimes());
    }
}
