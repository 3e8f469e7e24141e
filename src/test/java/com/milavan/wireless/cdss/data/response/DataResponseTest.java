package com.milavan.wireless.cdss.data.response;

import static org.junit.Assert.assertEquals;

import com.milavan.wireless.cdss.data.UpdateInfoDO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataResponseTest {

    @Test
    public void eachUpdateKeepsItsWholeTextForTheMessageHandlers() throws Exception {
        String src = "{\"protocol\":\"cdss\",\"version\":\"1.0\",\"content\":{\"response_content\":{\"device_id\":\"d1\",\"user_id\":\"u1\","
                + "\"data\":[{\"topic\":\"message\",\"sequence\":\"7\","
                + "\"childList\":[{\"uuid\":\"r1\",\"data\":\"{\\\"title\\\":\\\"hi\\\"}\",\"method\":1}]}]}}}";

        UpdateInfoDO update = DataResponse.parse(src).data.get(0);

        JSONObject whole = new JSONObject(update.data);
        assertEquals("message", whole.getString("topic"));
        assertEquals("r1", whole.getJSONArray("childList").getJSONObject(0).getString("uuid"));
    }
}
