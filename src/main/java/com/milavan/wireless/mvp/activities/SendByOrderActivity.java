/*
 * Lists logistics companies for sending an order and lets the user call one. onCreate reads an
 * optional serialized order from the extras, sets up the title bar, location button, list adapter
 * and row listener, then asks the presenter for company info; on success the adapter is rebuilt.
 * Confirming a call saves the chosen company and sets a flag, so the next onResume reloads the
 * list and scrolls to the top. The city fragment can change the title bar's location text through
 * updateLocationBySelect.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.SendByOrderCpListAdapter;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.mtop.business.datamodel.CNSendableOrder;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.SendByOrderPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendByOrderView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;
import com.pnf.dex2jar0;

import java.io.Serializable;

public class SendByOrderActivity extends BaseFragmentActivity implements PhoneCallConfirmDialog.Callback, ISendByOrderView {

    /**
     * These fields are package-private so the generated binder can assign them.
     */
    @Bind(R.id.send_by_order_activity_titleBarView)
    TitleBarView mTitleBarView;
    @Bind(R.id.send_by_order_listView)
    ListView mCpList;

    SendByOrderCpListAdapter mCpListAdapter;
    /**
     * The presenter is built at field initialization, so getPresenter returns it even before
     * onCreate.
     */
    private SendByOrderPresenter mSendByOrderPresenter = new SendByOrderPresenter(this);
    /**
     * This is a boxed Boolean that is only ever assigned true or false, so the == true check in
     * onResume never unboxes null.
     */
    private Boolean mNeedReload = false;
    /**
     * The row click listener writes this and onCallOK reads it.
     */
    String mSelectedCpCode;
    private CNSendableOrder sendableOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_by_order);

        // Binding must follow setContentView, because the init methods below dereference the bound
        // views.
        ButterKnife.bind(this);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // If the "sendableOrder" key is missing or null, sendableOrder stays null. A value of
            // another type would throw ClassCastException at the cast.
            Serializable serializableOrder = extra.getSerializable("sendableOrder");
            if (serializableOrder != null) {
                this.sendableOrder = (CNSendableOrder) serializableOrder;
            }
        }

        // Order matters here: the list listener reads mCpListAdapter, so initListView must run
        // before initItemOnClickListener.
        initTitleBar();
        initLocationInfo();
        initListView();
        initItemOnClickListener();

        // The fetch runs last, after the adapter exists, because its success callback replaces
        // that adapter.
        mSendByOrderPresenter.obtainLogisticsCompanyInfo();
    }

    private void initTitleBar() {
        mTitleBarView.updateTitle(R.string.send_by_order);
        // The right button is 10dp wide and 12dp high, with a 10dp right margin.
        mTitleBarView.setRightBtnSize(
                DroidUtils.convertDipToPixel(SendByOrderActivity.this, 10.0F),
                DroidUtils.convertDipToPixel(SendByOrderActivity.this, 12.0F));
        mTitleBarView.setRightBtnMargin(
                0,
                0,
                DroidUtils.convertDipToPixel(SendByOrderActivity.this, 10.0F),
                0);
    }

    private void initListView() {
        mCpListAdapter = new SendByOrderCpListAdapter(SendByOrderActivity.this);
        mCpList.setAdapter(mCpListAdapter);
    }

    private void initItemOnClickListener() {
        mCpList.setOnItemClickListener(new SendByOrderActivity$1(this));
    }

    @Override
    public void onCallOK(String destTel) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The dialog calls this when the user confirms. It saves the code chosen in the row
        // listener and defers the list reload to the next resume.
        mSendByOrderPresenter.saveRecentSelectedCP(mSelectedCpCode);
        mNeedReload = true;
    }

    @Override
    public void onCallCancle(String destTel) {
    }

    @Override
    public void onResume() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onResume();
        // This is true only after a confirmed call. Clearing the flag stops later resumes from
        // reloading again.
        if(mNeedReload == true){
            mCpListAdapter.reload();
            mCpList.setSelection(0);
            mNeedReload = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A "back" control click is recorded whenever the activity is destroyed.
        MilavanStatistics.ctrlClick("back");
    }

    @Override
    public void onObtainLogisticsCompanyInfoSuccess() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The adapter from initListView is replaced with a new instance, which the click listener
        // and onResume then use through mCpListAdapter.
        mCpListAdapter = new SendByOrderCpListAdapter(SendByOrderActivity.this);
        mCpList.setAdapter(mCpListAdapter);
    }

    @Override
    public BasePresenter getPresenter() {
        return mSendByOrderPresenter;
    }

    /**
     * Returns null when the intent carried no order.
     */
    public CNSendableOrder getSendableOrder() {
        return sendableOrder;
    }

    /**
     * Shows the chosen location as the title bar's right-hand tips text.
     */
    public void updateLocationBySelect(String sendLocation) {
        mTitleBarView.setRightTips(sendLocation);
    }

    private String locationInfo = null;

    private void initLocationInfo() {

        // The presenter derives the location text from the same extras. The text becomes the right
        // button's label, next to the location icon, and tapping it opens the city fragment.
        locationInfo = mSendByOrderPresenter.obtainLocationInfo(getIntent().getExtras());

        mTitleBarView.updateRightButton(locationInfo,
                R.drawable.titlebar_right_icon_reservation_loc,
                new SendByOrderActivity$2(this));
    }

}
