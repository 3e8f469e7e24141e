package com.milavan.wireless.packagelist.conditionfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.util.PackageConditionHelper;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The package list's filter sheet as its PackageConditionHelper opens it: the count of parcels
 * the chosen filters match, asked of the page, labels the confirm button, and confirming hands the
 * chosen filters to the page and closes the sheet; a custom date item takes its dates from the
 * time sheet it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionFilterDialogTest {

    private static PackageConditionVo.ConditionItemVo item(String filterId, String text, boolean selected) {
        PackageConditionVo.ConditionItemVo item = new PackageConditionVo.ConditionItemVo();
        item.filterId = filterId;
        item.text = text;
        item.enable = true;
        item.selected = selected;
        return item;
    }

    @Test
    public void confirmHandsTheChosenFiltersToThePage() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageConditionVo status = new PackageConditionVo();
        status.conditionType = "logisticsStatus";
        status.title = "Status";
        status.items = new ArrayList<>(Arrays.asList(item("waiting_pickup", "To collect", true), item("signed", "Signed", false)));
        PackageConditionVo.PackageConditionVoModel model = new PackageConditionVo.PackageConditionVoModel();
        model.filters = new ArrayList<>(Arrays.asList(status));

        final List<String> counted = new ArrayList<>();
        final List<String> submitted = new ArrayList<>();
        PackageConditionHelper helper = new PackageConditionHelper(screen, "Page_CNHome");
        helper.setConditionEvent(new PackageConditionHelper.ConditionHelperEvent() {
            @Override
            public void calculateQueryResultCount(Map<String, Object> filterMap, NaitveCallback callback) {
                counted.add(JSON.toJSONString(filterMap));
                callback.invoke("{\"data\":{\"resultCount\":42}}");
            }

            @Override
            public void onSubmitCondition(Map<String, Object> filterMap) {
                submitted.add(JSON.toJSONString(filterMap));
            }
        });
        helper.setConditionModel(model);
        helper.showConditionDialog(false);
        shadowOf(Looper.getMainLooper()).idle();

        ConditionFilterDialog dialog = (ConditionFilterDialog) screen.getSupportFragmentManager().findFragmentByTag("ConditionFilterDialog");
        assertNotNull(dialog);
        assertFalse(counted.isEmpty());
        assertTrue(counted.get(0), counted.get(0).contains("waiting_pickup"));
        TextView confirm = dialog.getView().findViewById(R.id.condition_dialog_tv_submit);
        assertTrue(String.valueOf(confirm.getText()), confirm.getText().toString().contains("42"));

        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, submitted.size());
        assertTrue(submitted.get(0), submitted.get(0).contains("logisticsStatus") && submitted.get(0).contains("waiting_pickup"));
        assertFalse(submitted.get(0), submitted.get(0).contains("\"signed\""));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void customDatesComeFromTheTimeSheet() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageConditionVo signTime = new PackageConditionVo();
        signTime.conditionType = "signTime";
        signTime.title = "Signed on";
        PackageConditionVo.ConditionItemVo custom = item("custom_time", "Pick dates", false);
        custom.customOptionType = PackageConditionVo.SelectTypes.SINGLE;
        signTime.items = new ArrayList<>(Arrays.asList(custom));
        PackageConditionVo.PackageConditionVoModel model = new PackageConditionVo.PackageConditionVoModel();
        model.filters = new ArrayList<>(Arrays.asList(signTime));

        final List<String> submitted = new ArrayList<>();
        PackageConditionHelper helper = new PackageConditionHelper(screen, "Page_CNHome");
        helper.setConditionEvent(new PackageConditionHelper.ConditionHelperEvent() {
            @Override
            public void calculateQueryResultCount(Map<String, Object> filterMap, NaitveCallback callback) {
                callback.invoke("{\"data\":{\"resultCount\":3}}");
            }

            @Override
            public void onSubmitCondition(Map<String, Object> filterMap) {
                submitted.add(JSON.toJSONString(filterMap));
            }
        });
        helper.setConditionModel(model);
        helper.showConditionDialog(false);
        shadowOf(Looper.getMainLooper()).idle();
        ConditionFilterDialog dialog = (ConditionFilterDialog) screen.getSupportFragmentManager().findFragmentByTag("ConditionFilterDialog");

        View sheet = dialog.getView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        ArrayList<View> found = new ArrayList<>();
        sheet.findViewsWithText(found, "Pick dates", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment times = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ConditionTimeSelectDial");
        assertNotNull(times);
        String start = ((TextView) times.getView().findViewById(R.id.condition_sign_time_start_tv)).getText().toString();
        assertFalse(start.isEmpty());
        times.getView().findViewById(R.id.condition_dialog_tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(times.isAdded());
        assertTrue(custom.selected);
        assertEquals(start, custom.customText);

        dialog.getView().findViewById(R.id.condition_dialog_tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, submitted.size());
        assertTrue(submitted.get(0), submitted.get(0).contains("custom_time") && submitted.get(0).contains("startTime"));
    }
}
