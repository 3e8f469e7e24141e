/*
 * Screen for adding a package by its mail number: text from the input, scan, OCR or a parsed
 * clipboard tip goes to the presenter, which calls back into the view methods here to fill or
 * reset the result card, remarks, company logo and history list. An ad request started in onCreate
 * supplies a header background that can arrive before or after the views exist, so renderAdBg runs
 * from both paths and checks that the views are attached. Once the bitmap is measured, an ad slot
 * is opened under the header. The first non-empty input then folds it with a single animation. The
 * fold depends on shared fields: the measured heights mHeadAdBgHeight and mAdSlotHeight, and the
 * animator guard. hasJumpToLogisticDetail makes onResume query again after returning from the
 * detail page.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.homepage.view.widget.WrapHeightView;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.fragments.anim.EntryAnimator;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.mvp.presenter.QueryImportPackagePresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IQueryImportPackageView;
import com.milavan.wireless.ocr.manager.ScanManager;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.WindowUtil;
import com.milavan.wireless.widget.view.PackageImportEdit;
import com.milavan.wireless.widget.view.PackageQueryLogisticCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view through IQueryImportPackageView and as the click listener for the
 * close, help and clear-history icons. State is kept in fields so that async callbacks can reach
 * the views after inflation.
 */
public class PackageQueryImportFragment extends BaseFragment
        implements View.OnClickListener, IQueryImportPackageView {
    private final static String TAG = "PackageQueryImportFragm";
    /**
     * Opened by the help icon, but initView sets that icon to GONE, so this route only runs if the
     * icon is shown again.
     */
    public static String HELP_URI = "https://pages.example/ch/ld_detail_list_null_info/index.html";
    /**
     * Opened by the clickable agreement title that setupSearchProtocol builds into the tips text.
     */
    private static String PROTOCOL_URI = "https://pages.example/statements/privacy.html";
    /**
     * Statistics page name. It is also passed to the presenter and to ScanManager, so all events
     * from this screen are reported under one name.
     */
    private String pageName = "Page_CNmailImport";
    private FrameLayout mActionBar;
    private ImageView mIvClose;
    private ImageView mIvHelp;
    private TextView mTvTitle;
    private PackageImportEdit importEdit;
    private TextView mTvTips;
    private LinearLayout mHistoryLayout;
    private ImageView mHistoryIvClear;
    private RecyclerView mHistoryList;
    private PackageQueryLogisticCard logisticCard;
    private QueryImportPackagePresenter mPresenter;
    /**
     * Company-type filter passed to the company picker; onCreate sets "cp_type_all" when the
     * argument is missing or empty.
     */
    private String mCPType;
    private TextView mTvActionBtnStub;
    /**
     * Mail number supplied by the caller; when it is non-empty, initView puts it in the input and
     * queries it together with mParamCpCode.
     */
    private String mParamMailNo;
    private String mParamCpCode;//理货页工作台剪贴板跳转需要直接显示指定的已选cp
    private LinearLayout mMailNoParseLayout;
    private TextView mMailNoParseTvContent;
    private ImageView mMailNoParseIvClose;

    private QueryHistoryAdapter historyAdapter;
    private int navHeight;

    /**
     * Set after a detail jump from the result card; onResume re-queries the current company once
     * and then clears it.
     */
    private boolean hasJumpToLogisticDetail;
    /**
     * Source id forwarded to the presenter, to detail jumps and to the page-view statistics;
     * onCreate supplies a default when the argument is absent.
     */
    private String mQuerySourceId;

    private View mStatusBarSlot;
    /**
     * Status bar height in pixels. findView replaces this start value with the device value, or
     * with 48dp when the device reports none.
     */
    private int statusBarHeight = 120;

    /**
     * Written from the ad listener and read by renderAdBg. volatile makes the latest written URL
     * visible to whichever call reads it.
     */
    private volatile String mAdBackgroundUrl;
    /**
     * Measured height of the header after the ad bitmap is set. The fold animation subtracts from
     * it, and a value of 0 or less makes the fold callbacks do nothing.
     */
    private int mHeadAdBgHeight = 0;
    /**
     * A value above 0 means the ad slot is open and a fold may start; onComplete sets it back to
     * 0.
     */
    private int mAdSlotHeight = 0;
    private WrapHeightView mHeadAdBg;
    private View mAdSlot;
    /**
     * Non-null once a fold has started. Nothing in this class clears it, so each fragment instance
     * runs the fold at most once.
     */
    private EntryAnimator animator;

    /**
     * Posted on the input view so the fold starts on that view's message queue, after the current
     * text event has been handled.
     */
    private final Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            foldAdSlotHeight();
        }
    };

    public PackageQueryImportFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSpmCntValue("a312p.7905996");

        // Started before any view exists. If the response comes first, renderAdBg finds no
        // attached header and returns, and findView later calls renderAdBg again with the stored
        // URL.
        getAdData();

        mPresenter = new QueryImportPackagePresenter(this);
        needUnregisteOnPause = false;

        Bundle bundle = getArguments();
        if (bundle != null) {
            navHeight = bundle.getInt("navHeight", 0);

            // Falls back to "cp_type_all" when the key is missing or empty, so the company picker
            // always gets a type.
            mCPType = bundle.getString("bundle_cptype");
            if (TextUtils.isEmpty(mCPType)) {
                mCPType = "cp_type_all";
            }

            mParamMailNo = bundle.getString("mailNo");
            mParamCpCode = bundle.getString("cpCode");

            // getString with a default returns the default only when the key is absent or maps to
            // null. An explicitly empty string passes through, and onResume then leaves it out of
            // the statistics.
            mQuerySourceId = bundle.getString("querySourceId", "68719476754");
        }
    }

    /**
     * Requests the ad for a fixed pit and app name. The listener expects a JSON array and keeps
     * only backgroundUrl of its first object; for example [{"backgroundUrl":"u"}] stores "u" and
     * renders it.
     */
    private void getAdData() {
        AdRequest request = new AdRequest();
        request.pit = 912;
        request.appName = "GUOGUO";

        AdEngine.getInstance().getAdInfoJsonByPitId(request, new GetAdInfoJsonListener() {
            @Override
            public void notifyAdUpdate(String s) {
                MilavanLog.i(TAG, "getAdData, s:" + s);
                // An empty payload is ignored, and so is an empty array. Parse errors are caught,
                // so in all these cases the header keeps its default drawable.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONArray array = JSON.parseArray(s);
                        if (array != null && !array.isEmpty()) {
                            JSONObject obj = array.getJSONObject(0);
                            if (obj != null) {
                                mAdBackgroundUrl = obj.getString("backgroundUrl");
                                renderAdBg();
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int what, int code, String msg) {
                // A failed request is only logged; nothing else changes.
                MilavanLog.e(TAG, "getAdData, queryAdsInfoByPitIdWithJson error: " + msg);
            }
        });
    }

    /**
     * Loads the ad bitmap and applies it through Coordinator. The bitmap is used only if it is not
     * recycled and the header still has a window token, meaning it is attached to a window, so a
     * late callback after the view is gone does nothing.
     */
    private void renderAdBg() {
        if (TextUtils.isEmpty(mAdBackgroundUrl)) {
            return;
        }

        ImageLoaderSupport.on().loadImage(mAdBackgroundUrl, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String url) {
                Coordinator.getInstance().submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && !bitmap.isRecycled() &&
                                mHeadAdBg != null && mHeadAdBg.getWindowToken() != null) {
                            // WRAP_CONTENT lets the header take the bitmap's own height instead of
                            // the fixed default height set in setupDefaultHeadBg.
                            mHeadAdBg.setBackgroundRes(bitmap, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The new height is known only after the next layout pass. Reading
                            // getMeasuredHeight directly here would return the height of the
                            // default background.
                            mHeadAdBg.post(new Runnable() {
                                @Override
                                public void run() {
                                    mHeadAdBgHeight = mHeadAdBg.getMeasuredHeight();
                                    unfoldAdSlotHeight();
                                }
                            });

                            //广告背景加载后，标题栏图标和文字改为白色
                            if (getContext() != null && getContext().getResources() != null) {
                                if (mIvClose != null) {
                                    mIvClose.setColorFilter(Color.WHITE);
                                }
                                if (mIvHelp != null) {
                                    mIvHelp.setColorFilter(Color.WHITE);
                                }
                                if (mTvTitle != null) {
                                    mTvTitle.setTextColor(getContext().getResources().getColor(R.color.white));
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * Opens the slot under the header so content starts below the ad art. Slot height = header
     * height − status bar − action bar − 12dp − 15dp − 20dp. At density 3 with a 900px header, a
     * 72px status bar and a 150px action bar, that is 900−72−150−36−45−60 = 537px.
     */
    private void unfoldAdSlotHeight() {
        if (mAdSlot == null || mAdSlot.getWindowToken() == null) {
            return;
        }

        int bgBottomMargin = 0;
        if (mHeadAdBg != null) {
            bgBottomMargin = mHeadAdBg.getMeasuredHeight();
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // Prefers the measured slot height, because findView may have replaced the device value
        // with the 48dp fallback.
        int statusHeight = DensityUtil.getStatusBarHeight(context);
        if (mStatusBarSlot != null) {
            int h = mStatusBarSlot.getMeasuredHeight();
            if (h > 0) {
                statusHeight = h;
            }
        }

        int actionBarHeight = 0;
        if (mActionBar != null) {
            actionBarHeight = mActionBar.getMeasuredHeight();
        }

        mAdSlotHeight = bgBottomMargin -
                statusHeight -
                actionBarHeight -
                DensityUtil.dp2px(context, 12) - DensityUtil.dp2px(context, 15) -
                DensityUtil.dp2px(context, 20);

        //setLayoutParams
        ViewGroup.LayoutParams params = mAdSlot.getLayoutParams();
        // A zero or negative result leaves the layout alone. mAdSlotHeight then stays at 0 or
        // below, which also stops inputTextChanged from scheduling a fold.
        if (params != null && mAdSlotHeight > 0) {
            params.height = mAdSlotHeight;
            mAdSlot.setLayoutParams(params);
        }
    }

    /**
     * Collapses the ad slot and shrinks the header. Runs from animRunnable and returns early if
     * the activity is ending, the slot is detached, the slot is already at height 0, or a fold has
     * already started.
     */
    private void foldAdSlotHeight() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            //界面已经销毁了
            return;
        }

        if (mAdSlot == null || mAdSlot.getWindowToken() == null) {
            return;
        }

        if (mAdSlot.getMeasuredHeight() == 0) {
            //adSlot的高度已经是 0 了，就不折叠了
            return;
        }

        if (animator != null) {
            //已经开启了折叠动画，则无需再开启
            return;
        }

        // The animator drives mAdSlot itself; the callback below only resizes the header to match.
        animator = new EntryAnimator(mAdSlot, 360);
        animator.setCallback(new EntryAnimator.Callback() {
            @Override
            public void onStart() {
                MilavanLog.i(TAG, "anim start");
            }

            // Each value n is subtracted from the measured header height; for example, 900 and n =
            // 300 give a header height of 600.
            @Override
            public void onRadio(int n) {
                if (mHeadAdBgHeight <= 0) {
                    return;
                }

                final int height = mHeadAdBgHeight - n;

                if (mHeadAdBg != null && mHeadAdBg.getWindowToken() != null) {
                    mHeadAdBg.post(new Runnable() {
                        @Override
                        public void run() {
                            // Negative values are skipped because LayoutParams treats -1 and -2 as
                            // MATCH_PARENT and WRAP_CONTENT, which would make the header grow
                            // instead of shrink.
                            if (height < 0) {
                                return;
                            }

                            //setLayoutParams
                            ViewGroup.LayoutParams params = mHeadAdBg.getLayoutParams();
                            if (params != null) {
                                params.height = height;
                                mHeadAdBg.setLayoutParams(params);
                            }
                        }

                    });
                }
            }

            @Override
            public void onComplete() {
                // Marks the slot as folded, so later input no longer meets the mAdSlotHeight > 0
                // test.
                mAdSlotHeight = 0;
            }
        });
        animator.startAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView must run before initView, because initView uses the views that findView looks
        // up.
        View layoutView = inflater.inflate(R.layout.query_import_package_pro, container, false);
        findView(layoutView);
        initView();
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks the input to raise the keyboard after a delay, once the fragment's view has been
        // created.
        importEdit.showKeyboardDelayed(800);
    }

    private void findView(View view) {
        Context context = getContext();
        if (context != null) {
            // A height of 0 or less means the device value is unavailable, and 48dp is used
            // instead.
            statusBarHeight = DensityUtil.getStatusBarHeight(context);
            //状态栏高度取不到时使用默认值
            statusBarHeight = statusBarHeight <= 0 ? DensityUtil.dip2px(context, 48) : statusBarHeight;
        }

        mMailNoParseLayout = view.findViewById(R.id.package_query_import_parse_layout);
        mMailNoParseTvContent = view.findViewById(R.id.package_query_import_parse_tv_content);
        mMailNoParseIvClose = view.findViewById(R.id.package_query_import_parse_iv_close);
        mIvClose = view.findViewById(R.id.package_query_import_iv_close);
        mIvHelp = view.findViewById(R.id.package_query_import_iv_help);
        mTvTitle = view.findViewById(R.id.package_query_import_tv_title);
        importEdit = view.findViewById(R.id.package_query_import_edit_layout);
        mTvTips = view.findViewById(R.id.package_query_import_tv_tips);
        mHistoryLayout = view.findViewById(R.id.package_query_import_history_layout);
        mHistoryIvClear = view.findViewById(R.id.package_query_import_history_iv_clear);
        mHistoryList = view.findViewById(R.id.package_query_import_history_list);
        logisticCard = view.findViewById(R.id.package_query_import_logistic_card);

        mTvActionBtnStub = view.findViewById(R.id.package_query_import_tv_action_btn_stub);

        mStatusBarSlot = view.findViewById(R.id.status_bar_slot);
        if (mStatusBarSlot != null) {
            // The cast requires the slot's parent to be a LinearLayout; any other parent throws
            // here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    mStatusBarSlot.getLayoutParams();
            layoutParams.height = statusBarHeight;
            mStatusBarSlot.setLayoutParams(layoutParams);
        }

        mHeadAdBg = view.findViewById(R.id.head_bg);
        mActionBar = view.findViewById(R.id.fl_action_bar);
        mAdSlot = view.findViewById(R.id.view_ad_slot);
        // The default drawable goes in first, so the header has a height before any ad bitmap
        // arrives.
        setupDefaultHeadBg(getContext());

        // Covers the case where the ad response arrived before these views existed.
        renderAdBg();

        // Keeps the clipboard-parse tip 50dp below the top of the input's hit rect. For example,
        // rect.top 400px at density 3 gives a top margin of 550px.
        importEdit.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v != null) {
                    Rect rect = new Rect();
                    v.getHitRect(rect);
                    if (mMailNoParseLayout != null) {
                        // Posted so the margin change is applied after the layout pass that
                        // triggered this listener. Errors, including a parent that is not a
                        // FrameLayout, are caught and printed.
                        mMailNoParseLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Context context = getContext();
                                    if (rect != null && mMailNoParseLayout != null && context != null) {
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMailNoParseLayout.getLayoutParams();
                                        layoutParams.topMargin = rect.top + DensityUtil.dp2px(context, 50);
                                        mMailNoParseLayout.setLayoutParams(layoutParams);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Default header height is the status bar height converted to dp plus 70; a 72px status bar at
     * density 3 gives 24 + 70 = 94.
     */
    private void setupDefaultHeadBg(Context context) {
        if (context == null) {
            return;
        }

        int bgHeight = DensityUtil.px2dip(context, statusBarHeight) + 70;
        if (mHeadAdBg != null) {
            mHeadAdBg.setBackgroundRes(R.drawable.bg_query_import_package_pro, bgHeight);
        }
    }

    /**
     * Connects the input, result card and history list to the presenter, sets fixed texts, and
     * queries the prefilled mail number if one was passed in.
     */
    private void initView() {
        mHistoryIvClear.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);

        importEdit.setPackageInputEvent(new PackageImportEdit.PackageInputEvent() {
            // Previous input text, used to measure how many characters one change added.
            private String lastText = "";

            @Override
            public void onClearClick() {
                MilavanStatistics.ctrlClick(pageName, "inputbox_delete_button_click");
            }

            @Override
            public void inputTextChanged(String text) {
                // The fold is scheduled only when no animator exists yet, the slot is open and the
                // text is non-empty. Removing the pending runnable first means a burst of
                // keystrokes queues at most one fold.
                if (animator == null && mAdSlotHeight > 0 && !TextUtils.isEmpty(text) && text.length() > 0) {
                    importEdit.removeCallbacks(animRunnable);
                    importEdit.post(animRunnable);
                }

                if (lastText != null && text != null) {
                    // Paste heuristic: going from "" to "1234567" adds 7 characters and is
                    // counted, while typing one character adds 1 and is not.
                    int addTextLen = text.length() - lastText.length();
                    if (addTextLen > 2) {
                        //一次增加两个以上字符，视为粘贴，上报统计
                        MilavanStatistics.ctrlClick(pageName, "inputbox_copymail_click");
                    }
                }
                // Every change is forwarded, including deletions down to empty text; lastText is
                // updated only after the query call.
                mPresenter.queryByMailNo(text);
                this.lastText = text;
            }

            @Override
            public void onSearchClick(String text) {
                mPresenter.queryByMailNo(text);
            }

            @Override
            public void onScanCodeClick() {
                // The scan button uses the same path as option 2 in the menu.
                onOptionItemClick(2);
            }

            @Override
            public void onOptionItemClick(int clickOption) {
                //1：OCR 识别，2：扫码
                if (clickOption == 1) {
                    MilavanStatistics.ctrlClick(pageName, "ocr_click");
                    if (getActivity() != null) {
                        // OCR reads an image from the album; false is passed for jumping to the
                        // detail page on a result.
                        ScanManager.create(getActivity())
                                .setJumpToDetailOnResult(false)
                                .setPageName(pageName)
                                .openAlbum();
                    }
                } else if (clickOption == 2) {
                    MilavanStatistics.ctrlClick(pageName, "inputbox_scan_button_click");
                    // Opens the scanner by URI with a separate source id, a comeFrom marker and
                    // the jump-to-detail flag set to false.
                    Bundle bundle = new Bundle();
                    bundle.putString("querySourceId", "68719476745");
                    bundle.putString("comeFrom", "queryImport");
                    bundle.putBoolean("keyJumpToDetailOnResult", false);
                    Router.from(activity).withExtras(bundle).toUri("guoguo://go/huoyan");
                }
            }
        });

        logisticCard.setQueryLogisticCardEvent(new PackageQueryLogisticCard.QueryLogisticCardEvent() {
            @Override
            public void onSelectCompany() {
                mPresenter.openCompanySelect(activity, mCPType);
            }

            @Override
            public void onLogisticDetailClick() {
                // Packages already in the list open the detail page with byQuery false, and the
                // flag is also recorded in the click statistics.
                boolean inPackageList = mPresenter.isInPackageList();
                openDetail(!inPackageList);
                HashMap<String, String> params = new HashMap<>();
                params.put("inPackageList", String.valueOf(inPackageList));
                MilavanStatistics.ctrlClick(pageName, "inputresult_intodetali_button_click", params);
            }

            @Override
            public void onEmptyActionBtnClick() {
                mPresenter.openCompanySelect(activity, mCPType);
                MilavanStatistics.ctrlClick(pageName, "inputresult_selectcp_button_click");
            }

            @Override
            public void onActionBtnClick() {
                mPresenter.addPackage();
                MilavanStatistics.ctrlClick(pageName, "inputresult_addtomypackage_button_click");
            }

            @Override
            public void onUserRemarkClick() {
                mPresenter.editRemark(getContext());
            }

            //跳转物流详情
            private void openDetail(boolean byQuery) {
                SearchPackageInfoData data = mPresenter.getSearchResult();
                if (data != null && data.packageInfo != null) {
                    SearchPackageInfoData.PackageInfo packageInfo = data.packageInfo;
                    LogisticDetailJumpHelper.createParams(
                            data.mailNo, packageInfo.partnerCode)
                            .setCpName(packageInfo.partnerName)
                            .setFromType(4)
                            .setQuerySourceId(mQuerySourceId)
                            .setJumpFlag(byQuery)
                            .setLpcCoreData(data.getLpcCoreData())
                            .toHelper()
                            .jumpWithUrl(activity, data.jumpUrl);

                    hasJumpToLogisticDetail = true;
                }
            }
        });

        setupSearchProtocol();

        historyAdapter = new QueryHistoryAdapter();
        mHistoryList.setAdapter(historyAdapter);

        // Puts the drawable divider between history rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.package_query_history_list_divider));
        mHistoryList.addItemDecoration(itemDecoration);

        logisticCard.setLogisticDetailClickable(true);
        logisticCard.setUseRemarkVisibility(true);
        logisticCard.setAddToPackageListCheckBoxVisibility(false);//理货页不显示勾选框

        mTvTitle.setText("添加包裹");
        logisticCard.setActionBtnText("添加到包裹列表");
        mTvActionBtnStub.setText("添加到包裹列表");
        mIvHelp.setVisibility(View.GONE);
        // A prefilled mail number from the arguments is shown in the input and queried with the
        // optional company code.
        if (!TextUtils.isEmpty(mParamMailNo)) {
            importEdit.setText(mParamMailNo);
            mPresenter.queryPackageInfo(mParamMailNo, mParamCpCode);
        }

        mPresenter.setPageName(pageName);
        mPresenter.setQuerySourceId(mQuerySourceId);
    }

    @Override
    public void setImportActionBtnLoading(boolean hideActionBtn, String content) {
        // Forwards the presenter's loading state to the card's action button.
        logisticCard.setActionBtnLoading(hideActionBtn, content);
    }

    @Override
    public void updateMailNo(String mailNo) {
        importEdit.setText(mailNo);
    }

    @Override
    public void ctrlClick(String paramString) {
        MilavanStatistics.ctrlClick(pageName, paramString);
    }

    @Override
    public void updateSearchResult(SearchPackageInfoData data) {
        // A null result, or a mail number that is missing or shorter than 7 characters, resets the
        // screen: card hidden, stub button and tips shown. "123456" resets; "1234567" shows the
        // card.
        if (data == null || TextUtils.isEmpty(data.mailNo) || data.mailNo.length() < 7) {
            importEdit.setOptionLayoutVisibility(true);
            logisticCard.setVisibility(View.GONE);
            mTvActionBtnStub.setVisibility(View.VISIBLE);
            mTvTips.setVisibility(View.VISIBLE);
            setHistoryVisibility(true);
            return;
        }

        MilavanStatistics.ctrlClick(pageName, "inputresult_withresult_all_display");
        importEdit.setOptionLayoutVisibility(false);
        logisticCard.setVisibility(View.VISIBLE);
        mTvActionBtnStub.setVisibility(View.GONE);
        mTvTips.setVisibility(View.GONE);
        setHistoryVisibility(false);

        logisticCard.setLogisticInfoTitle(data.title);
        logisticCard.setLogisticInfoSubtitle(data.subTitle);

        SearchPackageInfoData.PackageInfo packageInfo = data.packageInfo;
        // A result without packageInfo shows the empty layout with tipInfo, and its action button
        // leads to the company picker.
        if (packageInfo == null) {
            logisticCard.showEmptyLayout(data.tipInfo);
            MilavanStatistics.ctrlClick(pageName, "inputresult_noresult_display");
        } else {
            // The logo URL is set from up to three sources in turn, and the last one set is shown:
            // the partner logo, then remarkPictureURL if present, then whatever updateRemarkInfo
            // sets at the end.
            logisticCard.hideEmptyLayout();
            logisticCard.setCpLogoUrl(packageInfo.partnerLogoUrl);
            logisticCard.setBottomTipsText("");
            logisticCard.setActionBtnVisibility(true);
            logisticCard.setUserRemark(packageInfo.userRemark);
            logisticCard.setRemarkTag(packageInfo.remarkTag);
            logisticCard.setUseRemarkVisibility(false);
            logisticCard.setUseRemarkVisibility(true);
            // Packages already in the list hide the add button and show a bottom tip instead.
            if (packageInfo.inPackageList) {
                logisticCard.setBottomTipsText("已添加到包裹列表");
                logisticCard.setActionBtnVisibility(false);
                MilavanStatistics.ctrlClick(pageName, "inputresult_inpackage_display");
            }

            if (!TextUtils.isEmpty(packageInfo.remarkPictureURL)) {
                //使用备注图片
                logisticCard.setCpLogoUrl(packageInfo.remarkPictureURL);
            }
        }
        // Re-measures both views after the visibility and content changes above.
        importEdit.requestLayout();
        logisticCard.requestLayout();
        updateRemarkInfo();
    }

    @Override
    public void updateRemarkInfo() {
        RemarkInfo info = mPresenter.getRemarkInfo();
        if (info != null) {
            logisticCard.setUserRemark(info.remarkText);
            logisticCard.setRemarkTag(info.remarkTag);
            if (!TextUtils.isEmpty(info.remarkImageUrl)) {
                //显示用户备注的图片
                logisticCard.setCpLogoUrl(info.remarkImageUrl);
            } else {
                logisticCard.setCpLogoUrl(info.packageImageUrl);
            }
        }
    }

    private void setHistoryVisibility(boolean visibility) {
        //历史记录始终隐藏
        mHistoryLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the tips text from a fixed prefix plus a clickable agreement title that opens
     * PROTOCOL_URI without an underline. The blue span starts at 6, the prefix length, so only the
     * title is coloured.
     */
    private void setupSearchProtocol() {
        SpannableStringBuilder builder = new SpannableStringBuilder("添加代表同意");
        builder.append("《示例隐私保护协议》",
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Router.from(activity).toUri(PROTOCOL_URI);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                },
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#006EFF")),
                6, //"添加代表同意".length
                builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        mTvTips.setText(builder);
    }

    @Override
    public void onResume() {
        super.onResume();
        //pv统计
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(mQuerySourceId)) {
            params.put("querySourceId", mQuerySourceId);
        }
        MilavanStatistics.ctrlShowWithProperties(pageName, "pagedisplay", params);

        setHistoryVisibility(true);
        if (hasJumpToLogisticDetail) {
            //从物流详情返回后重新查询
            if (mPresenter != null) {
                mPresenter.queryWithCurrentCp();
                hasJumpToLogisticDetail = false;
            }
        }
        if (mPresenter != null) {
            mPresenter.setupPastePopLayout();
        }
    }

    @Override
    public void updateCPInfo(SearchPackageInfoData.PackageInfo packageInfo) {
        logisticCard.hideEmptyLayout();
        logisticCard.setCpLogoUrl(packageInfo.partnerLogoUrl);
        mPresenter.updateRemarkInfo((RemarkInfo) null);

        HashMap<String, String> params = new HashMap<>();
        params.put("mailNo", mPresenter.getCurrentMailNo());
        params.put("cpCode", packageInfo.partnerCode);
        MilavanStatistics.ctrlClick(pageName, "selectedCpCode", params);
    }

    @Override
    public void refreshQueryHistory(List<RecentQueryDTO> historyList) {
        // A null or empty list clears the adapter and hides the section, so no empty header is
        // left on screen.
        if (historyList != null && !historyList.isEmpty()) {
            historyAdapter.setList(historyList);
            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            historyAdapter.setList(null);
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard when the fragment is destroyed, so it does not stay open over the
        // next screen.
        WindowUtil.hideSoftKeyBoard(activity);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        if (v == mIvClose) {
            WindowUtil.hideSoftKeyBoard(activity);
            activity.finish();
        } else if (v == mIvHelp) {
            Router.from(activity).toUri(HELP_URI);
            MilavanStatistics.ctrlClick(pageName, "searchassistant_button_click");
        } else if (v == mHistoryIvClear) {
            // History is cleared only when the main button is confirmed. The statistic below is
            // sent when the dialog opens, whether or not the user confirms.
            new GuoguoTextDialogBuilder(getContext())
                    .setContent("确认删除全部记录？")
                    .setDefaultMinorButton("取消", null)
                    .setDefaultMainButton("确定", new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            mPresenter.clearHistory();
                        }
                    })
                    .build()
                    .show();
            MilavanStatistics.ctrlClick(pageName, "search_recentsearchdelete");
        }
    }

    //解析到运单号后在输入框下方提示
    @Override
    public void setParseContent(final JSBridge jsBridge, String parseContent, final String parseMailNo) {
        // Hides the tip when either string is empty, and also when the parsed number is already in
        // the input, so the same number is not offered twice.
        if (TextUtils.isEmpty(parseContent) || TextUtils.isEmpty(parseMailNo)) {
            mMailNoParseLayout.setVisibility(View.GONE);
            return;
        }

        //current mailNo
        if (parseMailNo.equals(importEdit.getText())) {
            mMailNoParseLayout.setVisibility(View.GONE);
            return;
        }

        mMailNoParseLayout.setVisibility(View.VISIBLE);
        mMailNoParseTvContent.setText(parseContent);
        // Closing the tip also tells the page's PackageSearchManager script, through the bridge,
        // which text was dismissed; the reply is only logged.
        mMailNoParseIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMailNoParseLayout.setVisibility(View.GONE);
                if (jsBridge != null) {
                    Map map = new HashMap<>();
                    map.put("text", parseMailNo);
                    jsBridge.invokeJSAsyncMethod("PackageSearchManager", "markTextClose", map,
                            new NaitveCallback() {
                                @Override
                                public void invoke(String s) {
                                    MilavanLog.i(TAG, "markTextClose:" + s);
                                }
                            });
                }
            }
        });
        // Tapping the tip puts the parsed number in the input and hides the tip.
        mMailNoParseTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick(pageName, "inputbox_clipboardtips_button_click");
                mMailNoParseLayout.setVisibility(View.GONE);
                importEdit.setText(parseMailNo);
            }
        });
        MilavanStatistics.ctrlShow(pageName, "inputbox_clipboardtips_display");
    }

    /**
     * Holds the caller's list by reference; setList swaps it in and redraws every row.
     */
    public class QueryHistoryAdapter extends RecyclerView.Adapter<HistoryItemVH> {
        public List<RecentQueryDTO> list;

        private QueryHistoryAdapter() {
        }

        public void setList(List<RecentQueryDTO> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public HistoryItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView, full width (-1) and wrap height (-2), with 10dp padding
            // on every side except the left and 13sp text.
            TextView textView = new TextView(parent.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
            textView.setLayoutParams(params);
            int padding = DensityUtil.dp2px(parent.getContext(), 10);
            textView.setPadding(0, padding, padding, padding);
            textView.setTextSize(13);
            textView.setTextColor(Color.parseColor("#555555"));
            HistoryItemVH holder = new HistoryItemVH(textView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final HistoryItemVH holder, int position) {
            // Row text is "company mailNo"; an empty company name is replaced by "运单编号", so a row
            // with no company and mail number 123 reads "运单编号 123".
            RecentQueryDTO item = getItem(position);
            if (item != null) {
                String contentString = "%s %s";
                String contentString1 = String.format(contentString,
                        TextUtils.isEmpty(
                                item.getCompanyName()) ?
                                "运单编号" :
                                item.getCompanyName(),
                        item.getMailNo());
                holder.tvContent.setText(contentString1);
                holder.tvContent.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(
                                    View v) {
                                // The position is read again at click time, because the bound
                                // position can be out of date after list changes. getItem returns
                                // null for -1, so a removed row skips the jump but the statistic
                                // is still sent.
                                int historyPosition = holder.getAdapterPosition();
                                RecentQueryDTO historyItem = getItem(historyPosition);
                                if (historyItem != null) {
                                    //点击搜索历史项目
                                    LogisticDetailJumpHelper.createParams(
                                            historyItem.getMailNo(),
                                            historyItem.getCompanyCode())
                                            .setCpName(
                                                    historyItem.getCompanyName())
                                            .setQuerySourceId(mQuerySourceId)
                                            .toHelper()
                                            .queryAndJump(activity);
                                }
                                MilavanStatistics.ctrlClick(pageName, "search_recentsearch");
                            }
                        });
            }
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        /**
         * Returns null for a null list or an index outside the list instead of throwing.
         */
        public RecentQueryDTO getItem(int position) {
            if (list != null && position >= 0 && position < list.size()) {
                return list.get(position);
            }
            return null;
        }
    }

    /**
     * The constructor casts the item view, so it must be given a TextView, as onCreateViewHolder
     * does.
     */
    public static class HistoryItemVH extends RecyclerView.ViewHolder {

        public TextView tvContent;

        public HistoryItemVH(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView;
        }
    }
}
