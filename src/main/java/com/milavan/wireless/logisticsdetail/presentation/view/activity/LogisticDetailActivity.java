/*
 * Hosts the logistics detail screen: onCreate reads the "ld_type" extra into queyType and, on
 * first creation only, places a LogisticDetailDisplayFragment in the content container, handing it
 * the Intent extras and this activity as its share listener. queyType then picks the tracking page
 * name on resume and the click event name on share. Activity results go first to the shared
 * ShareHelper and then to the hosted fragment. In debug mode the volume keys open a popup whose
 * entries launch LogisticDetailMockDataActivity with a chosen "mock_type".
 */
package com.milavan.wireless.logisticsdetail.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.milavan.wireless.logisticsdetail.presentation.view.fragment.LogisticDetailDisplayFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.AppUtils;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.ShareHelper;
import unnamed.ShareInfo;
import unnamed.SpmTracker;

public class LogisticDetailActivity extends BaseFragmentActivity implements LogisticDetailDisplayFragment.OnLogisticsShareListener {
    /**
     * Holds the Intent extras, or null when there is no Intent or it carries no extras.
     */
    private Bundle bundle;
    /**
     * Singleton helper used for both starting a share and handling the result that comes back from
     * it.
     */
    private ShareHelper mShare = ShareHelper.getInstance();
    /**
     * Created lazily on the first debug volume-key press and reused afterwards; onDestroy checks
     * it for null because it may never have been built.
     */
    private PopupWindow showMockMenu;
    private ViewGroup showMockLayout;

    private LogisticDetailDisplayFragment mLogisticDetailDisplayFragment;

    TitleBarView mTitleBarView;


    /**
     * It is 0 when there are no extras or "ld_type" is absent. 0 selects the search-result page
     * and click names; any other value, e.g. 2, selects the detail names.
     */
    private int queyType; // 判断从哪个入口进来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.logistic_detail_activity);
        getWindow().setBackgroundDrawable(null);

        mTitleBarView = (TitleBarView) findViewById(AppResources.id.logistic_detail_activity_titleBarView);

        needRegisteSticky = true;

        bundle = getIntent() != null ? getIntent().getExtras() : null;
        queyType = bundle == null ? 0 : bundle.getInt("ld_type", 0);

        // On recreation the fragment manager restores the old fragment by itself, so adding one
        // here again would stack a second copy; in that case mLogisticDetailDisplayFragment stays
        // null.
        if(savedInstanceState==null)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            mLogisticDetailDisplayFragment = new LogisticDetailDisplayFragment();

            // The fragment gets the same extras as this activity, so it reads the entry parameters
            // itself.
            mLogisticDetailDisplayFragment.setArguments(getIntent().getExtras());
            mLogisticDetailDisplayFragment.setOnLogisticsShareListener(this);

            fragmentTransaction.replace(AppResources.id.logistic_detail_activity_content, mLogisticDetailDisplayFragment);
            // commitAllowingStateLoss does not throw if state has already been saved, but the
            // transaction can then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the share helper first, whatever its request code, and then to the
        // fragment below.
        mShare.handleActivityResult(requestCode, resultCode, data);

        // The fragment is looked up by container id rather than through the field, because the
        // field is null after recreation.
        Fragment fragment = getSupportFragmentManager().findFragmentById(AppResources.id.logistic_detail_activity_content);

        if(fragment!=null)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    @Override
    public void onClickShare(ShareInfo shareDTO) {
        // Example: ld_type 0 or missing logs "searchdetail_share"; ld_type 3 logs "detail_share".
        // The share itself runs in both cases.
        if(queyType == 0) {
            SpmTracker.ctrlClick("searchdetail_share");
        }else{
            SpmTracker.ctrlClick("detail_share");
        }
        mShare.share(this, shareDTO);
    }

    @Override
    protected void onResume() {

        // The page name is assigned before super.onResume(), so any use of it during the base
        // resume sees the value for this entry point.
        if(queyType ==0 ){
            setPageName("Page_CNMailSearchResult");
        }else{
            setPageName("Page_CNMailDetail");
        }

        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would leave its window attached, so
        // it is dismissed first.
        if (showMockMenu != null && showMockMenu.isShowing()) {
            showMockMenu.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean r;
        // dispatchKeyEvent receives both the down and the up event of a key, so these branches run
        // for each of them.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // In debug mode the volume keys are consumed and only open the popup, so the
                // volume does not change; otherwise they pass through unchanged.
                if (AppUtils.isDebugMode()) {
                    showMockDataPopupwindow();
                    r = true;
                } else {
                    r = super.dispatchKeyEvent(event);
                }
                break;
            default:
                r = super.dispatchKeyEvent(event);
        }
        return r;
    }

    private void showMockDataPopupwindow() {
        // The layout and popup are built once and kept in fields; later calls only show it again.
        if (showMockMenu == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //加载需要显示的布局
            showMockLayout = (ViewGroup) inflater.inflate(AppResources.layout.logistic_detail_show_mock_data_popupwindow_layout, null);
            //设置 popupwindow 的宽和高
            showMockMenu = new PopupWindow(showMockLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置 popupwindow 的背景
            showMockMenu.setBackgroundDrawable(new BitmapDrawable());
            // With a background drawable set, touches outside the popup dismiss it.
            showMockMenu.setOutsideTouchable(true);
            //设置 popupwindow 的动画
            showMockMenu.setAnimationStyle(AppResources.style.popup_right_anim);
        }
        // 设置 popupwindow 显示的位置，参照对象，x轴的偏移量，y轴的偏移量
        showMockMenu.showAtLocation((View) findViewById(AppResources.id.logistic_detail_activity_content), Gravity.END | Gravity.BOTTOM, 0, 0);
        // 获得布局文件中的控件
        View postman_mock = showMockLayout.findViewById(AppResources.id.postman_mock_textview);
        // The views are looked up and their listeners set on every show, replacing the listeners
        // from the previous show.
        View station_mock = showMockLayout.findViewById(AppResources.id.station_mock_textview);
        View box_mock = showMockLayout.findViewById(AppResources.id.box_mock_textview);
        View map_card_mock = showMockLayout.findViewById(AppResources.id.map_card_mock_textview);
        View exception_card_mock = showMockLayout.findViewById(AppResources.id.exception_card_mock_textview);
        // 为按钮添加事件
        postman_mock.setOnClickListener(new MockTypeClickListener(LogisticDetailMockDataActivity.POSTMAN_TYPE));
        station_mock.setOnClickListener(new MockTypeClickListener(LogisticDetailMockDataActivity.STATION_TYPE));
        box_mock.setOnClickListener(new MockTypeClickListener(LogisticDetailMockDataActivity.BOX_TYPE));
        map_card_mock.setOnClickListener(new MockTypeClickListener(LogisticDetailMockDataActivity.MAP_CARD_TYPE));
        exception_card_mock.setOnClickListener(new MockTypeClickListener(LogisticDetailMockDataActivity.EXCEPTION_CARD_TYPE));
    }

    /**
     * Each listener carries one mock type constant and starts the mock activity with it under
     * "mock_type", the key that activity reads as MOCK_TYPE.
     */
    class MockTypeClickListener implements View.OnClickListener {
        String mockType;
        public MockTypeClickListener(String mockType) {
            this.mockType = mockType;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(LogisticDetailActivity.this, LogisticDetailMockDataActivity.class);
            intent.putExtra("mock_type", mockType);
            startActivity(intent);
        }
    }
}
