package com.milavan.wireless.postman.data.api.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An order detail as the gateway gives it, written to a Parcel (as the take-order fragments'
 * arguments carry it), comes back through CREATOR with its status texts and dispatch record.
 */
@RunWith(RobolectricTestRunner.class)
public class PostmanOrderDetailEntityTest {

    @Test
    public void parcelRoundTripKeepsStatusTextsAndDispatchRecord() {
        PostmanOrderDetailEntity order = JSON.parseObject("{\"orderInfo\":{\"orderId\":\"P303\",\"orderStatus\":0},"
                + "\"tipMap\":{\"statusDesc\":\"Courier comes at 10:00\"},\"highlightTextMap\":{\"statusDesc\":[\"10:00\"]},"
                + "\"colorMap\":{\"statusDesc\":\"#FF6600\"},\"dispatchRecord\":[{\"orderId\":\"P303\",\"receiverName\":\"李师傅\"}]}",
                PostmanOrderDetailEntity.class);

        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PostmanOrderDetailEntity read = PostmanOrderDetailEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Courier comes at 10:00", read.tipMap.get("statusDesc"));
        assertEquals(Collections.singletonList("10:00"), read.highlightTextMap.get("statusDesc"));
        assertEquals("#FF6600", read.colorMap.get("statusDesc"));
        assertEquals("李师傅", read.dispatchRecord.get(0).getReceiverName());
    }
}
