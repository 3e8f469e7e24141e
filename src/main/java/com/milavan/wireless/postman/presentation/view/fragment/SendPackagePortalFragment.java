/*
 * Shows the send-package portal: two grids of entry items and an optional image banner. The
 * presenter is created with the fragment and bound in onCreate. Once the views are found, it is
 * asked to load items and refresh the location, and it calls back into buildBigItemViews,
 * buildSmallItemViews, initBanner and hideBanner. Taps on grid items go back to the presenter,
 * while taps on banner pages route straight to the linked URL. Each grid's height is set
 * explicitly from its item count, and the presenter is released in onDestroy.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.homepage.rpc.entity.SendPackagePortalItem;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.utils.DroidUtils;

import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.SendPortalBigItemAdapter;
import unnamed.SendPortalPresenter;
import unnamed.SendPortalView;
import unnamed.SendPortalAdapter;

public class SendPackagePortalFragment extends BaseFragment implements SendPortalView {
    /**
     * The overtime fragment looks up its nearby-postman link by this key.
     */
    public static final String ITEM_KEY_NEARBY_POSTMAN = "nearby_postman";
    public static final String ITEM_KEY_TRUCKING = "trucking";
    private SendPortalPresenter mPresenter = new SendPortalPresenter();
    private GridView mBigItemContainer;
    private GridView mSmallItemContainer;
    private ImageLoadBanner mBanners;
    /**
     * Set once a banner with more than one image has been shown, and cleared by hideBanner.
     * initBanner uses it to skip rebuilding when the presenter reports unchanged content.
     */
    private boolean mIsHadShowBanners;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7905998");
        mPresenter.setView(this);
    }


    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.send_package_portal_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewByIds(view);
        mPresenter.loadItems();
        mPresenter.refreshLocation();
        // The banner starts out removed with its flag cleared; a later initBanner call makes it
        // visible again.
        hideBanner();
    }

    private void findViewByIds(View view) {
        mBigItemContainer = (GridView) view.findViewById(AppResources.ViewIds.big_item_container);
        mSmallItemContainer = (GridView) view.findViewById(AppResources.ViewIds.small_item_container);
        mBanners = (ImageLoadBanner) view.findViewById(AppResources.ViewIds.sender_portal_banners);
    }

    @Override
    public void initBanner(String[] imageUrlArray, final String[] linkedUrlArray, boolean contentSame) {
        // Null arrays are ignored. A repeat call with the same content is also ignored, but only
        // after a multi-image banner has been shown.
        if(imageUrlArray == null || linkedUrlArray == null) return;
        if(mIsHadShowBanners && contentSame) return;

        // A single-image banner leaves the flag false, so the next same-content call rebuilds it.
        if(imageUrlArray.length > 1) {
            mIsHadShowBanners = true;
        }
        mBanners.setVisibility(View.VISIBLE);
        mBanners.setImageUrls(imageUrlArray, AppResources.DrawableIds.default_home_banner_icon);
        mBanners.setAutoScroll(true);
        mBanners.setOnPageClickListener(new ImageLoadBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // Checking the position against linkedUrlArray guards against it having fewer
                // entries than the image array. Null or blank URLs are ignored.
                if(position < 0 || position >= linkedUrlArray.length) {
                    return;
                }
                String url = linkedUrlArray[position];
                if(url != null && url.trim().length() != 0) {
                    Router.from(getActivity()).toUri(url);
                }
            }
        });
    }

    @Override
    public void hideBanner() {
        mBanners.setVisibility(View.GONE);
        mIsHadShowBanners = false;
    }

    @Override
    public void buildBigItemViews(List<SendPackagePortalItem> models) {
        SendPortalBigItemAdapter adapter = new SendPortalBigItemAdapter(getActivity(), models);
        mBigItemContainer.setAdapter(adapter);
        mBigItemContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SendPackagePortalItem item = (SendPackagePortalItem) parent.getAdapter().getItem(position);
                mPresenter.onPortalItemClick(item);
            }
        });
        // The row count (n−1)/2+1 rounds n/2 up, so 5 items give 3 rows of 110dp. An empty list
        // gives zero height.
        if(models.size() == 0) {
            setGridViewHeightBasedOnChildren(mBigItemContainer,0, 0);
        } else {
            setGridViewHeightBasedOnChildren(mBigItemContainer, (models.size()-1)/2+1,110);
        }
    }

    /**
     * Sets the grid's layout height to rows × itemHeight dp, converted to pixels. For example, 3
     * rows of 75dp give 225dp.
     */
    private void setGridViewHeightBasedOnChildren(GridView gridView,int rows,int itemHeight) {
        // 获取GridView的layout参数
        // 设置高度
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = rows * DroidUtils.convertDipToPixel(SendPackagePortalFragment.this.getActivity(),itemHeight);
        gridView.setLayoutParams(params);
    }

    @Override
    public void buildSmallItemViews(List<SendPackagePortalItem> models) {
        SendPortalAdapter adapter = new SendPortalAdapter(getActivity(), models);
        mSmallItemContainer.setAdapter(adapter);
        mSmallItemContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SendPackagePortalItem item = (SendPackagePortalItem) parent.getAdapter().getItem(position);
                mPresenter.onPortalItemClick(item);
            }
        });
        if(models.size() == 0) {
            setGridViewHeightBasedOnChildren(mSmallItemContainer,0, 0);
        } else {
            // Four items per row: 9 items give (9−1)/4+1 = 3 rows of 75dp.
            setGridViewHeightBasedOnChildren(mSmallItemContainer, (models.size()-1)/4+1,75);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only here, after the fragment itself is destroyed, not when
        // its view is.
        mPresenter.release();
    }
}
