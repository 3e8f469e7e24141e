package com.milavan.wireless.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.recommend.datasource.CNRecommendDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's adapter hears of each page its data source appends (type 2: start at the old size,
 * count of new items) and tells the list what was inserted.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAdapterTest {

    @After
    public void tearDown() {
        StartedApp.stop();
    }

    @Test
    public void aPageOfOneItemIsInsertedAfterTheShownItems() {
        Application app = StartedApp.start();
        RecommendAdapter adapter = new RecommendAdapter(app);
        CNRecommendDataSource dataSource = new CNRecommendDataSource(600L, app);
        adapter.setDateSource(dataSource);
        final List<String> heard = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                heard.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                heard.add("inserted " + positionStart + "+" + itemCount);
            }
        });
        dataSource.getItemJsonList().add(new JSONObject());
        dataSource.getItemJsonList().add(new JSONObject());
        adapter.setDataChange(1, dataSource.getItemJsonList(), 0, 2, -1, -1, null);
        dataSource.getItemJsonList().add(new JSONObject());
        adapter.setDataChange(2, dataSource.getItemJsonList(), 2, 1, -1, -1, null);

        assertEquals(3, adapter.getItemCount());
        assertEquals("[inserted 2+1]", heard.toString());
    }
}
