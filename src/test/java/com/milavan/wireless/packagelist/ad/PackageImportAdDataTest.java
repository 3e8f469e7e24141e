package com.milavan.wireless.packagelist.ad;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Package import ad data written to a Parcel comes back through CREATOR with its ad fields and its
 * own five strings.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageImportAdDataTest {

    @Test
    public void parcelRoundTripKeepsAdFieldsAndStrings() {
        PackageImportAdData data = new PackageImportAdData("popup", "guoguo://go/import",
                "https://img.example/ad.txt", "https://img.example/ad.png", "Imported");
        data.pitId = 1563;
        data.utLdArgs = "ld=1";
        data.sequence = 3;

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PackageImportAdData read = PackageImportAdData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(1563, read.pitId);
        assertEquals("ld=1", read.utLdArgs);
        assertEquals(3, read.sequence);
        assertEquals("popup", read.getScene());
        assertEquals("guoguo://go/import", read.getLink());
        assertEquals("https://img.example/ad.txt", read.getBase64FileUrl());
        assertEquals("https://img.example/ad.png", read.getDefaultImage());
        assertEquals("Imported", read.getToastMessage());
    }
}
