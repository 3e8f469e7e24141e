/*
 * Shows a list of phone numbers handed over in the launching intent and closes itself when a bind
 * succeeds from the phone-choice source. onCreate reads the list and the "from" source, builds the
 * adapter with that source, fills it, records a display statistic and registers on EventBus.
 * onDestroy unregisters, so events are handled only while the page exists.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mvp.activities.adapter.MultiPhoneBindGuideListAdapter;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 显示手机号列表界面
 *
 */
public class MultiPhoneBindGuideActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();

    public static String PHONE_LIST_PARAMS = "PHONE_LIST_PARAMS";


    private ListView mPhoneBindListView;
    private MultiPhoneBindGuideListAdapter mAdapter;

    private static final String BIND_SOURCE_CHOSE_PHONE = "choosePhone";
    private String from;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_phone_guide_bind_layout);

        ArrayList<String> datas = null;
        try {
            if (getIntent() != null) {
                // When the intent has no extras, getExtras() returns null and the call throws; the
                // catch logs it and datas stays null.
                if (getIntent().getExtras().containsKey(PHONE_LIST_PARAMS)) {
                    datas = getIntent().getStringArrayListExtra(PHONE_LIST_PARAMS);
                }
            }
        } catch (Exception e) {
            MilavanLog.w(TAG,e.getMessage());
        }
        if (datas == null || datas.size() ==0){
            // finish() only schedules closing, so onCreate carries on and the adapter still
            // receives the null or empty list.
            this.finish();
        }
        try {
            if (getIntent() != null) {
                from = getIntent().getStringExtra("from");
            }
        } catch (Exception e) {
            MilavanLog.w(TAG,e.getMessage());
        }
        // A missing or empty "from" extra falls back to "choosePhone".
        if (TextUtils.isEmpty(from)){
            from = BIND_SOURCE_CHOSE_PHONE;
        }
        // Must run after from is resolved, because the adapter is built with it, and before
        // swapData, because it creates mAdapter.
        initView();
        mAdapter.swapData(datas);

        MilavanStatistics.ctrlShow("Page_CHNum", "Choose_number_display");

        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        mPhoneBindListView = (ListView) this.findViewById(R.id.bind_phone_listview);
        mAdapter = new MultiPhoneBindGuideListAdapter(this,from);

        mPhoneBindListView.setAdapter(mAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(NotificationCenterEvent event){
        if (event == null) {
            return;
        }
        if ("PhoneOrRelationBindSuccess".equals(event.eventName)) {
            if (event.args==null){
                return;
            }
            // Only a success event whose "from" arg is "choosePhone" closes the page, whatever
            // this activity's own from value is.
            if (MultiPhoneBindGuideActivity.BIND_SOURCE_CHOSE_PHONE.equals(event.args.get("from"))){
                finish();
            }
        }
    }
}
