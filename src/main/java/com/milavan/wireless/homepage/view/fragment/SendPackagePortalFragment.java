/*
 * Send-package portal screen with a title bar, an image banner and two grids of entry items. The
 * presenter is attached in onCreate and, once the views exist, is asked to load banners and items.
 * The results come back through the SendPackagePortalView callbacks initBanner, buildBigItemViews
 * and buildSmallItemViews, which fill the views looked up in onViewCreated. Item taps are passed
 * back to the presenter, and the title bar's right button opens the send records, logging in first
 * if needed. Showing the fragment again after it was hidden repeats the load.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.homepage.rpc.entity.SendPackagePortalItem;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.List;

import unnamed.BigItemAdapter;
import unnamed.BasePresenter;
import unnamed.LoginCallback;
import unnamed.LoginManager;
import unnamed.SendPackagePortalPresenter;
import unnamed.SendPackagePortalView;
import unnamed.SmallItemAdapter;
import unnamed.SpmTracker;

/**
 * 寄件界面
 *
 */
public class SendPackagePortalFragment extends BaseFragment implements SendPackagePortalView {

    private GridView mBigItemContainer;
    private GridView mSmallItemContainer;
    /**
     * Created with the fragment and attached in onCreate, before any view exists; its callbacks
     * rely on findViewByIds having run.
     */
    private SendPackagePortalPresenter mPresenter = new SendPackagePortalPresenter();
    public static final String ITEM_KEY_NEARBY_POSTMAN = "nearby_postman";
    public static final String ITEM_KEY_TRUCKING = "trucking";
    private ImageLoadBanner mBanners;
    /**
     * Set once a banner with more than one image has been shown; it is never cleared here.
     */
    private boolean mIsHadShowBanners;
    private TitleBarView mTitleBarView;
    private ViewGroup mSendContainer;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7905998");
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_package_portal_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found first, because every following step uses them.
        findViewByIds(view);
        initTitleBar();
        setTopBarImmersion();
        refreshUI();
        // The banner starts hidden; initBanner makes it visible.
        hideBanner();
    }

    /**
     * On KitKat and later, inserts a white view as the first child of the container, as tall as
     * the status bar, so the content starts below the bar; if building it throws, status bar
     * tinting is switched off instead.
     */
    private void setTopBarImmersion() {

        if (getActivity() != null && getActivity() instanceof BaseToolBarFragmentActivity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }
            try {
                View tv = new View(getActivity());
                tv.setBackgroundColor(getResources().getColor(R.color.white));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.getConfig().getStatusBarHeight());
                mSendContainer.addView(tv, 0, layoutParams);
            } catch (Exception e) {
                ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.setStatusBarTintEnabled(false);
            }
        }
    }

    /**
     * Used both on first display and each time the fragment is shown again after being hidden.
     */
    private void refreshUI() {
        mPresenter.loadBanners();
        mPresenter.loadItems();
    }


    private void findViewByIds(View v){
        mBigItemContainer = (GridView) v.findViewById(R.id.big_item_container);
        mSmallItemContainer = (GridView) v.findViewById(R.id.small_item_container);
        mBanners = (ImageLoadBanner)v.findViewById(R.id.sender_portal_banners);
        mTitleBarView = (TitleBarView) v.findViewById(R.id.title_bar);
        mSendContainer = (ViewGroup)v.findViewById(R.id.send_container);
    }

    private void initTitleBar() {
        mTitleBarView.getLeftBtn().setVisibility(View.GONE);
        mTitleBarView.setTitleText(R.string.send_title);
        mTitleBarView.setUnderlineVisible(true);
        // When the user is not logged in, a callback is registered before login starts, so the
        // records page opens only after login succeeds.
        mTitleBarView.setRightButton(getString(R.string.send_package_records), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.7905998.1" +".1");
                if(!RuntimeUtils.isLogin()){
                    LoginManager.getInstance().addLoginCallback(new LoginCallback() {
                        @Override
                        public void onLoginOK(LoginManager loginManager) {
                            Router.from(getActivity()).toUri("guoguo://go/sender_record?orderType=send");
                        }
                    });
                    RuntimeUtils.login();
                }else {
                    Router.from(getActivity()).toUri("guoguo://go/sender_record?orderType=send");
                }
            }
        });
    }

    /**
     * Returns early when either array is null, or when a multi-image banner is already shown and
     * the content is unchanged. A single-image banner never sets the flag, so it is re-applied on
     * every call.
     */
    @Override
    public void initBanner(String[] imageUrls, final String[] linkUrls, boolean isContentSame){
        if(imageUrls == null||linkUrls ==null || (mIsHadShowBanners && isContentSame) ){
            return ;
        }
        if(imageUrls.length>1){//不止一张图的时候
            mIsHadShowBanners=true;
        }
        mBanners.setVisibility(View.VISIBLE);
        mBanners.setImageUrls(imageUrls, R.drawable.default_home_banner_icon);
        mBanners.setAutoScroll(true);
        mBanners.setOnPageClickListener(new ImageLoadBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // Checks the position against linkUrls, not imageUrls, because the two arrays can
                // differ in length; a null or blank link ignores the tap.
                if(position >=0 && position<linkUrls.length){
                    final String linkUrl = linkUrls[position];
                    if(linkUrl!=null&&linkUrl.trim().length()!=0){
                        Router.from(getActivity()).toUri(linkUrl);
                    }
                }
            }
        });
    }

    @Override
    public void hideBanner(){
        mBanners.setVisibility(View.GONE);
    }

    @Override
    public void buildBigItemViews(List<SendPackagePortalItem> items) {
        BigItemAdapter adapter = new BigItemAdapter(getActivity(), items);
        mBigItemContainer.setAdapter(adapter);
        mBigItemContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SendPackagePortalItem item = (SendPackagePortalItem)parent.getAdapter().getItem(position);
                mPresenter.onItemClicked(item);
            }
        });
        if(items.size()==0){
            setGridViewHeightBasedOnChildren(mBigItemContainer,0,0);
        }else{
            // Two items per row: rows = (n − 1) / 2 + 1, e.g. 5 items give 3 rows × 110dp = 330dp.
            setGridViewHeightBasedOnChildren(mBigItemContainer,(items.size()-1)/2+1,110);
        }
    }


    /**
     * Sets an explicit height on the grid, so its size comes from the row count rather than from
     * measuring its children.
     */
    private void setGridViewHeightBasedOnChildren(GridView gridview, int lines, int item_height) {
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // 总高度 = 单项高度 × 行数
        params.height = DroidUtils.convertDipToPixel(getActivity(), item_height) * lines;
        gridview.setLayoutParams(params);
    }

    @Override
    public void buildSmallItemViews(List<SendPackagePortalItem> items) {
        SmallItemAdapter adapter = new SmallItemAdapter(getActivity(), items);
        mSmallItemContainer.setAdapter(adapter);
        mSmallItemContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SendPackagePortalItem item = (SendPackagePortalItem)parent.getAdapter().getItem(position);
                mPresenter.onItemClicked(item);
            }
        });

        if(items.size()==0){
            setGridViewHeightBasedOnChildren(mSmallItemContainer,0,0);
        }else{
            // Four items per row: 9 items give (9 − 1) / 4 + 1 = 3 rows × 75dp = 225dp; an empty
            // list collapses the grid to 0.
            setGridViewHeightBasedOnChildren(mSmallItemContainer,(items.size()-1)/4+1,75);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible reloads data and re-applies the light status bar mode; hiding
        // does nothing extra.
        if(!hidden){
            refreshUI();
            ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.StatusBarLightMode(getActivity());
        }
    }
}
