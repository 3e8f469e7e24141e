package com.milavan.wireless.packagelist.remarkdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.milavan.wireless.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The remark sheet as the search result's remark button opens it: it starts with the parcel's
 * remark, hands the edited words to the page on confirm and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageRemarkTextEditDialogTest {

    @Test
    public void confirmHandsTheEditedRemarkOn() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> saved = new ArrayList<>();
        PackageRemarkTextEditDialog dialog = new PackageRemarkTextEditDialog();
        dialog.setOnConfirmClickListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String text) {
                saved.add(text);
                return Unit.INSTANCE;
            }
        });
        dialog.showDialog(screen, "Leave at the door");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());

        EditText text = dialog.getView().findViewById(R.id.remark_text_dialog_et);
        assertEquals("Leave at the door", text.getText().toString());
        text.setText("Mum's parcel");
        dialog.getView().findViewById(R.id.remark_text_dialog_fl_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[Mum's parcel]", saved.toString());
        assertFalse(dialog.isAdded());
    }
}
