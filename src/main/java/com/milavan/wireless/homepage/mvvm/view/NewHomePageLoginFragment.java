/*
 * Shows the logged-in home page header and swaps its top image for a picture supplied by a view
 * model. The status bar height given to newInstance goes into the argument bundle, is read back in
 * onCreate, and is added to the top image's padding when the view is built. onCreateView gets the
 * view model and observes its live data. Each onResume asks the view model to load again and logs
 * a display event. Each emitted bean with a non-empty head image URL has its image loaded and set
 * on the UI thread, and the observers are removed in onDestroyView.
 */
package com.milavan.wireless.homepage.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.mvvm.data.HomePageLoginBean;
import com.milavan.wireless.homepage.mvvm.viewmodel.HomePageLoginViewModel;
import com.milavan.wireless.mock.MockEnterManager;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

public class NewHomePageLoginFragment extends BaseFragment implements IPageScrollMonitor {
    private ImageView mTopBg;
    private int mStatusBarHeight;
    private IPageScrollMonitor.IPageScrollStatusListener mPageScrollStatusListener;
    private HomePageLoginViewModel mHomePageLoginViewModel;

    public static NewHomePageLoginFragment newInstance() {
        return newInstance(0);
    }

    /**
     * A height of 0 leaves the bundle without the key, and initArguments then reads 0 through
     * getInt's default, so no padding is added.
     */
    public static NewHomePageLoginFragment newInstance(int mStatusBarHeight) {
        NewHomePageLoginFragment fragment = new NewHomePageLoginFragment();
        Bundle bundle = new Bundle();
        if (mStatusBarHeight != 0) {
            bundle.putInt("action_bar_height", mStatusBarHeight);
        }

        fragment.setArguments(bundle);
        return fragment;
    }


    private void initArguments() {
        if (getArguments() != null) {
            mStatusBarHeight = getArguments().getInt("action_bar_height");
        }
        needUnregisteOnPause = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_login_new, container, false);
        initViews(view);
        initData();
        return view;
    }

    private void initViews(View view) {
        mTopBg = view.findViewById(R.id.homepage_login_top_bg);
        if (mStatusBarHeight != 0) {
            // The height is added to the layout's own top padding, so a padding of 10 px with a
            // height of 24 px gives 34 px. Each new view starts from fresh padding, so the extra
            // amount does not pile up.
            mTopBg.setPadding(mTopBg.getPaddingLeft(), mTopBg.getPaddingTop() + mStatusBarHeight, mTopBg.getPaddingRight(), mTopBg.getPaddingBottom());
        }
        // The mock entry view is only added in debug builds.
        if (AppUtils.isDebugMode) {
            initDebugEnter(view.findViewById(R.id.homepage_login_content));
        }
    }


    private void initData() {
        // Scoping to the fragment keeps one view model instance across view recreation for as long
        // as the fragment lives.
        mHomePageLoginViewModel = ViewModelProviders.of(this).get(HomePageLoginViewModel.class);
        initViewModel();
    }

    private void initViewModel() {
        if(mHomePageLoginViewModel != null) {
            // The fragment is the lifecycle owner, so an observer would outlive the view.
            // onDestroyView removes it, so a recreated view does not add a second one.
            mHomePageLoginViewModel.getLiveData().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    showDialog((HomePageLoginBean) o);
                }

                public void showDialog(@Nullable final HomePageLoginBean homePageLoginBean) {
                    if (homePageLoginBean != null) {
                        // A null bean or an empty URL leaves the current top image as it is.
                        if (!TextUtils.isEmpty(homePageLoginBean.headImageURL)) {
                            ImageLoaderSupport.getInstance().loadImage(homePageLoginBean.headImageURL, new ILoadCallback() {
                                @Override
                                public void onCompleted(final Bitmap bitmap, String imageUrl) {
                                    // The bitmap is posted to the UI thread because mTopBg may
                                    // only be changed there.
                                    UIThreadUtil.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTopBg.setImageBitmap(bitmap);
                                        }
                                    });

                                }

                                @Override
                                public void onFailed(Throwable throwable) {

                                }
                            });
                        }
                    }
                }

            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mHomePageLoginViewModel != null ) {
            mHomePageLoginViewModel.getLiveData().removeObservers(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume makes the observer receive fresh data each time the page is
        // shown again.
        getData();
        MilavanStatistics.ctrlShow("Page_CNHome", "homepage_login_view_display");
    }


    private void getData() {
        if(mHomePageLoginViewModel != null) {
            mHomePageLoginViewModel.loadAd();
        }
    }

    private void initDebugEnter(View contentView) {
        View view = MockEnterManager.getInstance().createMockView(getContext());
        // The parent check avoids adding a view that is already attached, which addView rejects
        // with an exception.
        if (view != null && view.getParent() == null) {
            ((ViewGroup) contentView).addView(view);
            // The cast needs contentView to be a RelativeLayout, whose addView gives the child
            // RelativeLayout params. The view is then placed 30 dp tall, 120 dp from the right and
            // 25 dp from the top.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.height = DensityUtil.dip2px(getContext(), 30);
            params.rightMargin = DensityUtil.dip2px(getContext(), 120);
            params.topMargin = DensityUtil.dip2px(getContext(), 25);
        }
    }

    @Override
    public void addPageScrollListener(IPageScrollMonitor.IPageScrollStatusListener landingStatusListener) {
        // A new listener replaces the earlier one and is told right away that the page cannot
        // scroll.
        this.mPageScrollStatusListener= landingStatusListener;
        if( mPageScrollStatusListener != null) {
            mPageScrollStatusListener.canScroll(false);
        }
    }

    @Override
    public void scrollAction(Direction direction) {

    }

    @Override
    public BasePresenter getPresenter() {
        // The fragment uses the view model and no presenter.
        return null;
    }
}
