/*
 * Debug entry screen for the take-order page. A four-tile grid builds a sample order detail per
 * tile, each with a fixed status and a timeout relative to now. It opens the take-order page with
 * the mock extra, so that page shows the matching fragment without querying. A text field and
 * button open the same page with a typed order id instead, going through the normal query. The
 * tile labels, the icons and the onItemClick cases are matched by index.
 */
package com.milavan.wireless.cabinet.presentation.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.cabinet.data.entity.CabinetBoxOrderPayInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderBoxInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderDetailEntity;
import com.milavan.wireless.cabinet.data.entity.CabinetOrderInfoEntity;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.postman.data.api.entity.PostmanCustomInfoEntity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;

public class CabinetTakeOrderMockActivity extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener {

    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.postman_take_order_mock_activity);
        initView();
    }

    /**
     * Labels indexed 0–3; the adapter's count comes from this list, so its size sets the number of
     * tiles.
     */
    private List<String> mockTextData = new ArrayList<String>() {{
        add("下单成功，请支付");
        add("支付成功，请尽快投递");
        add("请确认包裹已投放成功");
        add("投递成功");
    }};

    /**
     * Icon ids at the same indexes as the labels. An entry of 0 means the tile shows no icon in
     * getView.
     */
    private List<Integer> mockPictureData = new ArrayList<Integer>() {{
        add(AppResources.DrawableIds.station_detail_pay_highlighted);
        add(AppResources.DrawableIds.cabinet_take_order_pay_success);
        add(AppResources.DrawableIds.cabinet_take_oreder_alredy_open);
        add(AppResources.DrawableIds.cabinet_take_order_post_suceess);
    }};

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map to status 0→1000, 1→2000, 2→3000, 3→4000, matching the status switch in
        // CabinetTakeOrderActivity. Other positions do nothing.
        switch (position) {
            case 0:
                enterWaitPayFragemnt();
                break;
            case 1:
                enterWaitPostFragemnt();
                break;
            case 2:
                enterPostConfirmFrgemnt();
                break;
            case 3:
                enterPostSuccessFragemnt();
                break;
        }
    }

    /**
     * Passes the raw input as the id extra. Empty text makes the target page show its toast and
     * close, and non-numeric text only logs a warning there.
     */
    private void enterOrderIdFragemnt(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString(CabinetTakeOrderActivity.TAG_ORDER_ID, orderId);
        Router.from(this).withExtras(bundle).toUri("guoguo://go/cabinet_send_order");
    }

    private void enterPostSuccessFragemnt() {
        CabinetOrderDetailEntity postOrderDetailEntity = initOrderDetail();
        postOrderDetailEntity.orderInfo.orderStatus = "4000";
        nav(postOrderDetailEntity);
    }

    private void enterPostConfirmFrgemnt() {
        CabinetOrderDetailEntity postOrderDetailEntity = initOrderDetail();
        postOrderDetailEntity.orderInfo.orderStatus = "3000";
        // Confirm deadline set 70 000 ms (70 s) from now.
        postOrderDetailEntity.confirmTimeoutDate = System.currentTimeMillis() + 70000;
        nav(postOrderDetailEntity);
    }

    private void enterWaitPostFragemnt() {
        CabinetOrderDetailEntity postOrderDetailEntity = initOrderDetail();
        postOrderDetailEntity.orderInfo.orderStatus = "2000";
        // Delivery deadline set 60 s from now, with a fixed box auth code for display.
        postOrderDetailEntity.deliveryTimeoutDate = System.currentTimeMillis() + 60000;
        postOrderDetailEntity.boxAuthCode = "891122";
        nav(postOrderDetailEntity);
    }

    private void enterWaitPayFragemnt() {
        CabinetOrderDetailEntity postOrderDetailEntity = initOrderDetail();
        postOrderDetailEntity.orderInfo.orderStatus = "1000";
        // Pay deadline set 80 s from now. The prices are strings, here a coupon of "10" against an
        // order of "20".
        postOrderDetailEntity.payTimeoutDate = System.currentTimeMillis() + 80000;
        CabinetBoxOrderPayInfo payInfo = new CabinetBoxOrderPayInfo();
        payInfo.couponPrice = "10";
        payInfo.orderPrice = "20";
        postOrderDetailEntity.boxOrderPayInfo = payInfo;
        nav(postOrderDetailEntity);
    }

    private void nav(CabinetOrderDetailEntity postOrderDetailEntity) {
        Bundle bundle = new Bundle();
        // This key is what makes CabinetTakeOrderActivity pass the detail straight to
        // switchFragmentByOrderStatus.
        bundle.putParcelable(CabinetTakeOrderActivity.EXTRA_ORDER_DETAIL_FOR_MOCK, postOrderDetailEntity);
        Router.from(this).withExtras(bundle).toUri("guoguo://go/cabinet_send_order");
    }

    /**
     * Builds fresh objects on every call, so a status set by one tile never carries into another.
     * Each sample uses order id "12345" with fixed receiver, sender and box data.
     */
    private CabinetOrderDetailEntity initOrderDetail() {
        CabinetOrderDetailEntity postOrderDetailEntity = new CabinetOrderDetailEntity();
        CabinetOrderInfoEntity postOrderInfoEntity = initOrderInfo();
        postOrderInfoEntity.receiver = initReceiver();
        postOrderInfoEntity.sender = initSender();
        postOrderDetailEntity.boxInfo = initBoxInfo();
        postOrderDetailEntity.orderInfo = postOrderInfoEntity;
        postOrderDetailEntity.deliveryValidTimeTips = "下单后一小时内投递";
        return postOrderDetailEntity;
    }

    @NonNull
    private CabinetOrderInfoEntity initOrderInfo() {
        CabinetOrderInfoEntity postOrderInfoEntity = new CabinetOrderInfoEntity();
        postOrderInfoEntity.orderId = "12345";
        return postOrderInfoEntity;
    }

    @NonNull
    private CabinetOrderBoxInfo initBoxInfo() {
        CabinetOrderBoxInfo boxInfoEntity = new CabinetOrderBoxInfo();
        boxInfoEntity.cellTypeDesc = "大型格子";
        boxInfoEntity.boxAddr = "海创园自提柜";
        boxInfoEntity.boxCpCode = "sudiyi.cn";
        boxInfoEntity.boxAreaId = "330110";
        boxInfoEntity.boxLat = "30.236";
        boxInfoEntity.boxLng = "120.021";
        boxInfoEntity.boxNo = "12345";
        boxInfoEntity.cellType = "L";
        boxInfoEntity.cellSize = "长42mm x 宽22mm x 高55mm";
        boxInfoEntity.cellWeight = "承重4kg";
        return boxInfoEntity;
    }

    @NonNull
    private PostmanCustomInfoEntity initReceiver() {
        PostmanCustomInfoEntity receiver = new PostmanCustomInfoEntity();
        receiver.address = "示例省示例市示例区示例路1号1单元101室";
        receiver.name = "张三";
        receiver.phone = "10000000001";
        return receiver;
    }

    @NonNull
    private PostmanCustomInfoEntity initSender() {
        PostmanCustomInfoEntity sender = new PostmanCustomInfoEntity();
        sender.address = "示例市示例区示例大厦2号楼202室";
        sender.name = "李四";
        sender.phone = "10000000002";
        return sender;
    }

    private void initView() {
        GridView gridView = (GridView) findViewById(AppResources.ViewIds.enter_grideview);
        gridView.setAdapter(new MockEntryGridAdapter());
        gridView.setOnItemClickListener(this);
        mEditText = (EditText) findViewById(AppResources.ViewIds.input_orderid_edittext);
        View view = findViewById(AppResources.ViewIds.jump_button);
        view.setOnClickListener(this);
        TitleBarView titleBarView = (TitleBarView) findViewById(AppResources.ViewIds.title_bar);
        titleBarView.setTitle("mock入口");
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.ViewIds.jump_button) {
            enterOrderIdFragemnt(mEditText.getText().toString());
        }
    }

    /**
     * Click handling uses only the position, so getItem returning null and getItemId returning 0
     * never matter.
     */
    class MockEntryGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mockTextData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is created only when no recycled view is passed in, and gravity is
            // set once at that time.
            if (convertView == null) {
                TextView textView = new TextView(CabinetTakeOrderMockActivity.this);
                convertView = textView;
                textView.setGravity(Gravity.CENTER);
            }
            TextView textView = (TextView) convertView;
            textView.setText(mockTextData.get(position));
            Drawable drawableLeft = null;
            if (mockPictureData.get(position) != 0) {
                drawableLeft = getDrawable(mockPictureData.get(position));
                if (drawableLeft != null) {
                    // Explicit 80 dp square bounds are required because setCompoundDrawables draws
                    // using the drawable's own bounds, which start empty.
                    drawableLeft.setBounds(0, 0, DensityUtil.dip2px(CabinetTakeOrderMockActivity.this, 80),
                            DensityUtil.dip2px(CabinetTakeOrderMockActivity.this, 80));
                }
            }
            // The drawable fills the second (top) slot, so the icon sits above the label text.
            textView.setCompoundDrawables(null, drawableLeft, null, null);
            return convertView;
        }
    }

}
