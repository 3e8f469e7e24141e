package com.milavan.wireless.dpl.widget.bottomsheet.adapter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.ShareItem2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The share grid's icons as its holders are recycled: a holder bound to another entry shows that
 * entry's icon only.
 */
@RunWith(RobolectricTestRunner.class)
public class CNBottomSheetShareAdapterTest {

    private static final String ICON_A = "file:///icons/a.png";
    private static final String ICON_B = "file:///icons/b.png";

    private CNBottomSheetShareAdapter adapter;
    private CNBottomSheetShareAdapter.ShareViewHolder holder;

    @Before
    public void bindFirstEntry() {
        // The bind loads the icons through the app's image loader, which the start sets up.
        StartedImageLoader.start();
        Context context = RuntimeEnvironment.getApplication();
        List<ShareItem2> items = new ArrayList<>();
        items.add(item("A", ICON_A));
        items.add(item("B", ICON_B));
        adapter = new CNBottomSheetShareAdapter(context, items);
        holder = (CNBottomSheetShareAdapter.ShareViewHolder) adapter.onCreateViewHolder(null, 0);
        adapter.onBindViewHolder(holder, 0);
    }

    @Test
    public void reboundHolderDropsTheIconOfItsEarlierEntry() {
        new IconLoadCallback(holder).onCompleted(bitmap(), ICON_A);

        adapter.onBindViewHolder(holder, 1);

        assertNull(holder.getIconView().getDrawable());
    }

    @Test
    public void lateLoadOfTheEarlierEntryLeavesTheReboundHolderAlone() {
        adapter.onBindViewHolder(holder, 1);
        Bitmap iconB = bitmap();
        new IconLoadCallback(holder).onCompleted(iconB, ICON_B);

        new IconLoadCallback(holder).onCompleted(bitmap(), ICON_A);

        assertSame(iconB, ((BitmapDrawable) holder.getIconView().getDrawable()).getBitmap());
    }

    private static ShareItem2 item(String name, String iconUrl) {
        ShareItem2 item = new ShareItem2();
        item.setName(name);
        item.setIconUrl(iconUrl);
        return item;
    }

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }
}
