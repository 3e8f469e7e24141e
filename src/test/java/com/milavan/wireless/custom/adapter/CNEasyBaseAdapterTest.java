package com.milavan.wireless.custom.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The paged list adapters: while the list is not finished its last row is the loading row.
 */
@RunWith(RobolectricTestRunner.class)
public class CNEasyBaseAdapterTest {

    @Test
    public void anAdapterWithoutCallbackShowsItsLoadingRow() {
        Application app = RuntimeEnvironment.getApplication();
        CNEasyBaseAdapter<String> adapter = new CNEasyBaseAdapter<String>(app) {
            @Override
            protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
                return new View(app);
            }
        };
        assertEquals(1, adapter.getCount());
        assertNotNull(adapter.getView(0, null, new ListView(app)));
    }

    @Test
    public void aBaseAdapterWithoutCallbackShowsItsLoadingRow() {
        Application app = RuntimeEnvironment.getApplication();
        CNBaseAdapter<String> adapter = new CNBaseAdapter<String>(app) {
            @Override
            protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
                return new View(app);
            }
        };
        assertEquals(1, adapter.getCount());
        assertNotNull(adapter.getView(0, null, new ListView(app)));
    }
}
