package com.taobao.cache.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.taobao.cache.ChocolateCache;
import com.taobao.cache.IMultiCacheService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChocolateCacheServiceTest {

    private IMultiCacheService bind() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChocolateCacheService.class);
        IBinder binder = Robolectric.buildService(ChocolateCacheService.class, intent).create().get().onBind(intent);
        return IMultiCacheService.Stub.asInterface(binder);
    }

    @Test
    public void boundClientWritesReadsAndRemovesAnEntryAndHearsTheStatistics() throws Exception {
        IMultiCacheService cache = bind();
        final List<String> heard = new ArrayList<>();
        cache.registerCallBack(new ICacheStatisticsCallBack.Stub() {
            public void writePerformace(long size, long spuTime) { heard.add("write"); }
            public void readPerformace(long spuTime) { heard.add("read"); }
            public void hitProportion(boolean hit) { heard.add(hit ? "hit" : "miss"); }
        });

        assertTrue(cache.write("image", "http://a/b.png", 2, new byte[] {1, 2, 3}, null, 0));
        ChocolateCache.CacheObject entry = cache.read("image", "http://a/b.png", 2);
        assertArrayEquals(new byte[] {1, 2, 3}, entry.data);
        assertNull(entry.otherData);
        assertArrayEquals(new int[] {2}, cache.hasCategorys("image", "http://a/b.png"));
        assertTrue(cache.getCacheSize("image") > 0);

        assertTrue(cache.remove("image", "http://a/b.png", 2, 0));
        assertNull(cache.read("image", "http://a/b.png", 2));
        assertEquals(0, cache.hasCategorys("image", "http://a/b.png").length);
        assertEquals(java.util.Arrays.asList("write", "read", "hit", "read", "miss"), heard);
    }
}
