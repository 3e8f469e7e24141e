/*
 * Builds a screen for one station: it reads station parameters from the hosting activity's intent,
 * asks a presenter for data, and shows header text, a bottom card and a message list inside a
 * pull-to-refresh frame. onCreateView runs the steps in a fixed order: create the presenter, then
 * initView, then initArguments, then initData. This order ensures the adapter and bottom view
 * already have the presenter, and the parameters exist before the first fetch. The presenter
 * reports back through swapStationData and swapMessageListData. A list that arrives during a
 * refresh is held in mCacheRefreshData and bound after the refresh UI completes. The first
 * qualifying touch move runs a one-time fold animation that swaps the normal header for the detail
 * header.
 */
package com.milavan.wireless.stationmaster;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.cubex.js.CubeXJSEngines;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.stationmaster.entity.StationMasterItemEntity;
import com.milavan.wireless.stationmaster.entity.StationMasterParam;
import com.milavan.wireless.stationmaster.entity.StationViewModel;
import com.milavan.wireless.stationmaster.view.StationMasterPtrFrameLayout;
import com.milavan.wireless.stationmaster.view.StationMasterRVItemDecoration;
import com.milavan.wireless.stationmaster.view.StationMaterDXTemplateView;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

import unnamed.PositionChangeInfo;

public class StationMasterFragment extends BaseFragment implements IStationMasterView {
    /**
     * When this static hook is non-null, every method in the class hands its call and arguments to
     * it with a fixed hash string and skips its own body; volatile makes a new value visible to
     * all threads at once.
     */
    public static transient volatile IpChange $ipChange;
    private final String TAG = "StationMasterFragment";

    /**
     * These four keys are each looked up first in the intent extras and then as query parameters
     * of the intent's data URI, through getParam.
     */
    public static String STATION_ID_PARAMS = "staId";
    public static String CONVERSATION_ID_PARAMS = "cId";
    public static String SOURCE_PARAMS = "source";
    public static String EXTRA_PARAMS = "extraParams";

    /**
     * Threshold in raw pixels. One move event must raise the raw Y coordinate by more than this
     * over the previous event (3 px or more after int truncation) to start the fold.
     */
    public static final int SCROLL_UP_VALUE = 2;

    /**
     * Built by initArguments. It stays null when the activity has no intent, and requestData then
     * passes null to the presenter.
     */
    private StationMasterParam mStationMasterParam;

    private StationMasterRecycleAdapter mPackageListAdapter;
    private StationMaterDXTemplateView mBottomView;

    private RecyclerView   mRecycleView;

    private StationMasterPresenter mPresent;

    /**
     * Holds a list that arrived while a refresh was running. onUIRefreshComplete binds it 200 ms
     * later and clears it.
     */
    private List<StationMasterItemEntity> mCacheRefreshData;
    private StationMasterPtrFrameLayout mPtrFrameLayout;

    /**
     * Fades from opaque to transparent during the fold, while mDetailHeader fades in.
     */
    private View mNormalHeader;
    private TextView mNormalHeaderStationName;
    private TextView mNormalHeaderStationDesc;

    private View mDetailHeader;
    private TextView mDetailHeaderStationName;
    private TextView mDetailHeaderStationDesc;

    /**
     * Its title and description views are the ones filled as the normal header text. It slides up
     * during the fold and is set invisible when the fold ends.
     */
    private View mListHeaderBackgroundLayout;
    private View mCloseLayout;

    /**
     * Raw Y of the previous touch event. It is set on ACTION_DOWN and updated on every
     * ACTION_MOVE, so the threshold compares consecutive events, not the whole drag.
     */
    private int lastY;
    
    /**
     * One-way flag. Once set, the fold never runs again for this fragment instance, even if the
     * view is recreated.
     */
    private boolean haveFolded = false;
    /**
     * Set in onRefreshBegin and cleared in onUIRefreshComplete. While true, checkCanDoRefresh
     * refuses a new pull, so only one refresh cycle runs at a time.
     */
    public boolean isPullRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        } else {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself.
            View rootView = inflater.inflate(R.layout.station_master_layout, container, false);
            mPresent = new StationMasterPresenter(getActivity());
            mPresent.setStationMasterView(this);
            // Registers the presenter with the script engine, keyed by the engine id from the
            // presenter's card manager.
            CubeXJSEngines.register(mPresent.getDxCardManger().getEngine().bnB().getEngineId(), mPresent);
            // initView must come first: it hands mPresent to the adapter and bottom view and finds
            // every view the callbacks write to.
            initView(rootView);
            // Must run before initData, because requestData passes mStationMasterParam to the
            // presenter.
            initArguments();
            initData();
            return rootView;
        }
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
        } else {
            requestData();
        }
    }

    /**
     * Each section of the model is optional: a null bottomInfo leaves the bottom card as it was,
     * and a null headerInfo leaves all header text unchanged. The station itself must be non-null.
     * The title and description go to both header copies, so the text is correct whether or not
     * the fold has run.
     */
    @Override
    public void swapStationData(StationViewModel station) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b26b8c26", new Object[]{this, station});
        } else {
            if (station.bottomInfo != null) {
                mBottomView.setItemInfo(station.bottomInfo);
            }
            if (station.headerInfo != null) {
                mNormalHeaderStationName.setText(station.headerInfo.title);
                mNormalHeaderStationDesc.setText(station.headerInfo.desc);

                mDetailHeaderStationName.setText(station.headerInfo.title);
                mDetailHeaderStationDesc.setText(station.headerInfo.desc);
            }
        }
    }

    /**
     * Starts one fetch on the presenter. This runs once from initData and again on each
     * pull-to-refresh; the presenter was given this fragment as its view in onCreateView.
     */
    private void requestData(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4e1e6e0", new Object[]{this});
        } else {
            mPresent.fetchViewModel(mStationMasterParam);
        }
    }
    
    private void initView(View rootView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55b93576", new Object[]{this, rootView});
            return;
        }
        mRecycleView = rootView.findViewById(R.id.message_recycle_view);
        mPtrFrameLayout = rootView.findViewById(R.id.message_list_ptr);

        mNormalHeader = rootView.findViewById(R.id.normal_header);
        mDetailHeader = rootView.findViewById(R.id.detail_header);

        mListHeaderBackgroundLayout = rootView.findViewById(R.id.list_header_backgroud_layout);
        mCloseLayout = rootView.findViewById(R.id.close_page_icon);

        mBottomView = rootView.findViewById(R.id.bottom_view);

        // The normal-header text views are looked up inside mListHeaderBackgroundLayout, not
        // mNormalHeader. The detail ones come from mDetailHeader, and both layouts reuse the same
        // ids, so the parent view decides which copy is found.
        mNormalHeaderStationName = mListHeaderBackgroundLayout.findViewById(R.id.station_name_title);
        mNormalHeaderStationDesc = mListHeaderBackgroundLayout.findViewById(R.id.station_service_desc);

        mDetailHeaderStationName = mDetailHeader.findViewById(R.id.station_name_title);
        mDetailHeaderStationDesc = mDetailHeader.findViewById(R.id.station_service_desc);

        // reverseLayout is true, so position 0 sits at the bottom and the list fills upward. This
        // is why scrollToBottom targets position 0.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Child rows cannot take focus, so focus changes inside a row do not pull the list around.
        mRecycleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRecycleView.addItemDecoration(new StationMasterRVItemDecoration());

        mPtrFrameLayout.disableWhenHorizontalMove(true);

        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(0.5f);

        // The 40 is in dp and is converted to pixels for the current screen before being handed to
        // the frame.
        mPtrFrameLayout.setActionBarHeight(DensityUtil.dp2px(getActivity(), 40));

        // A pull is refused while a refresh cycle is still in flight. Otherwise the default rule
        // decides whether the content can be pulled down.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("56f63cec", new Object[]{this, frame, content, header});
                } else if (isPullRefresh) {
                    return false;
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("1feff943", new Object[]{this, frame});
                } else {
                    // Set before the work is queued, so a second pull is refused straight away.
                    isPullRefresh = true;
                    // The fetch goes through TaskManager rather than running inline inside the
                    // refresh callback.
                    TaskManager.getInstance().submitRunnable(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                requestData();
                            }
                        }
                    });
                    // Ends the spinner after 2000 ms even if no list has arrived by then. If a
                    // list arrived first, swapMessageListData has already ended the refresh.
                    TaskManager.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else if (null != mPtrFrameLayout) {
                                mPtrFrameLayout.refreshComplete();
                            }
                        }
                    }, 2000);
                }
            }
        });

        // Only onUIRefreshComplete does work here; the other callbacks only forward to the hook.
        mPtrFrameLayout.addPtrUIHandler(new PtrUIHandler() {

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("6825f354", new Object[]{this, frame});
                }
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8cc6f351", new Object[]{this, frame});
                }
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("21ad20ef", new Object[]{this, frame});
                }
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("72ce1bcf", new Object[]{this, frame});
                } else {
                    // Clearing the flag here lets a new pull start once the refresh animation has
                    // finished.
                    isPullRefresh = false;
                    mPtrFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else if (mCacheRefreshData != null) {
                                // The field is copied and cleared before the call. If the frame is
                                // somehow refreshing again, swapMessageListData can store the list
                                // anew without that being wiped afterwards.
                                List<StationMasterItemEntity> cachedData = mCacheRefreshData;
                                mCacheRefreshData = null;
                                swapMessageListData(cachedData);
                            }
                        }
                    }, 200);
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PositionChangeInfo ptrIndicator) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ea7ecb68", new Object[]{this, frame, new Boolean(isUnderTouch), new Byte(status), ptrIndicator});
                }
            }
        });

        // add adapter
        mPackageListAdapter = new StationMasterRecycleAdapter(getActivity());
        // The adapter and the bottom view share the same presenter as this fragment.
        mPackageListAdapter.setPresenter(mPresent);
        mRecycleView.setAdapter(mPackageListAdapter);

        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                } else {
                    finish();
                }
            }
        });

        mBottomView.setPresenter(mPresent);

        // The same listener is attached to both the frame and the list. It always returns false,
        // so the events still reach scrolling and pull-to-refresh.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, v, event})).booleanValue();
                }
                return startAnimWhenScrollUp(v, event);
            }
        };

        mPtrFrameLayout.setOnTouchListener(onTouchListener);
        mRecycleView.setOnTouchListener(onTouchListener);

    }

    /**
     * Example: ACTION_DOWN at raw Y 500 stores 500. A move to 504 gives 4, which is above 2, so
     * the fold starts. A next move to 505 gives 1 and does nothing. UP and CANCEL are ignored, and
     * lastY keeps its value until the next DOWN.
     */
    private boolean startAnimWhenScrollUp(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1cb6a30f", new Object[]{this, v, event})).booleanValue();
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getRawY();
                // Both Y values are truncated to int first, so a move of 2.9 px counts as at most
                // 2 or 3 depending on the fractions.
                int value = moveY - lastY;
                if (value > SCROLL_UP_VALUE) {
                    checkAndStartFoldAnim();
                }
                lastY = moveY;
                return false;
        }
        return false;
    }

    /**
     * 直接通过adapter更新数据，需要保证调用到此处一定是在主线程中，固使用observer or postDelay 来调用
     */
    @Override
    public void swapMessageListData(List<StationMasterItemEntity> targetList) {
        // While a refresh is running, the list is held and the refresh is ended, and
        // onUIRefreshComplete binds it 200 ms later. Otherwise the adapter gets it at once. The
        // list is passed on as-is, with no copy.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b3bfdf4", new Object[]{this, targetList});
        } else if (mPtrFrameLayout.isRefreshing()) {
            // The cache is cleared when it is replayed, so a later refresh completion does not
            // bind this same list again.
            mCacheRefreshData = targetList;
            if (null != mPtrFrameLayout) {
                mPtrFrameLayout.refreshComplete();
            }
        } else {
            mPackageListAdapter.bindMessageListData(targetList);
        }
    }
    
    /**
     * A 300 ms animation runs progress from 0 to 1. Example at progress 0.5: the displacement is
     * half of the 58 dp fold distance, and the frame's top margin is the 159 dp base minus that.
     * The header background is shifted up by the same amount, and both headers sit at alpha 0.5.
     * At progress 1 the margin has shrunk by the full 58 dp.
     */
    public void checkAndStartFoldAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("90125ecc", new Object[]{this});
        } else if (!haveFolded) {
            // The flag is set before the animator starts, so further move events during the 300 ms
            // cannot start a second fold.
            haveFolded = true;

            final int foldDistance = DensityUtil.dip2px(getActivity(), 58);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setDuration(300);
            // The cast needs the frame's parent to supply margin layout params. This one object is
            // mutated on every frame and re-applied with setLayoutParams, so the new margin takes
            // effect.
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPtrFrameLayout.getLayoutParams();

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                private float lastProgress = 0.0f;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, valueAnimator});
                        return;
                    }
                    float progress = (float) valueAnimator.getAnimatedValue();
                    int currentDisplacement = (int) (foldDistance * progress);
                    // The margin is recomputed from the fixed 159 dp base on each frame rather
                    // than decremented, so skipped or repeated frames never add up to extra
                    // movement.
                    layoutParams.topMargin = DensityUtil.dp2px(getActivity(), 159) - currentDisplacement;

                    mPtrFrameLayout.setLayoutParams(layoutParams);
                    mListHeaderBackgroundLayout.setTranslationY( - currentDisplacement);

                    mNormalHeader.setAlpha(1f - progress);
                    mDetailHeader.setAlpha(progress);
                    // Made visible on every frame while its alpha starts from 0, so it fades in
                    // instead of popping up.
                    mDetailHeader.setVisibility(View.VISIBLE);

                    this.lastProgress = progress;
                }
            });
            // Only onAnimationEnd does work. Cancel and repeat forward to the hook and otherwise
            // leave the header background visible.
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a405721", new Object[]{this, animator});
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8024e25a", new Object[]{this, animator});
                    } else {
                        //折叠动画结束之后，隐藏
                        mListHeaderBackgroundLayout.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("90a3af63", new Object[]{this, animator});
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("4388ea84", new Object[]{this, animator});
                    }
                }
            });

            valueAnimator.start();
        }
    }
    
    /**
     * If the activity has no intent, this returns early and mStationMasterParam stays null.
     * Otherwise all four fields are set, each of them possibly null.
     */
    private void initArguments() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("640fe7ad", new Object[]{this});
            return;
        }
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }
        Uri intentUri = intent.getData();

        String staId = getParam(intent, intentUri, STATION_ID_PARAMS);
        String cId = getParam(intent, intentUri, CONVERSATION_ID_PARAMS);
        String extraParams = getParam(intent, intentUri, EXTRA_PARAMS);
        String pageSource = getParam(intent, intentUri, SOURCE_PARAMS);

        mStationMasterParam = new StationMasterParam();
        mStationMasterParam.staId = staId;
        mStationMasterParam.cId = cId;
        mStationMasterParam.extraParams = extraParams;
        mStationMasterParam.source = pageSource;
    }

    /**
     * Extras win over the URI. Example: extras hold staId as an empty string and the URI carries
     * staId=12. The empty string counts as missing, so "12" is returned. The result is null only
     * when neither source has a non-empty value.
     */
    private String getParam(Intent intent, Uri uri, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ce0b8b8a", new Object[]{this, intent, uri, key});
        }
        String rtn = null;
        // getExtras is called twice, once for the null check and once to read. Bundle.getString
        // returns null for a missing key or a non-string value, which then falls through to the
        // URI.
        if (intent.getExtras() != null) {
            rtn = intent.getExtras().getString(key);
        }
        if (TextUtils.isEmpty(rtn)) {
            rtn = getParamFromUrl(uri, key);
        }
        return rtn;
    }


    /**
     * A null URI throws inside the try, and Uri.getQueryParameter throws for an opaque URI. Both
     * are logged and give null, so callers never see an exception from here.
     */
    private String getParamFromUrl(Uri uri, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("cd9e4904", new Object[]{this, uri, key});
        }
        String rtn = null;
        try {
            rtn = uri.getQueryParameter(key);
        } catch (Exception e) {
            MilavanLog.e(TAG, "getParamFromUrl error paramName:" + key, e);
        }
        return rtn;
    }

    /**
     * Returns null; this fragment keeps its presenter in mPresent instead of exposing it through
     * the base class.
     */
    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ee9d22d", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Removes the activity window's background, so only this layout's own drawing shows behind
        // the content.
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // The presenter is destroyed after the base class teardown. It must have been created in
        // onCreateView, or this call throws.
        mPresent.destroy();
    }

    /**
     * A fixed name for this screen, returned the same way on every call.
     */
    public String getSceneName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8ab72718", new Object[]{this});
        }
        return "StationMaster";
    }

    /**
     * With the reversed layout, position 0 is the bottom row. The smooth scroll animates there,
     * and 500 ms later a direct jump makes sure the list ends on that row even if the smooth
     * scroll was cut short or the list changed size.
     */
    @Override
    public void scrollToBottom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f912cd7a", new Object[]{this});
        } else if (mRecycleView != null) {
            mRecycleView.smoothScrollToPosition(0);
            mRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        mRecycleView.scrollToPosition(0);
                    }
                }
            }, 500);
        }
    }

    // dispatches patched super calls by the hash code of the method signature
    public static Object ipc$super(StationMasterFragment fragment, String methodName, Object... args) throws InstantReloadException {
        // Lets the hook reach the superclass versions of the three overridden lifecycle methods,
        // chosen by the hash of the method name string passed in. Any other name throws
        // InstantReloadException, naming the method, its hash and this class.
        switch (methodName.hashCode()) {
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/milavan/wireless/stationmaster/StationMasterFragment"));
        }
    }

    /**
     * These private bridges exist because a static method cannot call super on another instance.
     * Each one just forwards to the base class method of the same name.
     */
    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
