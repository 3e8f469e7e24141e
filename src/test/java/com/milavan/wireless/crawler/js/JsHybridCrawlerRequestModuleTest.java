package com.milavan.wireless.crawler.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsCallback;

/**
 * The bridge module "CNHybridCrawlerRequest" sends a request for the page's script and tells it
 * how it went.
 */
@RunWith(RobolectricTestRunner.class)
public class JsHybridCrawlerRequestModuleTest {

    private volatile Map<?, ?> answer;

    @Test
    public void aRequestThatFailsIsAnsweredWithTheErrorCode() throws Exception {
        final CountDownLatch answered = new CountDownLatch(1);
        // Nothing listens on port 1, so the request cannot connect.
        new JsHybridCrawlerRequestModule().request("{\"url\":\"http://127.0.0.1:1/\",\"httpMethod\":\"GET\"}", new JsCallback() {
            @Override
            public void invoke(Map map) {
                answer = map;
                answered.countDown();
            }
        });
        assertTrue(answered.await(20, TimeUnit.SECONDS));
        assertEquals(false, answer.get("success"));
        assertEquals(JsResponseCodeType.CNJSResponseError.getCodeType(), answer.get("errorCode"));
    }
}
