/*
 * Drives a package search screen: a tracking number is typed, pasted from a suggestion, shared in
 * by another app or scanned, the matching carrier is shown, and a search opens the logistics
 * detail page. Typed text passes through a TextWatcher that checks its shape and asks
 * QueryPackagePresenter for carriers. Carrier details are applied through the two updateCPInfo
 * overrides of IQueryPackageProView, which set mCPCode and mCPName and pick a state in
 * handleComponentStatus. That state sets canSearch, which the query button checks before
 * handleJump asks the server for a jump URL and queryLogisticPackageByMailNo routes there. View
 * lookup in onCreateView must come before listener setup in onViewCreated, which also creates
 * mHandler.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.AppLogger;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.imageloader.ImageLoaderProxy;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticsDetailArgs;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticsDetailUtil;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.mvp.presenter.QueryPackagePresenter;
import com.milavan.wireless.mvp.presenter.base.PresenterBase;
import com.milavan.wireless.mvp.view.IQueryPackageProView;
import com.milavan.wireless.ocr.manager.OcrLauncher;
import com.milavan.wireless.ocr.manager.api.MtopMilavanNbopenMiniappPackageSearchResponse;
import com.milavan.wireless.ocr.manager.api.MtopMilavanNbopenMiniappPackageSearchResponseData;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.WindowUtil;
import com.milavan.wireless.widget.adapter.RecentSearchProAdapter;
import com.facebook.react.bridge.UiThreadUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.BridgeResponseParser;
import unnamed.SpmTracker;

public class QueryPackageProFragment extends BaseFragment implements IQueryPackageProView {
    private static final String TAG = "QueryPackageProFragment";
    public static final String RECEIVE_DATA_TYPE = "text/plain";
    /** 主动操作按钮，默认状态 */
    public static final int IV_DEFAULT_STATUS = 1;
    /** 主动操作按钮，清除输入框内的内容 */
    public static final int IV_OPERATION_CLEAR_STATUS = 2;
    /**
     * Screen states for handleComponentStatus: DEFAULT when there is no usable number, NOT_SEARCH
     * when there is text but no carrier, SEARCH when both a carrier code and a carrier name are
     * known.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_NOT_SEARCH = 1;
    public static final int STATUS_SEARCH = 2;
    // handle是否能够查询
    private boolean canSearch;
    /**
     * Container for the carrier row and save checkbox; the TextWatcher shows it only while the
     * input holds text, opposite to mViewOcrLayout.
     */
    private View actionWithNailno;
    private Handler mHandler;
    // popup
    private EditText mPopupSearchEdit;
    private View mPopupCancelBtn;
    private Button btConfirmQuery;
    private ListView lvRecentQueryListView;

    private TextView mTvCpSelect;
    private View mIvSelectLogo;

    /**
     * Starts as IV_DEFAULT_STATUS so that setIvOperationStatus skips the first redraw until text
     * makes it the clear status.
     */
    private int currentIvStatus = IV_DEFAULT_STATUS;
    private List<CpInfo> cpInfos;
    // 历史记录
    private QueryPackagePresenter mPresenter;

    private RecentSearchProAdapter mRecentSearchProAdapter;
    // mapping CP
    private ImageView mMappingCPLogo;
    private TextView mMappingCPName;

    private CheckBox mSaveToPackage;
    // 搜索协议 cotnet
    private TextView mTvSearchProtocol;
    // ocr and scan zxing
    private View mViewOcrLayout;
    private View mViewOcrItem;
    private View mViewScanItem;

    // handle for search icon

    /**
     * 主动操作的按钮
     */
    private ImageView mIvOperation;

    /**
     * 外部传入的单号
     */
    private String mParamMailNo;

    // 搜索协议
    private String HELP_URI = "https://page.example/ch/ld_detail_list_null_info/index.html";
    private String PROTOCOL_URI = "https://page.example/app/statements/privacy.html";

    private ViewGroup mPastePopLayout;
    private TextView mPasteContent;
    private TextView mPasteBtn;

    /**
     * Source id from the arguments; it is sent with the next detail query only, then reset to
     * empty.
     */
    private String mQuerySourceId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7905996");
        mPresenter = new QueryPackagePresenter(this);
        needUnregisteOnPause = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.query_package_pro, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Only looks up views and wires the OCR, scan, protocol and paste parts; the search listeners
     * are bound later by the no-argument initView, because they need the arguments and the
     * presenter.
     */
    private void initView(View rootView) {
        // popup
        this.mPopupSearchEdit = (EditText) rootView.findViewById(R.id.et_search);
        this.mPopupCancelBtn = rootView.findViewById(R.id.popup_cancel_btn);

        // cp mapping
        mMappingCPLogo = (ImageView) rootView.findViewById(R.id.query_package_mapping_cp_logo);
        mMappingCPName = (TextView) rootView.findViewById(R.id.query_package_mapping_cp_name);

        // 保存到包裹
        mSaveToPackage = (CheckBox) rootView.findViewById(R.id.query_package_save_checkbox);


        // button
        btConfirmQuery = (Button) rootView.findViewById(R.id.popup_query_btn);

        // list
        this.lvRecentQueryListView = (ListView) rootView.findViewById(R.id.popup_query_recent_list);

        mTvCpSelect = (TextView) rootView.findViewById(R.id.tv_cp_select_tip);
        mIvSelectLogo = rootView.findViewById(R.id.iv_select_logo);
        // 带有查询的cp view
        this.actionWithNailno = rootView.findViewById(R.id.query_package_view_with_mailno);
        mIvOperation = (ImageView) rootView.findViewById(R.id.iv_search_operation);

        // 搜索声明
        mTvSearchProtocol = (TextView) rootView.findViewById(R.id.query_protocol);
        mTvSearchProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        mViewOcrLayout = rootView.findViewById(R.id.query_package_view_orc_layout);
        mViewOcrItem = rootView.findViewById(R.id.query_package_orc_pic);
        mViewScanItem = rootView.findViewById(R.id.query_package_orc_scan);

        // One listener serves both items and tells them apart by view identity, so a third view
        // given this listener would do nothing.
        View.OnClickListener ocrClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == mViewScanItem) {
                    //点击扫码跳转到扫码页，跳转的时候带上参数 "querySourceId": "68719476745"
                    SpmTracker.ctrlClick("Page_CNMailSearch", "scan_click");
                    Bundle bundle = new Bundle();
                    bundle.putString("querySourceId", "68719476745");
                    Router.from(getActivity())
                        .withExtras(bundle)
                        .toUri("guoguo://go/huoyan");

                } else if(v == mViewOcrItem) {
                    //点击OCR后，启动OCR识别
                    SpmTracker.ctrlClick("Page_CNMailSearch", "ocr_click");
                    if(getActivity() != null) {
                        OcrLauncher.getInstance(getActivity()).startOcr();
                    }
                }
            }
        };
        mViewOcrItem.setOnClickListener(ocrClickListener);
        mViewScanItem.setOnClickListener(ocrClickListener);

        //paste
        mPastePopLayout = (ViewGroup) rootView.findViewById(R.id.query_package_paste_layout);
        mPasteContent = (TextView) rootView.findViewById(R.id.query_package_paste_tv_content);
        mPasteBtn = (TextView) rootView.findViewById(R.id.query_package_paste_tv_paste);

        //setup layout
        setupSearchProtocol();
        setupPastePopLayout();
    }

    /**
     * The bridge may not be ready yet, so getSearchTapText runs once now with whatever getJsBridge
     * returns and again each time the callback reports a change of instance state.
     */
    private void setupPastePopLayout() {
        JSBridge jsBridge = BFInstanceManager.getInstance().getJsBridge(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE,
            new BFInstanceManager.GetJsBridgeCallback() {
                @Override
                public void instanceStateChange(JSBridge jsBridge) {
                    getSearchTapText(jsBridge);
                }
            });
        getSearchTapText(jsBridge);
    }
    /**
     * The paste suggestion is hidden first, so a stale one disappears even when the bridge is null
     * or the new answer is empty or unsuccessful.
     */
    private void getSearchTapText(JSBridge jsBridge) {
        mPastePopLayout.setVisibility(View.GONE);
        if(jsBridge != null) {
            jsBridge.invokeJSAsyncMethod("PackageSearchManager", "getSearchTapText",
                null, new NaitveCallback() {
                    @Override
                    public void invoke(String o) {
                        AppLogger.d("QueryPackageProFragment", "getSearchTapText:" + o);
                        // The suggestion is shown only when the parsed reply has success set and
                        // both text and mailNo are non-empty; any other reply leaves the layout
                        // hidden.
                        JSONObject jsonObject = BridgeResponseParser.getRequestJsonObject(o);
                        if(null != jsonObject && jsonObject.getBoolean("success")) {
                            final String text = jsonObject.getString("text");
                            final String mailNo = jsonObject.getString("mailNo");
                            if(!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mailNo)) {
                                //jsBridge回调方法如果在非UI线程执行需要调用到UI线程来刷新状态。
                                UiThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPastePopLayout.setVisibility(View.VISIBLE);
                                        mPasteContent.setText(text);
                                        // Pasting puts the number in the box with the cursor at
                                        // its end, which fires the TextWatcher and so starts the
                                        // carrier lookup just as typing would.
                                        mPasteBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mPastePopLayout.setVisibility(View.GONE);
                                                mPopupSearchEdit.setText(mailNo);
                                                mPopupSearchEdit.setSelection(mailNo.length());
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                });
        }
    }

    private void setupSearchProtocol() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("查询代表同意 ");
        // append returns the builder, and the receiver is evaluated before the arguments, so
        // stringBuilder.length() is read after the title is added. The prefix is six characters
        // plus a space, so the blue runs from index 7 to the end and covers only the bracketed
        // title. The clickable span opens PROTOCOL_URI and draws without an underline.
        stringBuilder.append("《示例隐私保护协议》", new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Router.from(getActivity()).toUri(PROTOCOL_URI);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE).setSpan(
            new ForegroundColorSpan(getResources().getColor(R.color.blue1)),
            7, //前缀 "查询代表同意 " 的长度
            stringBuilder.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvSearchProtocol.setText(stringBuilder);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on mHandler, both the delayed
     * focus and any refresh queued by queryLogisticPackageByMailNo, so none of them runs once the
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        OrangeConfig.getInstance().unregisterListener(new String[]{"package"});
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLogger.d(TAG, "onSaveInstanceState");
    }
    private InputMethodManager imm;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPopupSearchEdit != null) {
                    mPopupSearchEdit.requestFocus();
                    imm.showSoftInput(mPopupSearchEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 800);
        getActivity().getWindow().setBackgroundDrawable(null);

        // Must run after initView(rootView) from onCreateView, since every listener here is
        // attached to a view found there.
        initView();

        initRecentListView();
    }


    /**
     * Static, so every instance shares one value; initView overwrites it from the arguments and
     * falls back to cp_type_all when none is given.
     */
    public static String mCPType = "cp_type_all";
    private String mCPName = "";
    private String mCPCode = "";
    /**
     * URL of the logo last requested; handleCpLogo uses it to skip repeat loads and to drop
     * results that are no longer current.
     */
    private String mLastCpLogUrl = "";

    /**
     * Arguments are read first, because the listeners and the final updateCPInfo call below use
     * the carrier and number they carry. Without arguments the fields keep their current values.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCPType = bundle.getString("bundle_cptype");
            if (TextUtils.isEmpty(mCPType)) {
                mCPType = "cp_type_all";
            }
            mCPName = bundle.getString("bundle_cpname");
            mCPCode = bundle.getString("cpCode");
            mParamMailNo = bundle.getString("mailNo");
            mQuerySourceId = bundle.getString("querySourceId");
        }

        // The checkbox starts from the stored preference, and each change is written back at once,
        // so the choice carries over between visits.
        boolean isSaveToPackage = SharedPreUtils.getInstance().getIsSaveToPackage();
        mSaveToPackage.setChecked(isSaveToPackage);
        mSaveToPackage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreUtils.getInstance().setIsSaveToPackage(isChecked);
            }
        });

        // Hides the keyboard before finishing the activity.
        mPopupCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpmTracker.ctrlClick("search_cancel");
                SpmTracker.updateSpmUrl("a312p.7905996.1.1");
                WindowUtil.hideSoftKeyBoard(getActivity());
                getActivity().finish();
            }
        });

        mPopupSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text swaps the OCR row for the carrier row and turns the action
                // icon into a clear button; emptying the box reverses both and resets the state.
                if (!TextUtils.isEmpty(s.toString())) {
                    mViewOcrLayout.setVisibility(View.GONE);
                    actionWithNailno.setVisibility(View.VISIBLE);
                    //输入框内有字符的时候，包裹单号主动操作按钮设置为清除按钮
                    setIvOperationStatus(IV_OPERATION_CLEAR_STATUS);

                    // The trimmed text must be 6 to 26 letters, digits or hyphens. For example,
                    // SF1234567890 has 12 characters and starts a carrier lookup, while AB12 or a
                    // number with an inner space resets to STATUS_DEFAULT.
                    Pattern pattern = Pattern.compile("[A-Za-z0-9-]{6,26}", Pattern.CASE_INSENSITIVE);
                    if (pattern.matcher(s.toString().trim()).matches()) {
                        // The untrimmed text is passed on, even though the match was tested on the
                        // trimmed form.
                        mPresenter.queryCpByMailNo(s.toString());
                    } else {
                        handleComponentStatus(STATUS_DEFAULT);
                    }
                } else {
                    setIvOperationStatus(IV_DEFAULT_STATUS);
                    handleComponentStatus(STATUS_DEFAULT);
                    mViewOcrLayout.setVisibility(View.VISIBLE);
                    actionWithNailno.setVisibility(View.GONE);
                }
            }
        });

        // Each carrier in cpInfos becomes a recommended company with the same code and name; a
        // null list gives an empty list of recommendations.
        mTvCpSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpmTracker.ctrlClick("clickcompanybutton");
                SpmTracker.updateSpmUrl("a312p.7905996.1.2");
                CompanySelectActivity.ExpressCompanyBundle ecb = new CompanySelectActivity.ExpressCompanyBundle(mCPType);
                int size = cpInfos == null ? 0 : cpInfos.size();
                ArrayList<LogisticCompanyInfoData> recommondCompanies = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    LogisticCompanyInfoData info = new LogisticCompanyInfoData();
                    info.companyCode = cpInfos.get(i).tpCode;
                    info.companyName = cpInfos.get(i).tpName;
                    recommondCompanies.add(info);
                }
                ecb.recommendCompanies = recommondCompanies;
                Bundle extras = new Bundle();
                extras.putString("last_select", "");
                extras.putString("from", "from_query_page");
                extras.putSerializable("express_company", ecb);
                Router.from(getActivity()).withExtras(extras).toUri("guoguo://go/select_company");
            }
        });

        // Empty input gets focus and a hint toast. Otherwise canSearch, set by
        // handleComponentStatus, decides between a search and a toast saying the carrier cannot be
        // searched.
        btConfirmQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailNo = mPopupSearchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(mailNo)) {
                    if (canSearch) {
                        HashMap<String, String> spmParams = new HashMap<>();
                        spmParams.put("mailNo", mailNo);
                        spmParams.put("cpCode", mCPCode);
                        SpmTracker.ctrlClick("search_manualnumber", spmParams);
                        SpmTracker.updateSpmUrl("a312p.7905996.1.3");
                        // The box is cleared before the jump, which fires the TextWatcher and
                        // returns the screen to its default state behind the next page.
                        mPopupSearchEdit.getText().clear();
                        handleJump(mailNo, mCPName, mCPCode);
                    } else {
                        ToastUtil.show(getActivity(), R.string.query_package_page_cpname_not_search);
                    }
                } else {
                    mPopupSearchEdit.requestFocus();
                    ToastUtil.show(getActivity(), R.string.hint_err_query_nomailno);
                }
            }
        });

        // Starts disabled. Setting the passed number just below fires the TextWatcher, and
        // updateCPInfo at the end then sets the final state, so a carrier given in the arguments
        // wins when both its code and its name are non-empty.
        btConfirmQuery.setEnabled(false);// 当选中了cp和nailno后,按钮变为可点击
        if (!TextUtils.isEmpty(mParamMailNo)) {
            mPopupSearchEdit.setText(mParamMailNo);
            mPopupSearchEdit.setSelection(mParamMailNo.length());
        }

        // Clears the input only when it holds non-blank text and the icon is in the clear state;
        // clearing fires the TextWatcher, which resets the icon and the screen.
        mIvOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mPopupSearchEdit.getText().toString().trim())) {
                    if (currentIvStatus == IV_OPERATION_CLEAR_STATUS) {
                        mPopupSearchEdit.getText().clear();
                    }
                }
            }
        });

        // An empty logo URL sends handleCpLogo to the local icon lookup by carrier name.
        updateCPInfo(mCPCode, mCPName, "");
    }

    /**
     * Redraws only when the status changes. The clear status shows the clear icon, and any other
     * status removes the image by setting a null bitmap.
     */
    private void setIvOperationStatus(int newStatus) {
        if (newStatus != currentIvStatus) {
            currentIvStatus = newStatus;
            if (currentIvStatus == IV_OPERATION_CLEAR_STATUS) {
                mIvOperation.setImageResource(R.drawable.search_query_package_clear_icon);
            } else {
                mIvOperation.setImageBitmap(null);
            }
        }
    }

    private void initRecentListView() {
        this.mRecentSearchProAdapter = new RecentSearchProAdapter(getActivity());
        mRecentSearchProAdapter.setRecordOperate(new RecentSearchProAdapter.RecordOperate() {
            @Override
            public void removeRecord(RecentQueryDTO recentQueryDTO) {
                // The history is reloaded only when the presenter reports the delete as
                // successful, whereas clearHistory below always reloads.
                boolean deleteSuccess = mPresenter.deleteRecord(recentQueryDTO);
                if (deleteSuccess) {
                    // 重新加载历史记录
                    reloadHistoryRecords();
                }
            }

            @Override
            public void clearHistory() {
                mPresenter.clearHistory();
                reloadHistoryRecords();
            }

            @Override
            public void goToSearchHelper() {
                Router.from(getActivity()).toUri(HELP_URI);
            }
        });
        this.lvRecentQueryListView.setAdapter(mRecentSearchProAdapter);
        // The first and last adapter positions are skipped. For example, with a count of 5, only
        // positions 1 to 3 start a search, using the number and carrier stored in the chosen
        // record.
        this.lvRecentQueryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 除去头和尾
                if (position > 0 && position < lvRecentQueryListView.getAdapter().getCount() - 1) {
                    HashMap<String, String> spmParams = new HashMap<>();
                    spmParams.put("mailNo", mParamMailNo);
                    spmParams.put("cpCode", mCPCode);
                    SpmTracker.ctrlClick("search_recentsearch");
                    SpmTracker.updateSpmUrl("a312p.7905996.1.4");
                    RecentQueryDTO recentQueryDTO = ((RecentQueryDTO)parent.getAdapter().getItem(position));
                    handleJump(recentQueryDTO.getMailNo(), recentQueryDTO.getCompanyName(), recentQueryDTO.getCompanyCode());
                }
            }
        });
    }

    /**
     * Runs on each start, so a shared text still held by the activity's intent is written into the
     * box again whenever the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        getOuterSendText();
    }

    private void getOuterSendText() {
        if (null == getActivity() || getActivity().getIntent() == null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only ACTION_SEND intents with exactly the type text/plain are handled; other actions and
        // types are ignored.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (RECEIVE_DATA_TYPE.equals(type)) {
                handleSendText(intent);
            }
        }
    }

    /**
     * A missing EXTRA_TEXT leaves the box as it is; otherwise the text replaces the input, which
     * fires the TextWatcher's length and pattern check.
     */
    void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            mPopupSearchEdit.setText(sharedText);
            mPopupSearchEdit.requestFocus();
        }

    }

    /**
     * Keeps the whole list for the company picker but shows only its first entry, so an empty list
     * makes get(0) throw. If that entry lacks a code or name, the state follows the input text
     * instead.
     */
    @Override
    public void updateCPInfo(List<CpInfo> cpInfos) {
        this.cpInfos = cpInfos;
        CpInfo cpInfo = cpInfos.get(0);
        mCPCode = cpInfo.tpCode;
        mCPName = cpInfo.tpName;
        final String cpLogoUrl = cpInfo.cpLogUrl;
        AppLogger.d(TAG, "cp logo url:" + cpLogoUrl);
        if (!TextUtils.isEmpty(mCPCode) && !TextUtils.isEmpty(mCPName)) {
            mMappingCPName.setText(mCPName);
            handleCpLogo(cpLogoUrl);
            handleComponentStatus(STATUS_SEARCH);
        } else {
            handleStatusByEdit();
        }
    }

    /**
     * NOT_SEARCH needs non-blank input; blank or whitespace-only input gives DEFAULT.
     */
    private void handleStatusByEdit() {
        if (TextUtils.isEmpty(mPopupSearchEdit.getText().toString().trim())) {
            handleComponentStatus(STATUS_DEFAULT);
        } else {
            handleComponentStatus(STATUS_NOT_SEARCH);
        }
    }

    /**
     * A non-empty URL equal to mLastCpLogUrl returns at once, so a repeated carrier does not
     * reload its logo. An empty URL resets mLastCpLogUrl, so the next real URL is always loaded.
     */
    private void handleCpLogo(final String cpLogoUrl) {
        if (!TextUtils.isEmpty(cpLogoUrl)) {
            if (mLastCpLogUrl.equals(cpLogoUrl)) {
                return;
            }
            mLastCpLogUrl = cpLogoUrl;
            ImageLoaderProxy.getInstance().loadImage(cpLogoUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, final String url) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A result for a URL that is no longer the current logo is dropped.
                            // The bitmap is applied only if it belongs to the URL this request
                            // asked for and is still usable. Otherwise the local icon is used, so
                            // a late or recycled result cannot show a wrong logo.
                            if (!mLastCpLogUrl.equals(cpLogoUrl)) {
                                return;
                            }
                            if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(url) && cpLogoUrl.equals(url)) {
                                mMappingCPLogo.setImageBitmap(bitmap);
                            } else {
                                loadImageLocal();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(final Throwable t) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure for a URL that is no longer current is ignored, just like
                            // a late success.
                            if (!mLastCpLogUrl.equals(cpLogoUrl)) {
                                return;
                            }
                            loadImageLocal();
                        }
                    });

                }
            });

        } else {
            mLastCpLogUrl = "";
            loadImageLocal();
        }
    }

    /**
     * Looks up a bundled icon by carrier name and falls back to the default carrier logo when no
     * match is found.
     */
    private void loadImageLocal() {
        boolean updateSuccess = LogisticCompanyIconUtil.getInstance().updateCompanyIconByPartnerNameNew(mMappingCPLogo, mCPName);
        if (!updateSuccess) {
            mMappingCPLogo.setImageResource(R.drawable.icon_cplogo_default);
        }
    }

    /**
     * Applies a carrier chosen outside the list lookup, such as from the arguments. Both code and
     * name must be non-empty to reach STATUS_SEARCH.
     */
    @Override
    public void updateCPInfo(String cpCode, String cpName, String cpLogoUrl) {
        this.mCPCode = cpCode;
        this.mCPName = cpName;
        if (!TextUtils.isEmpty(mCPCode) && !TextUtils.isEmpty(mCPName)) {
            mMappingCPName.setText(mCPName);
            handleCpLogo(cpLogoUrl);
            handleComponentStatus(STATUS_SEARCH);
        } else {
            handleStatusByEdit();
        }
    }

    public void handleJump(final String mailNo, final String cpName, final String cpCode) {
        QueryCpByMailNoApi.request(mailNo, cpCode, new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object obj) {
                if(data instanceof MtopMilavanNbopenMiniappPackageSearchResponse) {
                    MtopMilavanNbopenMiniappPackageSearchResponseData responseData
                        = ((MtopMilavanNbopenMiniappPackageSearchResponse) data).getData();
                    if(responseData != null && responseData.data != null && !TextUtils.isEmpty(responseData.data.jumpUrl)) {
                        queryLogisticPackageByMailNo(mailNo, cpName, cpCode, responseData.data.jumpUrl);
                    } else {
                        queryLogisticPackageByMailNo(mailNo, cpName, cpCode, "guoguo://go/logistic");
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                queryLogisticPackageByMailNo(mailNo, cpName, cpCode, "guoguo://go/logistic");
            }
        });

    }
    /**
     * Callers pass the carrier name as ePRCode and the carrier code as tpAlias. The arguments
     * include the save checkbox state and the source marker GUOGUOSEARCH.
     */
    protected void queryLogisticPackageByMailNo(final String mailNo, String ePRCode, final String tpAlias, String uri) {
        Bundle args = LogisticsDetailArgs.build(mailNo, ePRCode, tpAlias, mSaveToPackage.isChecked(), "GUOGUOSEARCH", mQuerySourceId);
        // Reset after use, so only the first search after the page opens carries the source id.
        mQuerySourceId = "";
        // A refresh of this package is queued 50000 ms (50 seconds) ahead on mHandler; it only
        // runs if onDestroyView has not yet cleared the handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogisticsDetailUtil.refreshPackage(mailNo, tpAlias);
            }
        }, 50000);
        Router.from(getActivity()).
            withExtras(args)
            .toUri(uri);
    }

    /**
     * Reloading on every resume shows records added by a search made on the next page once the
     * user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 重新加载历史记录
        reloadHistoryRecords();
    }

    private void reloadHistoryRecords() {
        mRecentSearchProAdapter.bindData(mPresenter.getRecentQueries());
    }

    @Override
    public PresenterBase getPresenter() {
        return mPresenter;
    }

    /**
     * canSearch is the only thing the query button reads before searching, so each case must set
     * it. Values other than the three constants change nothing.
     */
    public void handleComponentStatus(int status) {
        switch (status) {
            // The button is disabled and the carrier logo, select arrow and select link are
            // hidden; the name shows the default prompt.
            case STATUS_DEFAULT:
                canSearch = false;
                btConfirmQuery.setSelected(false);
                btConfirmQuery.setEnabled(false);
                mMappingCPLogo.setVisibility(View.GONE);
                mMappingCPName.setText(R.string.query_package_page_cpname_default);
                mIvSelectLogo.setVisibility(View.GONE);
                mTvCpSelect.setVisibility(View.GONE);
                break;
            // The button stays enabled but not selected, so tapping it shows the cannot-search
            // toast instead of searching.
            case STATUS_NOT_SEARCH:
                canSearch = false;
                mMappingCPLogo.setVisibility(View.GONE);
                mMappingCPName.setText(R.string.query_package_page_cpname_not_search);
                mTvCpSelect.setText(R.string.search_query_package_select_tip);
                mIvSelectLogo.setVisibility(View.VISIBLE);
                mTvCpSelect.setVisibility(View.VISIBLE);
                //查询按钮可点击，但是灰色
                btConfirmQuery.setEnabled(true);
                btConfirmQuery.setSelected(false);
                break;
            // The carrier name is not set here; callers set mMappingCPName before choosing this
            // state.
            case STATUS_SEARCH:
                canSearch = true;
                mMappingCPLogo.setVisibility(View.VISIBLE);
                mIvSelectLogo.setVisibility(View.VISIBLE);
                mTvCpSelect.setVisibility(View.VISIBLE);
                mTvCpSelect.setText(R.string.search_query_package_select_change);
                btConfirmQuery.setSelected(true);
                btConfirmQuery.setEnabled(true);
                break;
        }
    }

}
