package com.milavan.wireless.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.internal.msg.data.ButtonEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app message dialogs, built and shown as InternalDialogSubscriber shows a message: each
 * shows the message's words and buttons, and a button press is reported by its place and closes
 * the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    private FragmentActivity screen;
    private final List<String> actions = new ArrayList<String>();

    @Before
    public void setUp() {
        StartedImageLoader.start();
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static ButtonEntity button(String text) {
        ButtonEntity entity = new ButtonEntity();
        entity.setText(text);
        return entity;
    }

    private CommonBaseDialog.OnActionCallback record() {
        return new CommonBaseDialog.OnActionCallback() {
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
                actions.add(action);
            }

            @Override
            public void onClickCloseAction(CommonBaseDialog dialogView) {
                actions.add("close");
            }
        };
    }

    private View show(CommonBaseDialog dialog) {
        dialog.setOnActionCallback(record());
        dialog.showDialog(screen.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        return dialog.getView();
    }

    @Test
    public void oneDialogShowsTheMessageAndReportsItsButton() {
        CommonOneDialog dialog = CommonOneDialog.Builder.create().setTitle("Parcel arrived")
                .setSubTitle("Collect it at station S-17").setLeftButtonEntity(button("Later"))
                .setRightButtonEntity(button("Collect")).build();
        View root = show(dialog);
        assertEquals("Parcel arrived", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals("Collect it at station S-17", ((TextView) root.findViewById(R.id.subtitle)).getText().toString());
        LinearLayout buttons = root.findViewById(R.id.btn_container);
        assertEquals(2, buttons.getChildCount());
        assertEquals("Collect", ((TextView) buttons.getChildAt(1)).getText().toString());

        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actions.contains("RIGHT_BUTTON"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void twoDialogShowsThePictureMessageAndReportsItsButton() {
        CommonTwoDialog dialog = CommonTwoDialog.Builder.newInstance().setSubTitle("New pick-up lockers nearby")
                .setPicture("file:///android_asset/lockers.png").setTopButton(button("Show me"))
                .setBottomButton(button("Not now")).build();
        View root = show(dialog);
        assertEquals("New pick-up lockers nearby", ((TextView) root.findViewById(R.id.subtitle)).getText().toString());
        LinearLayout buttons = root.findViewById(R.id.btn_container);
        assertEquals(2, buttons.getChildCount());

        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actions.contains("BOTTOM_BUTTON"));
        assertFalse(dialog.isAdded());
    }
}
