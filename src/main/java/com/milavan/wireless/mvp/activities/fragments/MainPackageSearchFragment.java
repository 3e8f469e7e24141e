/*
 * Runs a package search screen in which one search box sends each text change to a list of result
 * widgets and gathers their answers through the SearchEvent callbacks. onCreate reads the launch
 * arguments and starts an async ad-slot fetch, and the view setup wires listeners. A TextWatcher
 * on the box is the single entry to searching, whether the text was typed, picked from history,
 * taken from the clipboard tip bar or posted as an EventBus event. currentSearchKeywords and
 * searchExtraInfo link the start of a search to onSearchComplete, which drops answers for text
 * that is no longer current. When the "scene" argument marks a business scene, the import, scan
 * and package-result parts stay hidden. On each resume a JS bridge is asked for a mail number
 * parsed from the clipboard.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.api.AdQuerySourceHolder;
import com.milavan.wireless.ads.api.SearchHotGoodsApi;
import com.milavan.wireless.ads.bean.SearchHotGoodsItemBean;
import com.milavan.wireless.ads.widget.HomeRecommendHotGoodsView;
import com.milavan.wireless.ads.widget.MainSearchKeywordGoodsView;
import com.milavan.wireless.ads.widget.NewBeePasswordRewardView;
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackSearchPackageSearchDoneKeyPressedArgs;
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.ocr.ScanManager;
import com.milavan.wireless.homepage.entity.SearchCampusNewBean;
import com.milavan.wireless.homepage.entity.SearchNotificationBean;
import com.milavan.wireless.homepage.view.widget.HomeSearchAdVideoView;
import com.milavan.wireless.homepage.view.widget.HomeSearchHistoryView;
import com.milavan.wireless.homepage.view.widget.HomeSearchNotificationView;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.SearchTapTextEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.ocr.manager.api.SearchPackageInfoData;
import com.milavan.wireless.packagelist.assistant.PackageAssistantGuideHelper;
import com.milavan.wireless.packagelist.entity.search.SearchPackageModel;
import com.milavan.wireless.packagelist.importtool.PackageImportToolManager;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.milavan.wireless.trace.packageimport.TracerProvider;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SystemUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.search.MainSearchMailNoResultView;
import com.milavan.wireless.widget.search.MainSearchPackageResultView;
import com.milavan.wireless.widget.search.SearchResultWidget;
import com.milavan.wireless.widget.view.PackageMainSearchLogisticCard;
import com.milavan.wireless.widget.view.PackageMainSearchView;
import com.milavan.wireless.widget.view.importView.ImportToolView;
import com.milavan.wireless.widget.view.importView.ImportViewConfig;
import com.milavan.wireless.widget.view.importView.MainSearchImportToolOperationView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.PackageMailNoEvent;
import unnamed.PatchStubTwo;
import unnamed.StatisticsTracker;

/**
 * Registered on EventBus from onCreate until onDestroy, so the three onEventMainThread overloads
 * receive events only during that span. Implementing SearchEvent lets every widget in
 * searchResultWidgets report back to onSearchComplete, and implementing GetJsBridgeCallback lets a
 * bridge that becomes ready later trigger the clipboard lookup.
 */
public class MainPackageSearchFragment extends BaseFragment implements View.OnClickListener, BFInstanceManager.GetJsBridgeCallback, SearchResultWidget.SearchEvent {


    private static final String TAG = "MainPackageSearchFragme";

    private static final String HELP_LINK_URL = "https://render.alipay.com/p/c/180020570000080874/index.html";
    /**
     * isBusinessScene compares the "scene" argument with this value; a null or any other scene
     * means the default package scene.
     */
    private final static String SCENE_BUSINESS = "1";

    /**
     * Used as the tracer's page name and as the prePath parameter of the multi-mail-number import
     * route.
     */
    private final static String SPM_PAGE = "MainSearchPage";

    private LinearLayout mSearchLayout;
    private EditText mEditText;

    private ImageView ivClear;

    private ImageView ivScan;

    private InputMethodManager imm;

    private ViewGroup mImportEntranceLayout;
    private ViewGroup mHelpLayout;

    private ViewGroup mMultiTextImportLayout;
    private ViewGroup mMultiImageImportLayout;

    private NestedScrollView mInitLayout;
    private NestedScrollView mResultScrollView;

    private MainSearchImportToolOperationView mImportToolOperationLayout;
    private HomeSearchAdVideoView mPackageAdVideoView;
    private HomeSearchNotificationView mNotificationView;
    private HomeSearchHistoryView mHistoryView;

    private MainSearchMailNoResultView mLogisticCard;
    private MainSearchPackageResultView mResultView;
    private PackageMainSearchView emptyView;
    private NewBeePasswordRewardView mNewBeePasswordRewardView;
    private HomeRecommendHotGoodsView mHomeRecommendHotGoodsView;
    private MainSearchKeywordGoodsView mMainSearchKeywordGoodsView;


    private TextView mTvClose;

    private LinearLayout mMailNoParseLayout;
    private TextView mMailNoParseTvContent;
    private ImageView mMailNoParseIvClose;

    private PackageAssistantGuideHelper assistantGuideHelper;

    /**
     * Stays null when the fragment has no arguments; startHuoYan and startImageImport then
     * substitute their own fallback ids.
     */
    private String mQuerySourceId;
    private String mScene;
    private String mSceneCode;
    private String mCnPid;
    /**
     * Holds the widgets in the order they were added, and every search, stop, reset, resume and
     * destroy loops over it. In the business scene it holds at most the keyword goods view, and it
     * is empty when hot goods are disabled too.
     */
    private List<SearchResultWidget> searchResultWidgets = new ArrayList<SearchResultWidget>();
    /**
     * Set by searchForEachWidget and not reset when the box is cleared, so after the first search
     * onResume keeps calling onPageResume on the widgets.
     */
    private String currentSearchKeywords = null;
    private PackageImportTracer mTracer;
    /**
     * Set when the user taps the clipboard tip or when a PackageMailNoEvent carries a tracer. The
     * logistic card's TracerProvider appends it to mTracer each time it builds a trace.
     */
    private PackageImportTracer operationTracer;

    private String pageName = "Page_CNMailSearch";

    /**
     * Keyed by the exact search text. A history item that has only a mail number stores its
     * company code here, every widget receives the entry when the search starts, and the entry is
     * removed once a widget completes for that text.
     */
    private Map<String, Map<String, String>> searchExtraInfo = new HashMap<String, Map<String, String>>();

    /**
     * Null until the first non-empty ad answer arrives. It is written from the ad callback and
     * read by checkIfSearchEmpty, which explains the volatile field and the concurrent map.
     */
    private volatile Map<String, SearchCampusNewBean> campusNewBeanMap;
    private PackageImportToolManager packageImportToolManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here. hiddenKeyBoard uses it without a null check, which relies on onCreate
        // having already run.
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // Matched by the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);

        boolean popupAssistant = false;
        Bundle args = getArguments();
        if (args != null) {
            // The fallback source id applies only when an argument bundle exists but lacks the
            // key.
            mQuerySourceId = args.getString("querySourceId", "68719476753");
            mScene = args.getString("scene");
            mSceneCode = args.getString("sceneCode");
            mCnPid = args.getString("cnPid");
            // Stores the source id in the shared holder before any view or ad widget is built.
            AdQuerySourceHolder.getInstance().setQuerySourceId(mQuerySourceId);
            popupAssistant = args.getBoolean("packageAssistant", false);
        }

        // Built even when args is null; the page tracer is later handed to scan, image import and
        // the logistic card.
        mTracer = PackageImportTracer.Companion.create(SPM_PAGE).withFrom(
                PackageImportTracer.Companion.fromBundle(args)
        );
        // Runs before any view exists; the callback only fills campusNewBeanMap and never touches
        // a view.
        getCampusNewData();
        // The guide helper exists only outside the business scene, so onDestroy null-checks it.
        if (!isBusinessScene()) {
            assistantGuideHelper = new PackageAssistantGuideHelper(getContext(), "main_search");
            assistantGuideHelper.showGuideFromCache();
            if (popupAssistant) {
                // The dialog is posted to the UI thread 200 ms later instead of being shown during
                // onCreate.
                ServiceLocator.instance.getUiHandle2().postTaskToUIThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        assistantGuideHelper.showDialog();
                    }
                }, 200);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_package_search, container, false);
        // Top padding equal to the status bar height keeps the content below it.
        view.setPadding(0, DensityUtil.getStatusBarHeight(getActivity()), 0, 0);
        initViews(view);
        // Placed after initViews because the business-scene branch changes fields that initViews
        // has just assigned.
        if (isBusinessScene()) {
            mEditText.setHint("搜索宝贝");
            mImportEntranceLayout.setVisibility(View.GONE);
            mHistoryView.setDisable();
            ivScan.setVisibility(View.GONE);
        } else {
            // Reads the import config for page type 1 and replaces the layout's hint only when
            // that config gives non-empty hint text.
            ImportViewConfig.OperationConfig config = ImportViewConfig.INSTANCE.findConfigByPageType(1);
            if (config != null && !TextUtils.isEmpty(config.getHintText())) {
                mEditText.setHint(config.getHintText());
            }

        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the initial panel with all result widgets hidden and reloads the history list.
        resetSearchViewState();
        // Notifications load outside the business scene only when the remote flag is exactly
        // "true". An unset flag defaults to "true".
        if (!isBusinessScene() && TextUtils.equals(OrangeConfigManager.getInstance().getConfig("home", "enable_search_notification", "true"), "true")) {
            loadNotification();
        }
    }

    private void initViews(View view) {
        mSearchLayout = (LinearLayout) view.findViewById(R.id.package_search_layout);
        mTvClose = (TextView) view.findViewById(R.id.package_search_tv_close);
        mEditText = (EditText) view.findViewById(R.id.package_search_et_content);
        ivClear = (ImageView) view.findViewById(R.id.package_search_iv_clear);
        ivScan = (ImageView) view.findViewById(R.id.package_search_iv_scan);
        // The keyboard action becomes DONE unless the remote flag is set to something other than
        // "true". Otherwise the layout's own IME option stays.
        String imeKey = OrangeConfigManager.getInstance().getConfig("advertise", "main_package_soft_key_done", "true");
        if (TextUtils.equals("true", imeKey)) {
            mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        mHelpLayout = (ViewGroup) view.findViewById(R.id.main_search_ll_helper_layout);
        mNotificationView = (HomeSearchNotificationView) view.findViewById(R.id.main_package_search_notification_view);
        mMailNoParseLayout = (LinearLayout) view.findViewById(R.id.package_query_import_parse_layout);
        mMailNoParseTvContent = (TextView) view.findViewById(R.id.package_query_import_parse_tv_content);
        mMailNoParseIvClose = (ImageView) view.findViewById(R.id.package_query_import_parse_iv_close);
        mInitLayout = (NestedScrollView) view.findViewById(R.id.main_package_search_init_layout);
        mImportEntranceLayout = (ViewGroup) view.findViewById(R.id.main_package_search_import_tools_entrance_layout);
        mImportToolOperationLayout = (MainSearchImportToolOperationView) view.findViewById(R.id.main_search_floating_tool_view);
        mHistoryView = (HomeSearchHistoryView) view.findViewById(R.id.main_package_search_history_view);
        mPackageAdVideoView = (HomeSearchAdVideoView) view.findViewById(R.id.main_package_search_ad_video_view);
        mLogisticCard = (MainSearchMailNoResultView) view.findViewById(R.id.main_search_mail_no_result_view);
        mResultView = (MainSearchPackageResultView) view.findViewById(R.id.main_package_search_result_view);
        mNewBeePasswordRewardView = (NewBeePasswordRewardView) view.findViewById(R.id.main_search_newbee_rp_view);
        mResultScrollView = (NestedScrollView) view.findViewById(R.id.main_package_search_result_scroll_view);
        mHomeRecommendHotGoodsView = (HomeRecommendHotGoodsView) view.findViewById(R.id.main_package_hot_goods_search_view);
        mMultiTextImportLayout = (ViewGroup) view.findViewById(R.id.main_search_multi_import_text_layout);
        mMultiImageImportLayout = (ViewGroup) view.findViewById(R.id.main_search_multi_import_image_layout);
        // mSceneCode and mCnPid were read in onCreate, which runs before this view setup.
        mHomeRecommendHotGoodsView.setRouterData(mSceneCode, mCnPid);
        mMainSearchKeywordGoodsView = (MainSearchKeywordGoodsView) view.findViewById(R.id.main_search_keyword_goods_view);
        mMainSearchKeywordGoodsView.setVisibility(View.GONE);
        mMainSearchKeywordGoodsView.setRouterData(mSceneCode, mCnPid);
        emptyView = (PackageMainSearchView) view.findViewById(R.id.main_package_search_result_empty_view);
        initPackageAdVideoView();
        initPackageImportToolOperationLayout();
        mTvClose.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        mHelpLayout.setOnClickListener(this);
        mMultiTextImportLayout.setOnClickListener(this);
        mMultiImageImportLayout.setOnClickListener(this);
        // Also schedules the soft keyboard to open 300 ms later.
        initEditText();
        if (SearchHotGoodsApi.getInstance().isEnabled()) {
            initSearchHotGoodsView();
        }
        mLogisticCard.setQuerySourceId(mQuerySourceId);
        // The provider is called at trace time, so it uses whatever operationTracer holds at that
        // moment, not its value here.
        mLogisticCard.setTracer(new TracerProvider() {
            @Override
            public PackageImportTracer onTrace() {
                return mTracer.add(operationTracer).add("LDRouter");
            }
        });
        mResultView.setPackageSearchEvent(new MainSearchPackageResultView.PackageSearchEvent() {
            @Override
            public void onItemClick(SearchPackageModel model) {
                // A result whose keywords equal its mail number is saved to history with its
                // company code and name. Any other result is saved as plain keywords, and an empty
                // keyword adds nothing.
                if (model != null && !TextUtils.isEmpty(model.keywords)) {
                    if (model.keywords.equals(model.getMailNo())) {
                        mHistoryView.addKeywordsSearchHistory(model.getCpCode(), model.getCpName(), model.getMailNo());
                    } else {
                        mHistoryView.addKeywordsSearchHistory(model.keywords);
                    }

                }
            }

            @Override
            public void onChangeCpCompanyClick(SearchPackageModel model) {
                if (mLogisticCard != null) {
                    mLogisticCard.changeCpCompany();
                }
            }
        });
        mHistoryView.setOnHistoryItemClickListener(new HomeSearchHistoryView.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(RecentQueryDTO dto) {
                // A keyword entry just refills the box. A mail-number entry first stores its
                // company code in searchExtraInfo, because setText fires the TextWatcher at once
                // and the search reads that map. Then the detail page opens.
                if (dto != null) {
                    if (!TextUtils.isEmpty(dto.getSearchKeywords())) {
                        updateSearchText(dto.getSearchKeywords());
                    } else {
                        String mailNo = dto.getMailNo();
                        if (!TextUtils.isEmpty(mailNo)) {
                            Map<String, String> extra = new HashMap<>();
                            extra.put("cpCode", dto.getCompanyCode());
                            searchExtraInfo.put(mailNo, extra);
                        }
                        updateSearchText(mailNo);
                        LogisticDetailJumpHelper.create(dto.getMailNo(), dto.getCompanyCode()).setCpName(dto.getCompanyName()).setFromHistory(true).build().jump(activity);
                    }
                }
            }
        });
        // The add order fixes the order in which search, stop and completion checks visit the
        // widgets.
        if (!isBusinessScene()) {
            searchResultWidgets.add(mLogisticCard);
            searchResultWidgets.add(mResultView);
            searchResultWidgets.add(mNewBeePasswordRewardView);
        }
        // The keyword goods widget is added in both scenes whenever hot goods are enabled.
        if (SearchHotGoodsApi.getInstance().isEnabled()) {
            searchResultWidgets.add(mMainSearchKeywordGoodsView);
        }
        // Must run after the list is filled, because a widget added later would never report to
        // onSearchComplete.
        setSearchEvent();
        // Tapping either panel or scrolling the results hides the keyboard.
        mResultScrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenKeyBoard();
            }
        });
        mInitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenKeyBoard();
            }
        });
        mResultScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hiddenKeyBoard();
            }
        });
    }

    private void initPackageImportToolOperationLayout() {
        // The manager is created even when disabled, so onDestroy can release it; when disabled,
        // the operation view keeps its layout visibility.
        packageImportToolManager = new PackageImportToolManager(getActivity(), pageName);
        if (!packageImportToolManager.isEnable()) {
            return;
        }
        mImportToolOperationLayout.setVisibility(View.VISIBLE);
        // A slot tap only hides the keyboard here; the manager attached below handles the slot
        // itself.
        mImportToolOperationLayout.addOnSlotItemClickListener(new Function2<Integer, ImportToolView.ImportToolSlot, Unit>() {
            @Override
            public Unit invoke(Integer index, ImportToolView.ImportToolSlot slot) {
                hiddenKeyBoard();
                return null;
            }
        });
        packageImportToolManager.attachToView(mImportToolOperationLayout);
        packageImportToolManager.initData();
    }

    /**
     * The business scene hides the ad video, and every other scene loads it under this page name.
     */
    private void initPackageAdVideoView() {
        if (isBusinessScene()) {
            mPackageAdVideoView.setVisibility(View.GONE);
        } else {
            mPackageAdVideoView.setPageName(pageName);
            mPackageAdVideoView.loadAd();
            mPackageAdVideoView.setOnVideoActionClick(new HomeSearchAdVideoView.OnVideoActionClick() {
                @Override
                public void hideKeyboard() {
                    hiddenKeyBoard();
                }
            });
        }
    }

    /**
     * Swaps the search bar background between the error and normal drawables. Every text change
     * calls it with false, and LogisticCardEvent may turn it back on.
     */
    private void showSearchEditRuleWarning(boolean isWarning) {
        if (isWarning) {
            mSearchLayout.setBackgroundResource(R.drawable.home_action_bar_search_bg_light_error);
        } else {
            mSearchLayout.setBackgroundResource(R.drawable.home_action_bar_search_bg_light);
        }
    }

    private void initEditText() {
        mEditText.addTextChangedListener(new TextWatcher() {
            // The previous content, null until the first change, so the first change is never
            // counted as a paste.
            private String lastText;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                showSearchEditRuleWarning(false);
                String content = editable.toString();
                // The clear and scan icons alternate: clear shows only when there is text, and
                // scan only when the box is empty outside the business scene.
                ivClear.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                if (!isBusinessScene()) {
                    ivScan.setVisibility(TextUtils.isEmpty(content) ? View.VISIBLE : View.GONE);
                }
                // Emptying the box hides all results, resumes the ad video and stops any searches
                // still running in the widgets.
                if (TextUtils.isEmpty(content)) {
                    resetSearchView();
                    stopSearchForEachWidget();
                } else {
                    searchForEachWidget(content);
                    // a jump of more than two characters means the text was pasted
                    if (lastText != null && content.length() - lastText.length() > 2) {
                        // Example: going from "12" to "12345678" grows by 6, which is more than 2,
                        // so a paste is tracked. Typing one character grows by 1 and is not. Text
                        // set by updateSearchText, such as a history mail number, counts too.
                        StatisticsTracker.ctrlClickOn(pageName, "inputbox_copymail_click");
                    }
                }
                // Stored after every change, empty text included, so the next change is measured
                // against it.
                lastText = content;
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the SEARCH action hides the keyboard explicitly here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hiddenKeyBoard();
                }
                // DONE, SEARCH, GO and SEND all send the current box text as a tracked search-done
                // event. Returning false leaves the TextView's default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    Map<String, String> map = new HashMap<>();
                    map.put("keyword", mEditText.getText().toString());
                    UserTrackHolder.instance.search.track(new CNBUserTrackSearchPackageSearchDoneKeyPressedArgs().dynamic(map));
                }

                return false;
            }
        });
        showKeyBoard();
    }

    private void hiddenKeyBoard() {
        // The keyboard is hidden only when the input manager is active and the box is attached to
        // a window; without a window token the call is skipped.
        if (imm.isActive()) {
            //如果开启
            if (mEditText != null && mEditText.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    private void stopSearchForEachWidget() {
        for (SearchResultWidget searchResultWidget : searchResultWidgets) {
            searchResultWidget.stopSearch();
        }
    }

    private void searchForEachWidget(final String content) {
        // Recorded before dispatch so onSearchComplete can tell which text each answer belongs to,
        // even if a widget answers at once.
        currentSearchKeywords = content;
        for (SearchResultWidget searchResultWidget : searchResultWidgets) {
            // The extra map is null unless a history item stored a company code for this exact
            // text.
            searchResultWidget.search(content, searchExtraInfo.get(content));
        }

    }

    /**
     * Hides the result scroll view, the empty view and each widget, and resumes the ad video.
     * Unlike resetSearchViewState, it leaves the initial panel as it is.
     */
    private void resetSearchView() {
        mResultScrollView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        for (SearchResultWidget searchResultWidget : searchResultWidgets) {
            searchResultWidget.setVisibility(View.GONE);
        }
        mPackageAdVideoView.resume();
    }

    private void setSearchEvent() {
        for (SearchResultWidget searchResultWidget : searchResultWidgets) {
            searchResultWidget.setSearchEvent(this);
        }
    }

    /**
     * Called from onViewCreated; it also reloads history, which onResume does again.
     */
    private void resetSearchViewState() {
        mInitLayout.setVisibility(View.VISIBLE);
        mLogisticCard.setVisibility(View.GONE);
        mResultView.setVisibility(View.GONE);
        mNewBeePasswordRewardView.setVisibility(View.GONE);
        mMainSearchKeywordGoodsView.setVisibility(View.GONE);
        mHistoryView.reloadHistory();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity across the six views registered in initViews.
        if (v == mTvClose) {
            finish();
        } else if (v == ivClear) {
            StatisticsTracker.ctrlClickOn(pageName, "inputbox_delete_button_click");
            // Setting empty text fires the TextWatcher, which resets the results and stops the
            // searches.
            updateSearchText("");
        } else if (v == ivScan) {
            startHuoYan(getContext());
        } else if (v == mHelpLayout) {
            Router.from(activity).toUri(HELP_LINK_URL);
            StatisticsTracker.ctrlClickOn(pageName, "help_link_button_click");
        } else if (v == mMultiImageImportLayout) {
            startImageImport(activity);
        } else if (v == mMultiTextImportLayout) {
            StatisticsTracker.ctrlClickOn(pageName, "multi_mail_no_import_click");
            // Opens the multi-mail-number text import route with operationType 1 and this page as
            // prePath.
            Router.from(activity).toUri("guoguo://go/querypackage?operationType=1&prePath=" + SPM_PAGE);
        }
    }

    private void startImageImport(Activity activity) {
        // Falls back to a fixed source id when none was passed.
        String fromId = TextUtils.isEmpty(mQuerySourceId) ? "68719476744" : mQuerySourceId;
        StatisticsTracker.ctrlClickOn(pageName, "ocr_click");
        // The album scan starts only from a FragmentActivity. Otherwise only the click is tracked.
        if (activity instanceof FragmentActivity) {
            ScanManager.create((FragmentActivity) activity)
                    .setJumpToDetailOnResult(true)
                    .setQuerySourceId(fromId)
                    .setPackageImportTracer(mTracer)
                    .setPageName(pageName)
                    .startAlbum();
        }
    }


    /**
     * Opens the scan page with the source id, page name, tracer and jump-to-detail flag as extras,
     * then tracks the click. A null context does nothing.
     */
    public void startHuoYan(Context context) {
        if (context == null) {
            return;
        }
        String fromId = TextUtils.isEmpty(mQuerySourceId) ? "68719476736" : mQuerySourceId;

        Bundle bundle = new Bundle();
        bundle.putString("querySourceId", fromId);
        bundle.putString("comeFrom", "queryImport");
        bundle.putString("pageName", pageName);
        bundle.putBoolean("keyJumpToDetailOnResult", true);
        bundle.putSerializable("packageImportTracer", mTracer);
        Router.from(context)
                .withExtras(bundle)
                .toUri("guoguo://go/huoyan");
        StatisticsTracker.ctrlClickOn(pageName, "inputbox_scan_button_click");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each widget gets onDestroy first. The EventBus unregister is guarded so a second call
        // does not fail.
        for (SearchResultWidget searchResultWidget : searchResultWidgets) {
            searchResultWidget.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hiddenKeyBoard();
        if (mPackageAdVideoView != null) {
            mPackageAdVideoView.release();
        }
        if (assistantGuideHelper != null) {
            assistantGuideHelper.destroy();
        }
        if (packageImportToolManager != null) {
            packageImportToolManager.release();
        }
        // Drops the callback that setupPastePopLayout registered through getBridgeByType.
        BFInstanceManager.getInstance().removeCallback(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mQuerySourceId)) {
            params.put("querySourceId", mQuerySourceId);
        }
        // A page display event is sent on every resume, with the source id only when one is set.
        StatisticsTracker.ctrlClickEventWithMap(pageName, "pagedisplay", params);
        // Widgets are told to resume only after at least one search has been dispatched.
        if (currentSearchKeywords != null) {
            for (SearchResultWidget searchResultWidget : searchResultWidgets) {
                searchResultWidget.onPageResume();
            }
        }
        if (mHistoryView != null) {
            mHistoryView.reloadHistory();
        }
        if (mPackageAdVideoView != null) {
            mPackageAdVideoView.resume();
        }
        // Checks the clipboard tip again on every resume.
        setupPastePopLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPackageAdVideoView != null) {
            mPackageAdVideoView.pause();
        }
    }

    @Override
    public void onSearchComplete(SearchResultWidget resultWidget, String keywords, boolean visible) {
        // Answers for text other than the current search are ignored. Example: typing "ab" then
        // "abc" dispatches twice, and a late "ab" completion changes nothing.
        if (currentSearchKeywords != null && currentSearchKeywords.equals(keywords)) {
            mResultScrollView.setVisibility(View.VISIBLE);
            mPackageAdVideoView.pause();
            // Keeps the reward view hidden in the business scene whatever the widget reported.
            if (resultWidget instanceof NewBeePasswordRewardView && isBusinessScene()) {
                visible = false;
            }
            // The keyword goods view's visibility is not set here; it is decided below once every
            // widget has finished.
            if (!(resultWidget instanceof MainSearchKeywordGoodsView)) {
                resultWidget.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            // The extra info for this text is already passed to all widgets at dispatch, so it is
            // dropped after the first completion.
            this.searchExtraInfo.remove(keywords);
            // Runs on every completion, so results are merged as soon as both the logistic card
            // and the result list hold data.
            mergePackageSearchResult();
            // The empty check, goods view choice and completion event run only after every widget
            // reports complete, and never for empty text.
            if (!TextUtils.isEmpty(keywords) && allSearchWidgetComplete()) {
                checkIfSearchEmpty(keywords);
                // The goods view is hidden when either the reward view or the logistic card
                // reports search status 2, and shown otherwise.
                boolean rpDone = mNewBeePasswordRewardView.getSearchStatus() == 2;
                boolean logisticDone = mLogisticCard.getSearchStatus() == 2;
                mMainSearchKeywordGoodsView.setVisibility(logisticDone || rpDone ? View.GONE : View.VISIBLE);
                HashMap<String, String> params = new HashMap<>();
                params.put("keywords", keywords);
                StatisticsTracker.ctrlClick(pageName, "input_search_complete", params);
            }
        }
    }

    /**
     * Hands the keywords and campus map, which may still be null, to the empty view. The view
     * shows collapsed only when it finds a campus entry for those keywords.
     */
    private void checkIfSearchEmpty(String keywords) {
        emptyView.setKeywords(keywords, campusNewBeanMap);
        if (emptyView.findCampusNewBean(keywords) != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setExpanded(false);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Returns true for an empty widget list.
     */
    private boolean allSearchWidgetComplete() {
        for (SearchResultWidget searchResultWidget : searchResultWidgets) {
            if (!searchResultWidget.isSearchComplete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks for the first package result whose mail number and company code both match the
     * logistic card's result. A match is moved to the front of the list and the card is hidden,
     * and with no match nothing changes. Example: results [A, B, C] with B matching become [B, A,
     * C].
     */
    private void mergePackageSearchResult() {
        if (mLogisticCard == null || mResultView == null) {
            return;
        }
        SearchPackageInfoData inAppInfo = mLogisticCard.getSearchResult();
        List<SearchPackageModel> models = mResultView.getSearchResult();
        // Needs both results and a non-empty package list.
        if (models == null || inAppInfo == null || models.size() <= 0) {
            return;
        }
        int removeIndex = -1;
        for (int i = 0; i < models.size(); i++) {
            SearchPackageModel model = models.get(i);
            boolean mailNoEquals = checkSearchResultMailNoEquals(model, inAppInfo);
            boolean cpCodeEquals = checkSearchResultCpCodeEquals(model, inAppInfo);
            if (mailNoEquals && cpCodeEquals) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex >= 0) {
            SearchPackageModel removeModel = models.remove(removeIndex);
            // With one item, removing it empties the list and add puts it back. Either way the
            // match ends up at index 0.
            if (models.size() == 0) {
                models.add(removeModel);
            } else {
                models.add(0, removeModel);
            }
            mLogisticCard.setVisibility(View.GONE);
        } else {
            return;
        }
        // Every item sharing the card's mail number gets the fixed action label, whatever its
        // company code. All other items have the label cleared.
        for (int i = 0; i < models.size(); i++) {
            SearchPackageModel model = models.get(i);
            boolean mailNoEquals = checkSearchResultMailNoEquals(model, inAppInfo);
            if (mailNoEquals) {
                model.iconActionText = "切换快递";
            } else {
                model.iconActionText = null;
            }
        }
        mResultView.notifyResultChanged();
    }

    private boolean checkSearchResultMailNoEquals(SearchPackageModel model, SearchPackageInfoData inAppInfo) {
        if (model == null || inAppInfo == null) {
            return false;
        }
        // A null mail number on the model never matches.
        String mailNo = model.getMailNo();
        String inAppInfoMailNo = inAppInfo.mailNo;
        if (mailNo == null || !mailNo.equals(inAppInfoMailNo)) {
            return false;
        }
        return true;
    }

    private boolean checkSearchResultCpCodeEquals(SearchPackageModel model, SearchPackageInfoData inAppInfo) {
        if (model == null || inAppInfo == null) {
            return false;
        }
        String cpCode = model.getCpCode();
        // Without packageInfo the code is compared with "", so a model whose company code is ""
        // still counts as a match.
        String inAppInfoCpCode = inAppInfo.packageInfo != null ? inAppInfo.packageInfo.partnerCode : "";
        if (cpCode == null || !cpCode.equals(inAppInfoCpCode)) {
            return false;
        }
        return true;
    }

    /**
     * Shows the clipboard tip bar with text for a parsed mail number. The bar is hidden when
     * either value is empty or the box already holds that mail number. Closing the bar reports the
     * mail number to the JS side, and tapping the text searches it.
     */
    public void setParseContent(final JSBridge jsBridge, final String text, final String mailNo) {

        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mailNo)) {
            mMailNoParseLayout.setVisibility(View.GONE);
        } else {
            if (mailNo.equals(mEditText.getText().toString())) {
                mMailNoParseLayout.setVisibility(View.GONE);
                return;
            }
            mMailNoParseLayout.setVisibility(View.VISIBLE);
            mMailNoParseTvContent.setText(text);
            // The listeners are replaced on each call, so they capture the latest bridge and mail
            // number.
            mMailNoParseIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMailNoParseLayout.setVisibility(View.GONE);
                    if (jsBridge != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("text", mailNo);
                        jsBridge.invokeJSAsyncMethod("PackageSearchManager", "markTextClose", params, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                MilavanLog.i(TAG, "markTextClose:" + s);
                            }
                        });
                    }
                }
            });

            mMailNoParseTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTracker.ctrlClickOn(pageName, "inputbox_clipboardtips_button_click");
                    mMailNoParseLayout.setVisibility(View.GONE);
                    // A fresh clipboard tracer is set before the text changes, so the trace built
                    // for this search includes it.
                    operationTracer = PackageImportTracer.Companion.create("Clipboard");
                    updateSearchText(mailNo);
                }
            });
            // A display event is tracked every time the bar is shown.
            StatisticsTracker.ctrlClickEventPlain(pageName, "inputbox_clipboardtips_display");
        }
    }

    /**
     * Skipped in the business scene. getBridgeByType also registers this fragment as a callback,
     * so instanceStateChange can repeat the lookup once the bridge is ready; a null bridge here
     * makes the lookup do nothing.
     */
    public void setupPastePopLayout() {
        if (isBusinessScene()) {
            return;
        }
        JSBridge jsBridge = BFInstanceManager.getInstance().getBridgeByType(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, this);
        getSearchTapText(jsBridge);
    }

    private void getSearchTapText(final JSBridge jsBridge) {
        if (jsBridge != null) {
            // The answer arrives as JSON text through the native callback. A null parse result, a
            // missing or false "success", or an empty text or mail number is ignored.
            jsBridge.invokeJSAsyncMethod("PackageSearchManager", "getSearchTapText", null, new NaitveCallback() {
                @Override
                public void invoke(String s) {
                    MilavanLog.d(TAG, "getSearchTapText:" + s);
                    JSONObject result = BifrostJsonUtil.parseObject(s);
                    if (result == null) {
                        return;
                    }
                    if (Boolean.TRUE.equals(result.getBoolean("success"))) {
                        final String text = result.getString("text");
                        final String mailNo = result.getString("mailNo");
                        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mailNo)) {
                            // The tip bar is updated through UIThreadUtil, and the mail number is
                            // posted as a SearchTapTextEvent from inside that same runnable.
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setParseContent(jsBridge, text, mailNo);
                                    EventBus.getDefault().post(new SearchTapTextEvent(mailNo));
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Null becomes empty text, and the cursor moves to the end when there is any text. setText
     * fires the TextWatcher, so this both starts and clears searches.
     */
    public void updateSearchText(String text) {
        if (text == null) {
            text = "";
        }
        mEditText.setText(text);
        Editable editText = mEditText.getText();
        if (editText != null && editText.length() > 0) {
            mEditText.setSelection(editText.length());
        }
    }

    /**
     * Ignores events without a mail number. The tracer is replaced only when the event carries
     * one, so an earlier tracer otherwise stays.
     */
    public void onEventMainThread(PackageMailNoEvent event) {
        if (event == null || TextUtils.isEmpty(event.mailNo)) {
            return;
        }
        if (mEditText != null) {
            updateSearchText(event.mailNo);
        }
        if (event.tracer != null) {
            operationTracer = event.tracer;
        }
    }

    /**
     * Fetches JSON for a fixed ad slot and indexes the parsed beans by keyword for the
     * empty-result view. Only a non-empty list replaces the map's contents; empty answers leave
     * the old map. With duplicate keywords the later bean wins, and entries with an empty keyword
     * are skipped.
     */
    private void getCampusNewData() {
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 899;
        adRequest.appName = "GUOGUO";
        AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
            @Override
            public void onFail(int code, int subCode, String message) {
                MilavanLog.e(TAG, "getCampusNewData, queryAdsInfoByPitIdWithJson error: " + message);
            }

            @Override
            public void notifyAdUpdate(String s) {
                MilavanLog.i(TAG, "getCampusNewData, s:" + s);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        List<SearchCampusNewBean> list = JSON.parseArray(s, SearchCampusNewBean.class);
                        if (list != null && !list.isEmpty()) {
                            // The map is created lazily and then cleared, so each non-empty answer
                            // fully replaces the previous entries.
                            if (campusNewBeanMap == null) {
                                campusNewBeanMap = new ConcurrentHashMap<>();
                            }
                            campusNewBeanMap.clear();
                            for (SearchCampusNewBean bean : list) {
                                if (bean != null && !TextUtils.isEmpty(bean.keyword)) {
                                    campusNewBeanMap.put(bean.keyword, bean);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        MilavanLog.e(TAG, "getCampusNewData, PID=899, error: " + e.getMessage());
                        MonitorManager.getInstance().recordExceptionWithThrowable(
                                CNBMonitorExceptionPoint.QueryPackage,
                                "PackageMainSearch",
                                e,
                                null
                        );
                    }
                }
            }
        });
    }

    /**
     * Tapping a hot goods item hides the keyboard. Data that is null or empty hides the hot goods
     * view, and other data is copied into a new ArrayList before it is handed over.
     */
    private void initSearchHotGoodsView() {
        mHomeRecommendHotGoodsView.setHotGoodsClickListener(new HomeRecommendHotGoodsView.IHotGoodsClickListener() {
            @Override
            public void onHideKeyBoard() {
                SystemUtils.hideSoftKeyBoard(getContext(), mEditText);
            }
        });

        SearchHotGoodsApi.getInstance().requestHotGoods(new SearchHotGoodsApi.IRecommendHotGoodsDataListener() {

            @Override
            public void getRecommendHotGoodsData(List<SearchHotGoodsItemBean> data) {
                if (data != null && !data.isEmpty()) {
                    mHomeRecommendHotGoodsView.setVisibility(View.VISIBLE);
                    ArrayList<SearchHotGoodsItemBean> list = new ArrayList<SearchHotGoodsItemBean>(data);
                    mHomeRecommendHotGoodsView.setHotGoodsData(list);
                } else {
                    mHomeRecommendHotGoodsView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Clears the box, which resets the results through the TextWatcher, and reopens the keyboard.
     */
    public void onEventMainThread(PatchStubTwo event) {
        mEditText.setText("");
        showKeyBoard();
    }

    /**
     * Ignored while the reward view reports search status 2. Otherwise the warning background
     * follows the event's visible flag, and a null event clears it.
     */
    public void onEventMainThread(PackageMainSearchLogisticCard.LogisticCardEvent event) {
        if (mNewBeePasswordRewardView.getSearchStatus() == 2) {
            return;
        }
        showSearchEditRuleWarning(event != null && event.visible);
    }

    /**
     * Focuses the box and shows the keyboard 300 ms later, posted on the EditText itself.
     */
    private void showKeyBoard() {
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm != null) {
                    mEditText.requestFocus();
                    imm.showSoftInput(mEditText, 0);
                }
            }
        }, 300);
    }

    /**
     * TextUtils.equals handles a null scene, which counts as the default scene.
     */
    private boolean isBusinessScene() {
        return TextUtils.equals(mScene, SCENE_BUSINESS);
    }

    /**
     * Hides the notification view first, then asks a fixed ad slot for notifications. Only the
     * first item is used, and only when its text is non-empty. The show is reported right away,
     * and a click is reported when the link is tapped.
     */
    private void loadNotification() {
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 1628;
        adRequest.appName = "GUOGUO";
        mNotificationView.setVisibility(View.GONE);
        AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
            @Override
            public void onFail(int code, int subCode, String message) {
                MilavanLog.e(TAG, "loadNotification, queryAdsInfoByPitIdWithJson error: " + message);
            }

            @Override
            public void notifyAdUpdate(String s) {
                MilavanLog.i(TAG, "loadNotification, s:" + s);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        List<SearchNotificationBean> list = JSON.parseArray(s, SearchNotificationBean.class);
                        if (list != null && list.size() > 0) {
                            final SearchNotificationBean notification = list.get(0);
                            String imgUrl = notification.iconImageUrl;
                            String text = notification.text;
                            String link = notification.link;

                            if (!TextUtils.isEmpty(text)) {
                                mNotificationView.setVisibility(View.VISIBLE);
                                mNotificationView.setImageIcon(imgUrl);
                                mNotificationView.setText(text);
                                mNotificationView.setLink(link, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AdEngine.getInstance().reportAdsClick(notification.adUtArgs);
                                    }
                                });
                                AdEngine.getInstance().reportAdsShow(notification.adUtArgs);
                            }
                        }
                    } catch (Throwable e) {
                        MilavanLog.e(TAG, "loadNotification, PID=1628, error: " + e.getMessage());
                        MonitorManager.getInstance().recordExceptionWithThrowable(
                                CNBMonitorExceptionPoint.QueryPackage,
                                "PackageMainSearch",
                                e,
                                null
                        );
                    }
                }
            }
        });
    }

    /**
     * Called when the bridge's instance state changes, so the clipboard lookup can run once the
     * bridge is usable.
     */
    @Override
    public void instanceStateChange(JSBridge jsBridge) {
        getSearchTapText(jsBridge);
    }

    /**
     * This fragment has no presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onPreSearch(SearchResultWidget searchResultWidget, String content) {

    }
}
