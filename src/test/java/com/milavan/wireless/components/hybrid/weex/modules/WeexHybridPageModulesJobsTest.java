package com.milavan.wireless.components.hybrid.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.facebook.react.bridge.ReadableMap;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.milavan.wireless.homepage.presentation.view.activity.OneKeyOpenBoxActivity;
import com.milavan.wireless.homepage.presentation.view.model.OneKeyOpenBoxParams;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import de.greenrobot.event.EventBus;
import unnamed.AddressResultCancelEvent;
import unnamed.PackagePhotoResultEvent;

/**
 * Weex pages call more of the modules that WeexInitJob registers, by their names: the share
 * board's direct copy, the one-key cabinet opening, the pick-up photo's result and the address
 * book's pick.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexHybridPageModulesJobsTest {

    private Activity page;
    private WXSDKInstance instance;

    @Before
    public void registerAsTheAppDoes() {
        StartedApp.start();
        page = StartedPages.openWeexPage("https://m.example.com/weex/parcel.js");
        instance = new WXSDKInstance(page);
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageSharesItsTextStraightToTheClipboard() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridGGShareBoard", "share", new JSONArray()
                .put("{\"title\":\"My parcel\",\"shareData\":[{\"name\":\"Copy\",\"isDirect\":true,"
                        + "\"param\":{\"type\":\"text\",\"text\":\"Parcel MN-42 is at station S-17\"}}]}")
                .put("cb1"));
        for (int i = 0; i < 100 && clipboardText().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        assertEquals("Parcel MN-42 is at station S-17", clipboardText());
    }

    @Test
    public void pageOpensTheCabinetForTheParcel() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridGGOneKey", "runOneKeyFaggotry", new JSONArray()
                .put("{\"mailNo\":\"7310001\",\"orderCode\":\"OC-88\",\"boxCpCode\":\"HIVE\",\"boxName\":\"Hive 12\","
                        + "\"stationId\":\"S-17\",\"authCode\":\"4821\"}")
                .put("").put("cb1"));

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        Intent opened = shadowOf(page).getNextStartedActivity();
        ResolveInfo resolved = page.getPackageManager().resolveActivity(opened, 0);
        assertNotNull(resolved);
        assertEquals(OneKeyOpenBoxActivity.class.getName(), resolved.activityInfo.name);
        OneKeyOpenBoxParams params = opened.getParcelableExtra(OneKeyOpenBoxActivity.INTRA_PARAM);
        assertEquals("OC-88", params.orderCode);
        assertEquals("4821", params.authCode);
    }

    @Test
    public void pageHearsThePickUpPhotoResult() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridPicTakePackage", "openTakePicturesActivity", new JSONArray()
                .put("{\"bucketName\":\"pickup\",\"pathString\":\"photos/7310001\"}").put("").put("cb1"));

        // What the pick-up photo screen posts for a Weex caller.
        EventBus.getDefault().post(new PackagePhotoResultEvent(false, "", 403, "photo refused", "7310001"));

        assertEquals(true, option(0).get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        ReadableMap data = (ReadableMap) option(0).get(CNWXConstant.WEEX_API_DATA);
        assertEquals(false, data.getBoolean("success"));
        assertEquals(403, data.getInt("code"));
        assertEquals("photo refused", data.getString("errorMsg"));
    }

    @Test
    public void pageHearsTheAddressThatWasPicked() throws Exception {
        WXSDKEngine.callModuleMethod(instance, "CNHybridGGAddressBook", "openAddressBook", new JSONArray()
                .put("{\"addressBookType\":\"sender\"}").put("").put("cb1"));

        // What the address book screen posts once the user picks an address.
        AddressResultCancelEvent picked = new AddressResultCancelEvent(false);
        picked.address = new UserAddressInfoData();
        picked.address.name = "Li Lei";
        picked.address.mobilePhone = "13800000000";
        picked.address.address = "12 Wensan Road";
        EventBus.getDefault().post(picked);

        Map<?, ?> data = (Map<?, ?>) option(0).get(CNWXConstant.WEEX_API_DATA);
        assertEquals(false, data.get("isCancel"));
        Map<?, ?> address = (Map<?, ?>) data.get("addressInfo");
        assertEquals("Li Lei", address.get("name"));
        assertEquals("12 Wensan Road", address.get("address"));
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : "";
    }

    private Map<?, ?> option(int index) {
        assertTrue(instance.getCallbacks().size() > index);
        return (Map<?, ?>) instance.getCallbacks().get(index)[1];
    }
}
