/*
 * Shows sent-package records under two tabs, postman and station, which share one fragment
 * container. A tab click updates both tabs' selected state, slides a half-width cursor under the
 * chosen tab and replaces the fragment in the container. The postman tab shows a hybrid
 * RNRecordFragment when a redirect URL is found, and a native PostmanOrderRecordFragment
 * otherwise; the station tab shows a StationSentRecordFragment. Activity results and hybrid
 * callbacks are passed on to the first fragment the manager lists.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.android.cnweexsdk.base.IRNCallBackListener;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonsharelibrary.fragment.StationSentRecordFragment;
import com.milavan.wireless.components.hybrid.rn.RNRecordFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.postman.presentation.view.fragment.PostmanOrderRecordFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.switcher.GrayScaleUtil;

import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.ConfigManager;
import unnamed.Logger;

public class SendPackageRecordsActivity extends BaseFragmentActivity implements IRNCallBackListener {

    private TitleBarView mTitleBarView;
    private TextView mPostmanTextView;
    private TextView mStationTextView;
    private ImageView mCursorImageView;
    /**
     * Tab ids shared by the click listener, the cursor animation and the content switch.
     */
    private static final int TAB_TYPE_POSTMAN = 1;
    private static final int TAB_TYPE_STATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageStackManager.getInstance().updatePageName("sender_record", this);
        setContentView(AppResources.LayoutIds.sendpackage_records_activity);
        // The views must be bound before the title and tabs use them, and the postman tab is
        // opened last.
        initView();
        setPageName("Page_CNsendrecord");
        getWindow().setBackgroundDrawable(null);
        initTitleBar();
        initTabView(TAB_TYPE_POSTMAN);

    }

    private void initView() {
        mTitleBarView = (TitleBarView) findViewById(AppResources.ViewIds.sendpackage_records_titleBarView);
        mPostmanTextView = (TextView) findViewById(AppResources.ViewIds.postman_text_view);
        mStationTextView = (TextView) findViewById(AppResources.ViewIds.station_text_view);
        mCursorImageView = (ImageView) findViewById(AppResources.ViewIds.cursor_image_view);
    }

    private void initTitleBar() {
        mTitleBarView.setTitle(AppResources.StringIds.send_package_records);
    }

    private void initTabView(int tabType) {

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the tab that is already selected is ignored, so the simulated click
                // at start goes through only if that tab is not already selected.
                if (!v.isSelected()) {
                    // Selection is set on both tabs so that only the clicked one ends up selected.
                    mPostmanTextView.setSelected(v == mPostmanTextView);
                    mStationTextView.setSelected(v == mStationTextView);
                    if (mPostmanTextView.isSelected()) {
                        switchTabCursorView(TAB_TYPE_POSTMAN);
                        switchTabContent(TAB_TYPE_POSTMAN);
                    } else if (mStationTextView.isSelected()) {
                        switchTabCursorView(TAB_TYPE_STATION);
                        switchTabContent(TAB_TYPE_STATION);
                    }
                }
            }
        };
        mPostmanTextView.setOnClickListener(clickListener);
        mStationTextView.setOnClickListener(clickListener);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams layoutParams = mCursorImageView.getLayoutParams();
        // The cursor is half the screen width, one slot per tab.
        layoutParams.width = metrics.widthPixels / 2;
        mCursorImageView.setLayoutParams(layoutParams);
        // The simulated click runs the listener, so the start tab gets its cursor and content the
        // same way as a user click.
        switch(tabType) {
            case TAB_TYPE_POSTMAN: {
                mPostmanTextView.performClick();
                break;
            }
            case TAB_TYPE_STATION: {
                mStationTextView.performClick();
                break;
            }
        }
    }

    private void switchTabCursorView(int tabType) {
        Animation anim;
        // 第一次切换
        if (mPostmanTextView.getX() == 0 && mStationTextView.getX() == 0) {
            if (tabType == TAB_TYPE_POSTMAN) {
                anim = new TranslateAnimation(0, 0, 0, 0);
            } else {
                anim = new TranslateAnimation(mCursorImageView.getLayoutParams().width, mCursorImageView.getLayoutParams().width, 0, 0);
            }
        } else {
            // Once the tabs are laid out, the cursor slides from one tab's x to the other's.
            if (tabType == TAB_TYPE_POSTMAN) {
                anim = new TranslateAnimation(mStationTextView.getX(), mPostmanTextView.getX(), 0, 0);
            } else {
                anim = new TranslateAnimation(mPostmanTextView.getX(), mStationTextView.getX(), 0, 0);
            }
        }
        anim.setFillAfter(true);// True:图片停在动画结束位置
        // The slide lasts 250 ms.
        anim.setDuration(250);
        mCursorImageView.startAnimation(anim);
    }

    private void switchTabContent(int tab) {
        switch(tab) {
            case TAB_TYPE_POSTMAN: {
                String redictUrl = "guoguo://go/send_package_records";
                // A gray-scale URL takes precedence; if it is empty the configured redirect is
                // read, and only when both are empty is the native list used.
                redictUrl = GrayScaleUtil.getGrayRedictUrl(redictUrl);
                if (TextUtils.isEmpty(redictUrl)) {
                    redictUrl = ConfigManager.getInstance().getConfig("redirect", "guoguo://go/send_package_records", "");
                }
                if(TextUtils.isEmpty(redictUrl)) {
                    replaceFragment(AppResources.ViewIds.rush_order_detail_fragment, new PostmanOrderRecordFragment(), PostmanOrderRecordFragment.TAG);
                } else {
                    // The hybrid fragment is kept in postmanFragment and reused on each switch
                    // back, while the native and station fragments are created anew each time.
                    if (postmanFragment == null) {
                        postmanFragment = new RNRecordFragment();
                    }
                    replaceFragment(AppResources.ViewIds.rush_order_detail_fragment, postmanFragment, "ReactNative");
                }
                break;
            }
            case TAB_TYPE_STATION: {
                // A failure to replace the fragment is logged, not thrown.
                try{
                    FragmentTransaction ftStationSentRecord = getSupportFragmentManager().beginTransaction();
                    ftStationSentRecord.replace(AppResources.ViewIds.rush_order_detail_fragment, new StationSentRecordFragment(), StationSentRecordFragment.TAG);
                    ftStationSentRecord.commitAllowingStateLoss();
                }catch (Exception e){
                    Logger.e(StationSentRecordFragment.TAG,"replaceFragment error. ", e);
                }

                break;
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Created on the first postman switch that finds a redirect URL, then reused.
     */
    RNRecordFragment postmanFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the first fragment the manager lists, whichever tab is showing.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0 && fragments.get(0) != null) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void OnActivityCallBack(Intent data) {
        String resultData = data.getStringExtra("resultData");

        // Only a non-empty resultData reloads the list, and only when the first attached fragment
        // is a PostmanOrderRecordFragment.
        if(!TextUtils.isEmpty(resultData)) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0 && fragments.get(0) instanceof PostmanOrderRecordFragment) {
                ((PostmanOrderRecordFragment) fragments.get(0)).reload();
            }
        }
    }
}
