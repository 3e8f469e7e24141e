package com.milavan.wireless.cabinet.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.cabinet.data.entity.CabinetCellInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetInfo;
import com.milavan.wireless.cabinet.presentation.view.entity.CabinetOrderDeliveryToCellEntity;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppResources;

/**
 * The cell choice of a cabinet order: the order form's route guoguo://go/cabinet_send_makeorder_choose_cell
 * with the chosen cabinet asks the gateway for the cabinets near the user, lists the chosen
 * cabinet's sendable cells under its notice, and hands back the cell tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class CabinetCellChoiceScreenTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        AMapLocationClient.setDeviceLocation(null);
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void listsTheChosenCabinetsCellsAndHandsBackTheCellTapped() throws Exception {
        Application app = StartedApp.start();
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.nborderfront.boxservice.chooseboxcell.json"))) {
            out.write("{\"api\":\"mtop.nborderfront.boxservice.chooseboxcell\",\"v\":\"2.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"success\":true,\"historys\":[],\"nearbys\":["
                    + "{\"boxCpCode\":\"B-12\",\"boxName\":\"South Gate\",\"sendBoxCellList\":[{\"cellType\":\"L\",\"cellTypeName\":\"large\",\"freeCount\":1}]},"
                    + "{\"boxCpCode\":\"B-77\",\"boxName\":\"North Gate\",\"sendBoxNotice\":\"No contraband: see the rules\","
                    + "\"linkStartIndex\":22,\"linkLen\":5,\"noticeLinkUrl\":\"guoguo://go/contraband\",\"sendBoxCellList\":["
                    + "{\"cellType\":\"S\",\"cellTypeName\":\"small\",\"freeCount\":3,\"startPrice\":\"5\"},"
                    + "{\"cellType\":\"M\",\"cellTypeName\":\"medium\",\"freeCount\":2,\"startPrice\":\"7\"}]}]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.signIn("1001:tester");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        AMapLocationClient.setDeviceLocation(fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // What the order form's cell row hands on: the cabinet chosen and the sender's address.
        CabinetInfo cabinet = new CabinetInfo();
        cabinet.boxCpCode = "B-77";
        CabinetOrderDeliveryToCellEntity entity = new CabinetOrderDeliveryToCellEntity();
        entity.mCurrentCabinet = cabinet;
        Bundle extras = new Bundle();
        extras.putParcelable("key_result", entity);
        extras.putString("sender_address", "Wensan Road 90");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/cabinet_send_makeorder_choose_cell"))
                .setPackage(app.getPackageName()).putExtras(extras);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(CabinetOrderChooseCellActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        CabinetOrderChooseCellActivity page = Robolectric.buildActivity(CabinetOrderChooseCellActivity.class, intent).setup().get();
        ListView cells = page.findViewById(AppResources.ViewIds.cabinet_order_choose_cell_list_item);
        for (int i = 0; i < 140 && cells.getAdapter() == null; i++) {
            idle(1);
        }
        assertNotNull(cells.getAdapter());
        // The notice row, then the chosen cabinet's two cells (not the other cabinet's).
        assertEquals(3, cells.getAdapter().getCount());
        assertEquals(1, cells.getHeaderViewsCount());
        assertEquals("No contraband: see the rules", ((TextView) cells.getAdapter()
                .getView(0, null, cells).findViewById(AppResources.ViewIds.no_contraband)).getText().toString());
        assertEquals("small", ((CabinetCellInfo) cells.getAdapter().getItem(1)).cellTypeName);

        // The notice row holds no cell: the page stays open and hands back nothing.
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertFalse(page.isFinishing());

        cells.performItemClick(cells.getAdapter().getView(2, null, cells), 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        CabinetOrderDeliveryToCellEntity chosen = shadowOf(page).getResultIntent().getParcelableExtra("key_result");
        assertEquals("medium", chosen.mCurrentCell.cellTypeName);
        assertEquals("B-77", chosen.mCurrentCabinet.boxCpCode);
        assertTrue(page.isFinishing());
    }
}
