/*
 * Runs a scrolling feed tab: pages load through FeedsViewModel, the inherited CubeX engine renders
 * them, and a per-user daily counter limits the newer-style ad dialog. onCreate connects the
 * engine's render and load-more callbacks to the view model, and the view model's LiveData back to
 * the engine. The first non-cached render therefore decides whether view-model paging starts.
 * Pull-to-refresh, login and authorization events, a flagged resume and a successful account
 * binding all reload through the same resetFlag then getData pair. Banner widgets from
 * BannerReadyEvent are paused and resumed as the tab is hidden or shown, and the lifecycle,
 * callback and helper methods first check the static $ipChange hook.
 */
package com.milavan.wireless.school.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.callback.CNAuthorizeCallback;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.components.event.AuthSuccessEvent;
import com.milavan.wireless.components.event.BannerReadyEvent;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.cubex.callback.OnRenderDataCallBack;
import com.milavan.wireless.cubex.loadmore.EndlessRecyclerOnScrollListener;
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment;
import com.milavan.wireless.cubex.pullrefresh.CubeXPtrFrameLayout;
import com.milavan.wireless.homepage.presentation.view.SchoolTabDialog;
import com.milavan.wireless.homepage.presentation.view.model.SchoolTabDialogAdBean;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.school.mvvm.viewmodel.FeedsViewModel;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.dx.BannerSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.ImgDialogBuilder3;
import unnamed.MtopAuthHelper;
import unnamed.StatisticsTracker;

public class SchoolTabFragment extends CubeXFragment {
    /**
     * When this static hook is non-null, a method forwards its receiver and arguments to
     * ipc$dispatch under a fixed string key and returns that result without running its own body;
     * ipc$super lets the hook reach the superclass versions.
     */
    public static transient volatile IpChange $ipChange;
    private final String TAG = SchoolTabFragment.class.getSimpleName();
    /**
     * Set to true only by a successful binding callback, and back to false by a failed one; while
     * true, unauthorized feed renders do not start another binding flow.
     */
    private boolean isAuth;
    /**
     * Both banner fields stay null until a matching BannerReadyEvent arrives, so each use checks
     * for null first.
     */
    private BannerSliderLayout mFeedBanner;
    private BannerSliderLayout mTopBanner;
    /**
     * Defaults to "tab" and is replaced in onCreate only by a non-empty "source" argument; it is
     * sent with each schoolTabShow exposure event.
     */
    private String source = "tab";
    private CubeXPtrFrameLayout mPtrFrameLayout;
    private FrameLayout mFooterLayout;
    private FeedsViewModel mSchoolTabViewModel;
    /**
     * Gates onLoadMore. Only a render identified as a student feed sets it to true, and resetFlag
     * sets it back to false before each reload, so scrolling cannot request view-model pages for a
     * list that was not set up for paging.
     */
    private boolean mCanLoadMore;
    /**
     * Static, so all instances of this fragment share it; onResume clears it before reloading, so
     * one set value causes at most one resume reload.
     */
    public static boolean canRefreshOnResume;

    /**
     * Suffix of the per-user key whose value is the name of the last day's counter key;
     * canShowDialog uses it to delete the previous day's count when a new day's count is still 0.
     */
    private static final String LASTDAY_DIALOG_SHOW_TIME = "last_show_school_dialog_key_"; //存储上次显示dialog的日期
    /**
     * Prefix of today's counter key; the current date is appended each time the key is used. The
     * per-user count is stored under userId + this key + date.
     */
    private static final String TODAY_DIALOG_SHOW_TIME =
        "today_school_dialog_show_time_"; //存储了当天显示了多少次
    /**
     * BANNER and FEEDS are compared with BannerReadyEvent.type and also name the guide mask that
     * holds the matching banner widget.
     */
    private String BANNER = "banner";

    private String FEEDS = "feeds_item";

    /**
     * Registers for events, reads the optional source argument, then wires the view model and the
     * engine together. The dialog ad is requested before its observer is attached, and this still
     * works because LiveData hands its latest value to a newly attached observer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; it delivers LoginSuccessEvent, AuthSuccessEvent
        // and BannerReadyEvent to the onEvent methods below.
        EventBus.getDefault().register(this);

        setLoadingText("努力加载中...");
        // The default source is kept when there are no arguments or the source string is empty.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("source"))) {
            source = getArguments().getString("source");
        }
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes together with the fragment.
        mSchoolTabViewModel = ViewModelProviders.of(this).get(FeedsViewModel.class);
        mSchoolTabViewModel.loadTabDialogAd();
        // Load-more requests from the engine are ignored until a student feed has been rendered
        // and mCanLoadMore is set.
        mCubeXEngine.setLoadMoreListener(new EndlessRecyclerOnScrollListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onLoadMore() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b4a87be1", new Object[]{this});
                    return;
                }

                if (mCanLoadMore) {
                    mSchoolTabViewModel.loadMore();
                }
            }
        });

        mCubeXEngine.setRenderDataCallBack(new OnRenderDataCallBack() {

            public transient volatile IpChange $ipChange;

            @Override
            public void onRenderData(final JSONArray feeds, boolean isCache) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("39e004c6", new Object[]{this, feeds, new Boolean(isCache)});
                    return;
                }

                // Cached, null or empty renders are skipped, so they never start binding or paging
                // and never change the resume flag.
                if (!isCache && feeds != null && !feeds.isEmpty()) {
                    // isNeedRefresh is inherited; its value goes into the shared static flag
                    // first, and the branches below may overwrite it.
                    canRefreshOnResume = isNeedRefresh;
                    // Binding runs whether or not the feed is a student feed. If its failure
                    // callback runs after the else branch below, it turns the true set there back
                    // to false.
                    if (!MtopAuthHelper.isAuthorizedArray(feeds) && !isAuth) {
                        AuthorizationCenter.getInstance().bindTaobao(getActivity(), new CNAuthorizeCallback() {
                            public transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess(Map<String, String> taobaoAuthParams) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("93e51c7a", new Object[]{this, taobaoAuthParams});
                                    return;
                                }

                                // A successful binding resets paging and reloads, so the feed is
                                // fetched again under the new authorization.
                                isAuth = true;
                                resetFlag();
                                getData();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("efca37e9", new Object[]{this, new Integer(code), msg});
                                    return;
                                }

                                // A failed binding also clears canRefreshOnResume, so the next
                                // onResume does not reload.
                                isAuth = false;
                                canRefreshOnResume = false;
                                MilavanLog.e(TAG, "SchoolTabFragment TAOBAO AUTH FAILED code=" + code + ";msg=" + msg);
                            }
                        });
                    }

                    // For a student feed, the rendered array seeds the view model with the
                    // inherited beginPageNum and pageSize, and the next page is requested at once.
                    // Any other feed instead asks for a full reload on the next onResume.
                    if (mSchoolTabViewModel.isStudent(feeds)) {
                        mCanLoadMore = true;
                        mSchoolTabViewModel.setPaging(beginPageNum, pageSize);
                        mSchoolTabViewModel.parseFeedArray(feeds);
                        mSchoolTabViewModel.loadMore();
                    } else {
                        canRefreshOnResume = true;
                    }
                }
            }
        });

        // Each page result from the view model is appended through the engine under the inherited
        // scene name, and hasMore is passed along with it; a null result is ignored.
        mSchoolTabViewModel.getResultLiveData().observe(this, new Observer<FeedsViewModel.FeedsResult>() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onChanged(@Nullable FeedsViewModel.FeedsResult result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a3d3a6b8", new Object[]{this, result});
                    return;
                }

                handleResult(result);
            }

            public void handleResult(FeedsViewModel.FeedsResult result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("461ab860", new Object[]{this, result});
                    return;
                }

                if (result == null) {
                    return;
                }
                mCubeXEngine.loadMoreData(mSceneName, result.feeds, result.hasMore);
                // The page is appended before this check, so a non-null response only adds an
                // error-level log of its message.
                if (result.response != null) {
                    MilavanLog.e(TAG, result.response.getRetMsg());
                }
            }
        });

        // Dialog ads are shown as they arrive. loadTabDialogAd is called from onCreate,
        // onHiddenChanged and pull-to-refresh, so each of these can lead to a dialog.
        mSchoolTabViewModel.getDialogAdLiveData().observe(this, new Observer<SchoolTabDialogAdBean>() {

            public transient volatile IpChange $ipChange;

            @Override
            public void onChanged(@Nullable SchoolTabDialogAdBean value) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a3d3a6b8", new Object[]{this, value});
                    return;
                }

                showDialogAd(value);
            }

            public void showDialogAd(@Nullable SchoolTabDialogAdBean dialogAd) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("6d067c90", new Object[]{this, dialogAd});
                    return;
                }

                // A null value shows nothing. The newer-style path is gated by canShowDialog and
                // counted with countShow. The SchoolTabDialog path uses neither, so this code puts
                // no daily limit on it.
                if (dialogAd != null) {
                    if (PopupConfig.isNewDialogEnabled()) {
                        if (!canShowDialog()) {
                            return;
                        }
                        // The main button reports an ad click, tracks it and routes to actionUrl
                        // when that is non-empty; the close listener reports an ad close and
                        // tracks it.
                        final ImgDialogBuilder3 dialogBuilder = new ImgDialogBuilder3(getActivity());
                        dialogBuilder.setContent(dialogAd.content).setShowClose(true)
                            .setMainButton(getActivity().getString(R.string.mailNo_detect_dialog_confirm),
                                new DialogButtonClickListener() {
                                    public transient volatile IpChange $ipChange;

                                    @Override
                                    public void click() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null && ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                            return;
                                        }

                                        AdEngine.getInstance().reportAdsClick(dialogAd.adUtArgs);
                                        StatisticsTracker.ctrlClickOn("Page_CNSchool", "tab_dialog_btn_right_click");
                                        if (!TextUtils.isEmpty(dialogAd.actionUrl)) {
                                            Router.from(getContext()).toUri(dialogAd.actionUrl);
                                        }
                                    }
                                }).setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                public transient volatile IpChange $ipChange;

                                @Override
                                public void close() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null && ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
                                        return;
                                    }

                                    AdEngine.getInstance().reportAdsClose(dialogAd.adUtArgs);
                                    StatisticsTracker.ctrlClickOn("Page_CNSchool", "tab_dialog_close_click");
                                }
                            });
                        // GIF images go through setImageSize with width -1 and a height of 129 dp
                        // converted to pixels; other images are passed by URL alone.
                        if (ImageLoaderTempUtil.getInstance().isGifUrl(dialogAd.topImageUrl)) {
                            dialogBuilder.setImageSize(dialogAd.topImageUrl, -1,
                                DensityUtil.dp2px(getActivity(), 129.0F));
                        } else {
                            dialogBuilder.setUrl(dialogAd.topImageUrl);
                        }
                        // The minor button is added only when the ad supplies cancelBtnText,
                        // though its label comes from a string resource. Pressing it reports an ad
                        // close rather than a click and routes to cancelUrl when that is
                        // non-empty.
                        if (!TextUtils.isEmpty(dialogAd.cancelBtnText)) {
                            dialogBuilder.setMinorButton(getActivity().getString(R.string.school_tab_dialog_cancel),
                                new DialogButtonClickListener() {
                                    public transient volatile IpChange $ipChange;

                                    @Override
                                    public void click() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null && ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                            return;
                                        }

                                        AdEngine.getInstance().reportAdsClose(dialogAd.adUtArgs);
                                        StatisticsTracker.ctrlClickOn("Page_CNSchool", "tab_dialog_btn_left_click");
                                        if (!TextUtils.isEmpty(dialogAd.cancelUrl)) {
                                            Router.from(getContext()).toUri(dialogAd.cancelUrl);
                                        }
                                    }
                                });
                        }
                        // The count goes up right after show. For example, a stored count of 0
                        // lets this dialog appear and leaves 1, so the next ad on the same date
                        // fails canShowDialog.
                        dialogBuilder.buildDialog().show();
                        countShow();
                    } else {
                        SchoolTabDialog dialog = new SchoolTabDialog(getActivity());
                        dialog.showAd(dialogAd);
                    }
                }
            }
        });

        // One schoolTabShow exposure is tracked at creation; onHiddenChanged tracks another each
        // time the tab becomes visible again.
        HashMap<String, String> args = new HashMap<>();
        args.put("source", source);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNSchool",
            "schoolTabShow",
            args);
    }

    /**
     * Showing the tab tracks an exposure, requests a fresh dialog ad and restarts banner
     * auto-scroll; hiding it pauses both banners. Either banner may still be null if its event has
     * not arrived.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19e46002", new Object[]{this, new Boolean(hidden)});
            return;
        }

        super.onHiddenChanged(hidden);
        if (!hidden) {
            HashMap<String, String> args = new HashMap<>();
            args.put("source", source);
            StatisticsTracker.ctrlClickEventWithMap("Page_CNSchool",
                "schoolTabShow",
                args);
            if (mSchoolTabViewModel != null) {
                mSchoolTabViewModel.loadTabDialogAd();
            }

            if (mTopBanner != null) {
                mTopBanner.resumeAutoLoop();
            }
            if (mFeedBanner != null) {
                mFeedBanner.resumeAutoLoop();
            }
        } else {
            if (mTopBanner != null) {
                mTopBanner.pauseAutoLoop();
            }
            if (mFeedBanner != null) {
                mFeedBanner.pauseAutoLoop();
            }
        }
    }

    /**
     * Builds the base view, then attaches pull-to-refresh handling and the footer. mPtrFrameLayout
     * is set here and onDestroy relies on that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }

        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        mPtrFrameLayout = (CubeXPtrFrameLayout)contentView.findViewById(R.id.cubex_ptr);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            public transient volatile IpChange $ipChange;

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Boolean)ipChange.ipc$dispatch("56f63cec", new Object[]{this, frame, content, header}))
                        .booleanValue();
                }

                // A pull starts a refresh only when the list cannot scroll further up, that is,
                // when it is already at the top.
                return !canChildScrollUp();
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("1feff943", new Object[]{this, frame});
                    return;
                }

                // The reload is handed to TaskManager: it resets paging, fetches fresh data and
                // requests a new dialog ad.
                TaskManager.getInstance().submitRunnable(new Runnable() {

                    public transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        resetFlag();
                        getData();
                        if (mSchoolTabViewModel != null) {
                            mSchoolTabViewModel.loadTabDialogAd();
                        }
                    }
                });

                // The refresh indicator closes after a fixed 2000 ms, however long loading takes.
                // The null check covers the case where onDestroy has cleared mPtrFrameLayout
                // before the delay ends.
                TaskManager.getInstance().postDelayed(new Runnable() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }
                }, 2000);
            }
        });

        // makeFootTextView returns the cached layout on later calls, so each fragment instance
        // creates its footer only once.
        mCubeXEngine.addFooterView(makeFootTextView());

        return contentView;
    }

    /**
     * Builds the end-of-list footer on first use: centered 12sp grey text with 20 dp of margin
     * above and 30 dp below.
     */
    private FrameLayout makeFootTextView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FrameLayout)ipChange.ipc$dispatch("a8772924", new Object[]{this});
        }

        if (mFooterLayout == null) {
            mFooterLayout = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setTextSize(12.0F);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.parseColor("#c8c9cc"));
            title.setText("这是页面的底部，而你是我的全部");
            mFooterLayout.addView(title);
            // The cast holds because FrameLayout.addView without params gives the child default
            // FrameLayout.LayoutParams; the margins and gravity are set on those and then applied
            // again.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)title.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 20.0F);
            layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 30.0F);
            layoutParams.gravity = Gravity.CENTER;
            title.setLayoutParams(layoutParams);
        }

        return mFooterLayout;
    }

    /**
     * No presenter is used; data comes from the view model and the CubeX engine.
     */
    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BasePresenter)ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }

        return null;
    }

    /**
     * Reloads only when a render has set the shared flag, and clears the flag first so a second
     * resume does not reload again.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }

        super.onResume();
        if (canRefreshOnResume) {
            canRefreshOnResume = false;
            resetFlag();
            getData();
        }
    }

    /**
     * attachToRoot is false, so the inflated view is returned unattached; customRvResId and
     * customLoadingResId return ids inside this layout.
     */
    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("aa175b21", new Object[]{this, inflater, container});
        }

        return inflater.inflate(R.layout.school_tab_fragment, container, false);
    }

    @Override
    public int customRvResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("bb5152c0", new Object[]{this})).intValue();
        }

        return R.id.cubex_container_school;
    }

    @Override
    public int customLoadingResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("72c9e88a", new Object[]{this})).intValue();
        }

        return R.id.loading_status_school;
    }

    /**
     * Returns the data unchanged, with no filtering or reordering.
     */
    @Override
    public JSONArray processData(JSONArray originData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (JSONArray)ipChange.ipc$dispatch("426e9156", new Object[]{this, originData});
        }

        return originData;
    }

    /**
     * Runs before each getData call. It stops load-more until a new student render and resets the
     * view model's paging.
     */
    private void resetFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1621b062", new Object[]{this});
            return;
        }

        mCanLoadMore = false;
        mSchoolTabViewModel.resetPaging();
    }

    /**
     * Delegates to the engine; only checkCanDoRefresh uses it.
     */
    private boolean canChildScrollUp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("e81f6c1f", new Object[]{this})).booleanValue();
        }

        return mCubeXEngine.canChildScrollUp();
    }

    /**
     * Only the result observers are removed here. The dialog observer was attached with
     * observe(this, ...), and LiveData drops such observers when the owner is destroyed.
     * mPtrFrameLayout is then cleared and set to null, and the delayed refresh task checks for
     * that null.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }

        super.onDestroy();
        if (mSchoolTabViewModel != null) {
            mSchoolTabViewModel.getResultLiveData().removeObservers(this);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        mPtrFrameLayout.clear();
        mPtrFrameLayout = null;
    }

    /**
     * Login and authorization events each trigger a full reload: the same reset and fetch as
     * pull-to-refresh, without the dialog ad request.
     */
    public void onEvent(LoginSuccessEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d28a5ee2", new Object[]{this, event});
            return;
        }

        resetFlag();
        getData();
    }

    public void onEvent(AuthSuccessEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d2995f21", new Object[]{this, event});
            return;
        }

        resetFlag();
        getData();
    }

    /**
     * Allows the newer-style dialog only when today's per-user counter, stored under userId +
     * TODAY_DIALOG_SHOW_TIME + current date string, is below 1. When the count is 0, a posted task
     * deletes the counter key recorded under the LASTDAY key and then records today's key there.
     * Each new day thus removes the previous day's counter; the task does not affect the value
     * returned here.
     */
    private boolean canShowDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("16e7dca0", new Object[]{this})).booleanValue();
        }

        int showTime = SharedPreUtils.getInstance().getIntStorage(
            LoginUserInfoUtils.getInstance().getCNUserId() + TODAY_DIALOG_SHOW_TIME + DateUtils.getCurrentDateStr());
        if (showTime == 0) {
            TaskManager.getInstance().postTask(new Runnable() {
                public transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    SharedPreUtils.getInstance().removeStorage(
                        SharedPreUtils.getInstance().getStringStorage(LoginUserInfoUtils.getInstance().getCNUserId()
                            + LASTDAY_DIALOG_SHOW_TIME));
                    SharedPreUtils.getInstance().saveStorage(
                        LoginUserInfoUtils.getInstance().getCNUserId() + LASTDAY_DIALOG_SHOW_TIME,
                        LoginUserInfoUtils.getInstance().getCNUserId() + TODAY_DIALOG_SHOW_TIME + DateUtils.getCurrentDateStr());
                }
            });
        }

        // For example, counts 0 and 1 give true and false, so with countShow after each
        // newer-style dialog, at most one such dialog appears per user per date.
        return showTime < 1;
    }

    /**
     * Reads today's counter for the current user and saves it plus one under the same key; for
     * example, 0 becomes 1, which makes canShowDialog return false for the rest of that date.
     */
    private void countShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b55ecf33", new Object[]{this});
            return;
        }

        SharedPreUtils.getInstance().saveStorage(
            LoginUserInfoUtils.getInstance().getCNUserId() + TODAY_DIALOG_SHOW_TIME + DateUtils.getCurrentDateStr(),
            SharedPreUtils.getInstance().getIntStorage(
                (LoginUserInfoUtils.getInstance().getCNUserId() + TODAY_DIALOG_SHOW_TIME + DateUtils.getCurrentDateStr())) + 1);
    }


    /**
     * Keeps a reference to each banner widget once the engine has rendered it. A BANNER event
     * looks up school_top_banner in the BANNER guide mask and a FEEDS event looks up
     * school_feed_banner in the FEEDS mask. The node is kept only if it is a BannerSliderLayout;
     * null events and other types are ignored.
     */
    public void onEvent(BannerReadyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82aded99", new Object[]{this, event});
            return;
        }

        if (event != null) {
            if (TextUtils.equals(BANNER, event.type)) {
                DXWidgetNode node = getCubeXEngine().getGuideMask(BANNER).getExpandWidgetNode().LK("school_top_banner");
                if (node instanceof BannerSliderLayout) {
                    mTopBanner = (BannerSliderLayout) node;
                }
            } else if (TextUtils.equals(FEEDS, event.type)) {
                DXWidgetNode node = getCubeXEngine().getGuideMask(FEEDS).getExpandWidgetNode().LK("school_feed_banner");
                if (node instanceof BannerSliderLayout) {
                    mFeedBanner = (BannerSliderLayout) node;
                }
            }
        }
    }

    /**
     * Routes a hook call to a superclass method by the hash code of the given string. Each case
     * calls one super$ bridge with arguments unpacked from objArr, and the void cases return null.
     * An unmatched string throws InstantReloadException naming the string, its hash and this
     * class.
     */
    public static Object ipc$super(SchoolTabFragment fragment, String s, Object... objArr) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -1126882532:
                return fragment.super$onCreateView((LayoutInflater) objArr[0], (ViewGroup) objArr[1], (Bundle) objArr[2]);
            case -641568046:
                fragment.super$onCreate((Bundle) objArr[0]);
                return null;
            case 434397186:
                fragment.super$onHiddenChanged(((Boolean) objArr[0]).booleanValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{s, Integer.valueOf(s.hashCode()), "com/milavan/wireless/school/mvvm/view/SchoolTabFragment"}));
        }
    }

    /**
     * These bridges let the static ipc$super call the superclass versions of the lifecycle methods
     * on a given instance.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
