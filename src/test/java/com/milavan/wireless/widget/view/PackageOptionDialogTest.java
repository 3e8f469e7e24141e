package com.milavan.wireless.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.common.bean.pacakge.PackageOperationItem;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick-up page's parcel options, shown as PickUpFragment shows them: each option of the menu is
 * a cell with its word, and the option tapped is handed back to the page and the sheet closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageOptionDialogTest {

    private static PackageOptionMenuDTO.OptionMenuItem option(String text, String mark) {
        PackageOperationItem button = new PackageOperationItem();
        button.buttonText = text;
        button.buttonMark = mark;
        PackageOptionMenuDTO.OptionMenuItem item = new PackageOptionMenuDTO.OptionMenuItem();
        item.optionButton = button;
        return item;
    }

    @Test
    public void showsTheOptionsAndHandsBackTheOneTapped() {
        StartedImageLoader.start();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageOptionMenuDTO menu = new PackageOptionMenuDTO();
        menu.optionButtonArray = new ArrayList<PackageOptionMenuDTO.OptionMenuItem>();
        menu.optionButtonArray.add(option("Hide parcel", "hide"));
        menu.optionButtonArray.add(option("Share code", "share"));
        final List<String> picked = new ArrayList<String>();

        PackageOptionDialog.showOptionDialog(screen.getSupportFragmentManager(), menu,
                new PackageOptionDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(PackageOptionDialog dialog, PackageOperationItem item) {
                        picked.add(item.buttonMark);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        PackageOptionDialog dialog = (PackageOptionDialog) screen.getSupportFragmentManager().findFragmentByTag("PackageOptionDialog");
        assertTrue(dialog.isAdded());

        RecyclerView grid = dialog.getView().findViewById(R.id.option_dialog_rv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertEquals(2, grid.getChildCount());
        View share = grid.getChildAt(1);
        assertEquals("Share code", ((TextView) share.findViewById(R.id.option_dialog_item_tv_text)).getText().toString());

        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[share]", picked.toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void anEntryWithoutAButtonDoesNotShiftTheOneTapped() {
        StartedImageLoader.start();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageOptionMenuDTO menu = new PackageOptionMenuDTO();
        menu.optionButtonArray = new ArrayList<PackageOptionMenuDTO.OptionMenuItem>();
        menu.optionButtonArray.add(option("Hide parcel", "hide"));
        menu.optionButtonArray.add(new PackageOptionMenuDTO.OptionMenuItem());
        menu.optionButtonArray.add(option("Share code", "share"));
        final List<String> picked = new ArrayList<String>();

        PackageOptionDialog.showOptionDialog(screen.getSupportFragmentManager(), menu,
                new PackageOptionDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(PackageOptionDialog dialog, PackageOperationItem item) {
                        picked.add(item.buttonMark);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        PackageOptionDialog dialog = (PackageOptionDialog) screen.getSupportFragmentManager().findFragmentByTag("PackageOptionDialog");

        RecyclerView grid = dialog.getView().findViewById(R.id.option_dialog_rv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertEquals(2, grid.getChildCount());
        View share = grid.getChildAt(1);
        assertEquals("Share code", ((TextView) share.findViewById(R.id.option_dialog_item_tv_text)).getText().toString());

        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[share]", picked.toString());
    }
}
