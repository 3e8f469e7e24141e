package com.milavan.wireless.postman.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.POIInfoEntity;
import com.milavan.wireless.postman.data.event.POIAddressEvent;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanGoodsAndWeightFragment;
import com.milavan.wireless.postman.presentation.view.model.GoodsAndWeightEntity;
import com.milavan.wireless.postman.presentation.view.model.Label;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppResources;

/**
 * The courier order's "goods type and weight" choice: guoguo://go/goods_type_and_weight shows the
 * estimate for the weight it is given, follows the picker, and hands the choice back; the sender's
 * place, guoguo://go/choose_send_address, lists the places it is given and tells the order page
 * the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PostmanSendScreensTest {

    private Intent route(String uri, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        intent.putExtras(extras);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(uri, info);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private final List<POIAddressEvent> chosen = new ArrayList<POIAddressEvent>();

    public void onEvent(POIAddressEvent event) {
        chosen.add(event);
    }

    private static POIInfoEntity place(String address) {
        POIInfoEntity place = new POIInfoEntity();
        place.address = address;
        place.poiAddress = address;
        place.city = "Hangzhou";
        place.cityCode = "330100";
        return place;
    }

    @Test
    public void sendAddressRouteListsThePlacesAndTellsTheOneTapped() {
        Bundle extras = new Bundle();
        extras.putSerializable(ChooseSendAddressActivity.POI_LIST,
                new ArrayList<POIInfoEntity>(Arrays.asList(place("West Lake Road 1"), place("Wensan Road 90"))));
        extras.putString(ChooseSendAddressActivity.EXT_ADDRESS, "Hangzhou");
        Intent intent = route("guoguo://go/choose_send_address", extras);
        assertEquals(ChooseSendAddressActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ChooseSendAddressActivity.class, intent).setup().get();
        assertEquals("Hangzhou", ((TextView) page.findViewById(R.id.poi_tv)).getText().toString());

        ListView places = page.findViewById(R.id.poi_lv);
        assertEquals("Wensan Road 90", ((POIInfoEntity) places.getAdapter().getItem(1)).address);
        EventBus.getDefault().register(this);
        try {
            places.performItemClick(null, 1, 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, chosen.size());
        assertEquals("Wensan Road 90", chosen.get(0).getPoiInfo().address);
        assertTrue(page.isFinishing());
    }

    @Test
    public void goodsAndWeightRouteEstimatesThePriceAndHandsTheChoiceBack() {
        GoodsAndWeightEntity entity = new GoodsAndWeightEntity();
        entity.goods = new ArrayList<Label>(Arrays.asList(new Label("Documents", true), new Label("Clothes", false)));
        entity.chooseWeight = 3;
        entity.initialWeightMoney = 12;
        entity.continueIntervalWeightMoney = 2;
        Bundle extras = new Bundle();
        // The key the courier order page puts the choice under.
        extras.putParcelable("com.milavan.wireless.extra.detail", entity);
        Intent intent = route("guoguo://go/goods_type_and_weight", extras);
        assertEquals(PostmanGoodsAndWeightActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PostmanGoodsAndWeightActivity.class, intent).setup().get();

        TextView estimate = page.findViewById(AppResources.ViewIds.estimate_price);
        assertEquals("16", estimate.getText().toString());
        assertEquals("12", ((TextView) page.findViewById(AppResources.ViewIds.initial_price)).getText().toString());

        page.findViewById(R.id.bt_add).performClick();
        assertEquals("18", estimate.getText().toString());

        page.findViewById(AppResources.ViewIds.confirm_ok).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        GoodsAndWeightEntity chosen = shadowOf(page).getResultIntent()
                .getParcelableExtra(PostmanGoodsAndWeightFragment.GOODS_TYPE_AND_WEIGHT);
        assertEquals(4, chosen.chooseWeight);
        assertEquals("Documents", chosen.goods.get(0).content);
    }
}
