/*
 * Hosts a logistics detail screen. The activity creates its presenter, asks it to load page data,
 * and then acts as the view the presenter drives. It swaps in the detail fragment, inflates the
 * action bar, ad banner and not-found layout from view stubs when they are first needed, and shows
 * a one-time guide image. A string-keyed map lets fragments keep values on the activity. A
 * fragment-to-listener map forwards each touch event to the listener registered for the fragment
 * currently in the content container. A refresh either runs at once through onRefresh or waits for
 * the next onResume through a flag.
 */
package com.taobao.milavan.logistic.mvp.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.taobao.milavan.R;
import com.taobao.milavan.logistic.mvp.presenter.LogisticDetailActivityPresenter;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticActionBar;
import com.taobao.milavan.logistic.ui.view.customer.NewLogisticDetailTopAdsView;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.TouchEventListener;
import unnamed.LogisticDetailView;
import unnamed.TrackUtils;
import unnamed.BaseView;
import unnamed.EventRegistry;
import unnamed.ImageRequestListener;
import unnamed.ScreenUtils;
import unnamed.ImageLoader;
import com.milavan.wireless.utils.ViewUtils;
import unnamed.LocalStorage;

public class LogisticDetailActivity extends BaseFragmentActivity implements LogisticDetailView, BaseView {
    public static final String TAG = "LogisticDetailActivity";
    /**
     * Handed to setNeedFillActionBar before the base onCreate and read again in isTopBarImmersion;
     * nothing here changes it, so it stays true.
     */
    private boolean isNeedFillActionBar = true;
    private LogisticDetailActivityPresenter mPresenter;
    private ViewStub mActoinBarViewStub;//titlebar——view stub
    private View mLayoutLogisticNotFound;//快递详情不存在 的备用 除头以外觉得空界面(layout_logistic_not_found)
    private ViewStub mLayoutLogisticNotFoundViewStub;



    private ViewStub mLogistiTopAdsViewStub;
    private NewLogisticDetailTopAdsView mLogisticTopAdsView;

    private ImageView mGuideImageView;//列表引导图

    private LogisticActionBar mActoinBar;//titlebar

    /**
     * Set by needRefreshWhenResume and cleared by onResume just before reloading, so several
     * requests between two resumes cause one reload.
     */
    private boolean needRefreshWhenResume = false;

    /**
     * fragment中的数据存储在此
     */
    private HashMap<String, Object> saveForSubViewMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedFillActionBar(isNeedFillActionBar);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the registry holds this activity only
        // while it lives.
        EventRegistry.getInstance().register(this);
        setContentView(R.layout.logistic_activity_detail);
        setActionBarMode(true);
        // initData must run before loadPageData, because loading goes through mPresenter, which
        // only initData creates.
        initData();
        initView();
        loadPageData();
    }

    private void initData() {
        mPresenter = new LogisticDetailActivityPresenter(this);
        mPresenter.registerScreenshotListener();
        mPresenter.configPositiveEvaluationGuide(this);
    }

    private void loadPageData() {
        mPresenter.loadPageData();
    }

    private void initView() {
        // If this lookup returns null, showEmptyLogisticsView inflates the layout from its stub
        // the first time it is asked to show it.
        mLayoutLogisticNotFound = findViewById(R.id.layout_logistic_not_found);
        mActoinBarViewStub = (ViewStub) findViewById(R.id.logistic_actionbar_viewstub);
        mLogistiTopAdsViewStub = (ViewStub) findViewById(R.id.logistic_detail_top_ads_viewstub);
        mGuideImageView = (ImageView) findViewById(R.id.logistic_detail_guide_view);
        // The action-bar stub stays hidden until inflateActionBar makes it visible.
        ViewUtils.hide(mActoinBarViewStub);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshWhenResume) {
            needRefreshWhenResume = false;
            onRefresh();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventRegistry.getInstance().unregister(this);
        mPresenter.destroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRefresh() {
        loadPageData();
    }

    @Override
    public void needRefreshWhenResume() {
        needRefreshWhenResume = true;
    }

    /**
     * fragment中的数据存储在此
     * @param key
     * @param value
     */
    @Override
    public void saveConstantData(String key, Object value) {
        // Null or empty keys are dropped without notice. The map is created on the first store,
        // and a repeated key overwrites the earlier value. A null value is stored too, so
        // getConstantData cannot tell a stored null from a missing key.
        if (!TextUtils.isEmpty(key)) {
            if (saveForSubViewMap == null) {
                saveForSubViewMap = new HashMap<String, Object>();
            }
            saveForSubViewMap.put(key, value);
        }
    }

    /**
     * fragment中的数据存储在此
     * @param key
     */
    @Override
    public Object getConstantData(String key) {
        // Returns null both before anything has been stored and when the key is absent.
        if (saveForSubViewMap != null && saveForSubViewMap.containsKey(key)) {//containsKey检查是否有该key
            return saveForSubViewMap.get(key);
        }
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
     * 公开方法区
     */
    public LogisticActionBar getCustomerActionBar() {
        return mActoinBar;
    }

    public void inflateActionBar() {//外部调用填入actionbar
        // The null check means the stub is made visible, and so inflated, only on the first call;
        // until then getCustomerActionBar returns null.
        if (mActoinBar == null) {
            mActoinBarViewStub.setVisibility(View.VISIBLE);
            mActoinBar = (LogisticActionBar) findViewById(R.id.logistic_actionbar);
        }
    }

    @Override
    public void jumpToFragment(Fragment logisticDetailDisplayFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replaces whatever fragment is in the content container under the detail fragment's tag.
        // Allowing state loss lets the swap happen even after state was saved, but then it may not
        // survive a restore.
        ft.replace(R.id.logistic_detail_activity_content, logisticDetailDisplayFragment, LogisticDetailFragment.TAG);
        ft.commitAllowingStateLoss();
        // Recording the fragment here is what stops getCurrentShowFragment from removing it.
        mCurrentFragment = logisticDetailDisplayFragment;
    }

    public void showAdsView(LogisticsPackageDO bagDatas) {
        // The presenter decides. When it says no, a banner that is already inflated is left
        // untouched rather than hidden.
        boolean isShowAdsView = mPresenter.isShowAdsView(bagDatas);
        if (isShowAdsView) {
            // A ViewStub can inflate only once, so the inflated banner is kept and reused for
            // later data.
            if (mLogisticTopAdsView == null) {
                View view = mLogistiTopAdsViewStub.inflate();
                mLogisticTopAdsView = (NewLogisticDetailTopAdsView) view.findViewById(R.id.logistic_detail_top_ads_root);
            }
            // No null checks on extPackageAttr or ADS_SERVICE, so a yes from the presenter must
            // imply both are present.
            mLogisticTopAdsView.setData(bagDatas.extPackageAttr.ADS_SERVICE.ldAdsMarketActivityDTO);
        }
    }

    public void addRemoteListener(String pageTag, IRemoteListener listener) {
        // no-op
    }

    @Override
    public void showProgressDialog(boolean b) {
        showProgressMask(b);
    }


    /**
     * 快递不存在
     * @param show
     */
    @Override
    public void showEmptyLogisticsView(boolean show) {
        // With nothing inflated yet, a hide request returns at once instead of inflating a layout
        // just to hide it. A show request makes the stub visible, which inflates it, then finds
        // the layout by id.
        if (mLayoutLogisticNotFound == null) {
            if (show == false){
                return;
            }else {
                mLayoutLogisticNotFoundViewStub = (ViewStub)findViewById(R.id.layout_logistic_not_found_viewstub);
                mLayoutLogisticNotFoundViewStub.setVisibility(View.VISIBLE);
                mLayoutLogisticNotFound = findViewById(R.id.layout_logistic_not_found);
            }

        }
        mLayoutLogisticNotFound.setVisibility(show ? View.VISIBLE : View.GONE);

    }


    /**
     * Keyed by fragment instance. Registering again for the same fragment replaces its listener,
     * and nothing here ever removes an entry.
     */
    private Map<Fragment, TouchEventListener> mOnTouchListenerMap;
    public void registerOnTouchListener(Fragment f, TouchEventListener touchEventListener) {
        if (mOnTouchListenerMap == null) {
            mOnTouchListenerMap = new HashMap<>();
        }
        mOnTouchListenerMap.put(f, touchEventListener);
    }

    private Fragment mCurrentFragment;




    @Override
    public Fragment getCurrentShowFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.logistic_detail_activity_content);
        // A fragment in the container that was never recorded by jumpToFragment in this instance,
        // as when the fragment manager restores fragments after recreation, is removed and null is
        // returned.
        if (mCurrentFragment == null && f != null) {
            getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            f = null;
        }
        return f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch event, including any stale-fragment removal. Only the first entry
        // whose key is this exact instance gets the event, before normal dispatch, and its result
        // does not change what this method returns.
        Fragment f = getCurrentShowFragment();
        if (f != null && mOnTouchListenerMap != null) {
            for(Map.Entry<Fragment, TouchEventListener> entry : mOnTouchListenerMap.entrySet()) {
                if (f == entry.getKey()) {
                    TouchEventListener callback = entry.getValue();
                    callback.onTouchEvent(ev);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示 新手引导
     * @param bagDatas
     */
    @Override
    public void showGuideView(LogisticsPackageDO bagDatas){
        boolean isGuideState = mPresenter.isShowGuideView(bagDatas);//判断是否显示新手引导
        // Shown only when the presenter allows it and the storage key is absent. The key is
        // written only when the guide is tapped, so a guide left undismissed shows again next
        // time.
        if (isGuideState && !LocalStorage.getInstance().containsKey("logistic_detail_showed_user_guide") ) {
            TrackUtils.expose("Page_CNMailDetail", "detail_pickupcard2.0_guidedisplay");//打点 曝光
            mGuideImageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load("https://cdn.example/guide/user_guide.png", new ImageRequestListener.Callback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Scales the image so its width matches the screen width and keeps its
                        // aspect ratio. For example, a 750-pixel-wide image on a 1080-pixel screen
                        // gets scale 1.44, so a height of 1334 becomes about 1921.
                        float scale = ((float) ScreenUtils.getDisplayMetrics(LogisticDetailActivity.this).widthPixels) / width;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        Bitmap smallBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                                matrix, true);
                        mGuideImageView.setImageBitmap(smallBitmap);
                    }
                }
                @Override
                public void onFailed(Throwable throwable) {
                }
            });

            mGuideImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtils.ctrlClick("Page_CNMailDetail", "detail_pickupcard2.0_guideclick");

                    // Hiding the guide and saving the key together means it will not show on later
                    // visits.
                    mGuideImageView.setVisibility(View.GONE);
                    LocalStorage.getInstance().saveStorage("logistic_detail_showed_user_guide", true);
                }
            });
        } else {
            // Hidden explicitly so a guide shown for earlier data goes away when the new data does
            // not qualify.
            mGuideImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isTopBarImmersion() {
        // Needs API 19 or newer as well as the fill flag; below 19 this is false whatever the flag
        // says.
        return Build.VERSION.SDK_INT >= 19 && isNeedFillActionBar;
    }

    @Override
    public int getCommonDialogAnimStyle() {
        return R.style.VoiceDialogAnimation;
    }

    @Override
    public boolean isShowPickDeliveryWayDialog() {
        return mPresenter.isShowPickDeliveryWayDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }





}
