/*
 * Station home screen: a pull-to-refresh list of stations whose list header holds a banner, four
 * entry shortcuts and an unpicked-package badge. The fragment is the view of a
 * StationHomePresenter. It asks the presenter for stations, banners and the package count, and
 * results come back through the IStationHomeView methods, which feed the adapter, banner and
 * badge. onViewCreated sets things up in a fixed order: the title bar, header entries, refresh
 * frame, list and adapter, and banner lookup are all done before refreshData sends the first
 * requests. The login-gated shortcuts defer their work through a LoginRegister callback until
 * login succeeds.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.broadcast.LoginCallbackAdapter;
import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.custom.adapter.StationResultListAdapter;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.activities.listener.StationResultListItemClickListener;
import com.milavan.wireless.mvp.presenter.StationHomePresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IStationHomeView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.List;

public class StationHomeFragment extends BaseFragment implements IAdapterCallback, IStationHomeView {
    private static final String TAG = StationHomeFragment.class.getSimpleName();
    @Bind(R.id.station_home_titleBarView)
    TitleBarView mTitleBarView;
    @Bind(R.id.station_home_nearby_station_list)
    ListView mListView;
    @Bind(R.id.station_house_ptr_frame)
    PtrBirdFrameLayout mPtrFrame;
    private ImageLoadBanner mHomepageBanner;//顶部banner
    StationResultListAdapter mAdapter;
    /**
     * Page size sent with currentPage on every station search, from both refreshData and
     * onLoadNewPage.
     */
    public static final int PAGE_SIZE = 11;
    private View mFragmentView;
    View mStationHomePickExpressTV;
    View mStationHomeSendExpressTV;
    TextView mStationPicCountTV;
    View mStationHomeAlipayTV;
    View mStationHomeMyFavTV;
    private View mFragmentHeadView;
    private static final int FIRST_PAGE = 1;
    /**
     * Created with the fragment itself; it gets this fragment as its view in onCreate, before any
     * layout exists.
     */
    private StationHomePresenter mPresenter = new StationHomePresenter();
    private SharedPreUtils shareUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    /**
     * Page number sent to the presenter; it starts at FIRST_PAGE, so the first search asks for
     * page 1 with 11 rows.
     */
    private int currentPage = FIRST_PAGE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached here so that presenter calls made later from onViewCreated can
        // report back to this fragment.
        mPresenter.setView(this);
        needUnregisteOnPause = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.station_home_fragment, container, false);
        // Fills mTitleBarView, mListView and mPtrFrame through the generated binder; they are null
        // before this and again after onDestroyView unbinds.
        ButterKnife.bind(this, mFragmentView);
        // Inflated with no parent because ListView adds it later as a header view, not as part of
        // this layout; initEntry and initHeaderUI find their views inside it.
        mFragmentHeadView = inflater.inflate(R.layout.station_home_header, null, false);
        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, mPtrFrame is null, so the delayed runnable posted in initPtrFrameView
        // skips refreshComplete if it fires after the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before refreshData issues the first station search.
        mPresenter.initLatLng();
        initTitleBar();
        initEntry();
        initPtrFrameView();
        initListView();
        initHeaderUI();
        // Requests go out only after the adapter and header views exist, because their results are
        // written into mAdapter and the header badge.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just at creation, so it repeats each time the fragment returns
        // to the foreground.
        OrangeConfigInitDataUtils.getStationVersionInOrange();
    }

    /**
     * Each shortcut follows one pattern. If the user is not logged in, it registers a
     * LoginRegister callback that records the click and navigates in onLoginOK, then starts login.
     * If the user is logged in, it does both at once. The send shortcut only records the click.
     */
    private void initEntry() {
        mStationHomePickExpressTV = mFragmentHeadView.findViewById(R.id.station_home_pick_express_tv);
        mStationHomeSendExpressTV = mFragmentHeadView.findViewById(R.id.station_home_send_express_tv);
        // Badge for the unpicked-package count; queryUnPickedPackageCountSuccess sets its text and
        // visibility.
        mStationPicCountTV = (TextView) mFragmentHeadView.findViewById(R.id.station_home_pick_tv_count_tv);
        mStationHomeAlipayTV = mFragmentHeadView.findViewById(R.id.station_home_alipay_tv);
        mStationHomeMyFavTV = mFragmentHeadView.findViewById(R.id.station_home_my_fav_tv);
        mStationHomePickExpressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!RuntimeUtils.isLogin()) {
                    // The callback is registered before login starts, so it is already in place
                    // when the login result arrives.
                    LoginRegister.getInstance().addCallback(new LoginCallbackAdapter() {
                        @Override
                        public void onLoginOK(LoginRegister context) {
                            MilavanStatistics.ctrlClick("station_takepackage");
                            Nav.from(getActivity()).toUri("http://milavan.com/self_pick_bags");
                        }
                    });
                    RuntimeUtils.login();
                } else {
                    MilavanStatistics.ctrlClick("station_takepackage");
                    Nav.from(getActivity()).toUri("http://milavan.com/self_pick_bags");
                }
            }
        });
        mStationHomeAlipayTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!RuntimeUtils.isLogin()) {
                    LoginRegister.getInstance().addCallback(new LoginCallbackAdapter() {
                        @Override
                        public void onLoginOK(LoginRegister context) {
                            MilavanStatistics.ctrlClick("station_sendpay");
                            Nav.from(getActivity()).toUri("http://milavan.com/send_no_payment");
                        }
                    });
                    RuntimeUtils.login();
                } else {
                    MilavanStatistics.ctrlClick("station_sendpay");
                    Nav.from(getActivity()).toUri("http://milavan.com/send_no_payment");
                }
            }
        });
        mStationHomeMyFavTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!RuntimeUtils.isLogin()) {
                    LoginRegister.getInstance().addCallback(new LoginCallbackAdapter() {
                        @Override
                        public void onLoginOK(LoginRegister context) {
                            MilavanStatistics.ctrlClick("station_mycollect");
                            Nav.from(getActivity()).toUri("http://milavan.com/station_fav");
                        }
                    });
                    RuntimeUtils.login();
                } else {
                    MilavanStatistics.ctrlClick("station_mycollect");
                    Nav.from(getActivity()).toUri("http://milavan.com/station_fav");
                }
            }
        });
        mStationHomeSendExpressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!RuntimeUtils.isLogin()) {
                    LoginRegister.getInstance().addCallback(new LoginCallbackAdapter() {
                        @Override
                        public void onLoginOK(LoginRegister context) {
                            MilavanStatistics.ctrlClick("station_sendpackage");
                        }
                    });
                    RuntimeUtils.login();
                } else {
                    MilavanStatistics.ctrlClick("station_sendpackage");
                }
            }
        });
    }

    private void initListView() {
        // This fragment is passed in as the IAdapterCallback; its onLoadNewPage below requests a
        // station page.
        mAdapter = new StationResultListAdapter(getActivity(), 2, mNavOnClickListener, this);
        mListView.setOnItemClickListener(new StationResultListItemClickListener(getActivity(), false, true));
        // Added before setAdapter, since older ListView versions reject addHeaderView once an
        // adapter is set. Item positions given to the item click listener count this header as
        // position 0.
        mListView.addHeaderView(mFragmentHeadView);
        mListView.setAdapter(mAdapter);
    }

    private void initHeaderUI() {

        mHomepageBanner = (com.milavan.wireless.uikit.view.component.ImageLoadBanner) mFragmentHeadView.findViewById(R.id.station_home_banner);
        mHomepageBanner.setRatio(0);

        //设置banner默认图
        initBanner(new String[]{""}, new String[]{""});
        updateStationBanner();
    }

    @Override
    public void onLoadNewPage() {
        // Asks for currentPage with PAGE_SIZE rows; results return through the view callbacks
        // further down.
        mPresenter.searchStations(currentPage, PAGE_SIZE);
    }

    private final View.OnClickListener mNavOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the station from the clicked view's tag; when the tag is null nothing happens.
            StationStationDTO dto = (StationStationDTO) v.getTag();
            if (dto != null) {
                long id = dto.stationId;
                Activity activity = getActivity();
            }
        }
    };


    /**
     * Called from each result callback, so the pull header stops whether a load succeeded or
     * failed.
     */
    @Override
    public void onPullRefreshComplete() {
        //把listView刷新停下来
        mPtrFrame.refreshComplete();
    }

    private void initPtrFrameView() {
        // Horizontal drags, such as swipes on the header banner, are not taken as pull gestures.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (RuntimeUtils.isLogin()) {
                }
                // A pull resets the adapter and requests the banner again.
                mAdapter.reset(true);
                updateStationBanner();
                // Stops the refresh animation after 5000 ms even if no result callback arrives;
                // the null check covers the view having been unbound by then.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrFrame != null) {
                            mPtrFrame.refreshComplete();
                        }
                    }
                }, 5000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View header, View content) {
                // Whether a pull may begin is decided by PtrDefaultHandler, with mListView as the
                // scrolled content.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, content);
            }
        });
    }

    private void refreshData() {
        mPresenter.searchStations(currentPage, PAGE_SIZE);

        // The unpicked count is only requested for a logged-in user, so a logged-out start sends
        // just the station search.
        if (RuntimeUtils.isLogin()) {
            mPresenter.queryStationUnPickedPackageCount();
        }
    }

    private void initTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(R.string.milavan_station_name);
            mTitleBarView.hiddenLeftButton(true);
            if (shareUtils.getQueueUserKey()) {//如果开启了排队取号，那么就显示出来
                mTitleBarView.hiddenRightButton(false);
                // The button fires an implicit ACTION_VIEW intent on a custom-scheme uri. If no
                // activity handles that scheme, startActivity throws ActivityNotFoundException.
                mTitleBarView.updateRightButton("驿站排队取号", 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("milavan://linedup_take_number")));
                    }
                });
            } else {
                mTitleBarView.hiddenRightButton(true);

            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns the same instance that onCreate gave this view, so the base class works with the
        // presenter already wired to this fragment.
        return mPresenter;
    }


    @Override
    public void showFavStationsSuccess(List<StationStationDTO> stations) {
        // Stops the pull header, marks the list as ended and replaces its rows with this result.
        // stations must be non-null because isEmpty is called on it.
        onPullRefreshComplete();
        mAdapter.setIsEnd(true);
        mAdapter.changeData(stations);
        if (stations.isEmpty()) {

        }
    }

    @Override
    public void initBanner(String[] imageUrl, final String[] imageLinks) {
        // Trims each url in place, which changes the caller's array. A null element throws here.
        for (int i = 0; i < imageUrl.length; i++) {
            imageUrl[i] = imageUrl[i].trim();
        }

        // default_station_banner is passed along with the urls as the fallback image.
        mHomepageBanner.setImageUrls(imageUrl, R.drawable.default_station_banner);
        mHomepageBanner.setAutoScroll(true);

        mHomepageBanner.setOnPageClickListener(new ImageLoadBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int index) {
                // The tracking suffix is 1-based: a click on page index 0 is reported with suffix
                // 1.
                MilavanStatistics.ctrlClick("sation_banner" + (index + 1));
                try {
                    if (null == imageLinks) {
                        return;
                    }

                    // imageLinks may be shorter than imageUrl. Pages with no link, or with a blank
                    // link, do nothing when clicked.
                    if (index >= imageLinks.length) {
                        return;
                    }

                    String url = imageLinks[index];

                    if (null == url || url.trim().length() == 0) {

                    } else {
                        // A nested url is extracted when present before opening the web view. Any
                        // exception from this lookup or from navigation is logged, not thrown.
                        url = CNUrlHandler.obtainNestedUrlIfCan(url);
                        WVNavhelper.gotoWVWebView(getActivity(), url);
                    }
                } catch (Exception e) {
                    Log.e("milavan", "banner url error", e);
                }
            }
        });
    }

    @Override
    public void queryUnPickedPackageCountSuccess(int count) {
        //更新主页上面的待取包裹数。
        if (mStationPicCountTV != null) {
            // A count from 1 to 9 shows the number, 10 or more shows "9+", and zero or less hides
            // the badge. For example, 3 shows "3" and 12 shows "9+".
            if (count > 0 && count < 10) {
                mStationPicCountTV.setVisibility(View.VISIBLE);
                mStationPicCountTV.setText(count + "");
            } else if (count >= 10) {
                mStationPicCountTV.setVisibility(View.VISIBLE);
                mStationPicCountTV.setText("9+");
            } else {
                mStationPicCountTV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void queryUnPickedPackageCountFailture() {

    }

    @Override
    public void showNetworkStatus(boolean isNetworkUsable) {
        // Stops the pull header and puts the adapter in its error state, whatever the value of
        // isNetworkUsable.
        onPullRefreshComplete();
        mAdapter.setIsError(true);
    }

    @Override
    public void updateStationBanner() {
        // Called once during header setup and again on every pull refresh; the presenter gets the
        // host activity.
        mPresenter.getBanners(getActivity());
    }
}
