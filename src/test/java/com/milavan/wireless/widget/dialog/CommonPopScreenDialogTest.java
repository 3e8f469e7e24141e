package com.milavan.wireless.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app pop screen, built and shown as InternalDialogSubscriber shows a picture message:
 * tapping the picture opens the message's link and closes it; the close button closes it and
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPopScreenDialogTest {

    private FragmentActivity screen;
    private final List<String> actions = new ArrayList<String>();

    @Before
    public void setUp() {
        StartedImageLoader.start();
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private CommonPopScreenDialog show() {
        CommonPopScreenDialog dialog = CommonPopScreenDialog.CommonPopScreenDialogBuilder.newBuilder()
                .setPicture("file:///android_asset/lockers.png").setLink("guoguo://go/coupons")
                .setPictureWidth(750).setPictureHeight(1000).build();
        dialog.setOnActionCallback(new CommonBaseDialog.OnActionCallback() {
            @Override
            public void onShowAction(CommonBaseDialog dialogView) {
                actions.add("show");
            }

            @Override
            public void onDismissAction(CommonBaseDialog dialogView) {
                actions.add("dismiss");
            }

            @Override
            public void onClickAction(CommonBaseDialog dialogView, String action) {
                actions.add("picture");
            }

            @Override
            public void onClickCloseAction(CommonBaseDialog dialogView) {
                actions.add("close");
            }
        });
        dialog.showDialog(screen.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        return dialog;
    }

    @Test
    public void tappingThePictureOpensTheLinkAndCloses() {
        CommonPopScreenDialog dialog = show();
        dialog.getView().findViewById(R.id.picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The router appends what it hands on (the referrer) to the address's query.
        assertEquals("guoguo://go/coupons", opened.getData().buildUpon().clearQuery().build().toString());
        assertTrue(actions.contains("picture"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void closeButtonClosesWithoutOpeningTheLink() {
        CommonPopScreenDialog dialog = show();
        View close = dialog.getView().findViewById(R.id.close);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(actions.contains("close"));
        assertFalse(dialog.isAdded());
    }
}
