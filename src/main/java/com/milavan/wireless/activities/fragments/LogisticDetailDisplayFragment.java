/*
 * Shows the tracking detail of one parcel. It reads the query parameters from the fragment
 * arguments and fills a header with the company icon, mail number, service phone, status text and
 * up to three action buttons. Transit records appear in a pull-to-refresh list backed by
 * LogisticDetailTransitAdapter. A query goes by order code when one is valid, otherwise by mail
 * number and company code. The results arrive in the onEvent handlers, which update the shared
 * fields queryCpCode, queryCpName and cpServiceTel, then the adapter's package item and goods
 * area, and finally redraw the header. A company change triggers a new query, and a successful
 * delete or receive result finishes the host activity.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.api.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.constants.EvaluationConstants;
import com.milavan.wireless.mtop.business.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mtop.business.datamodel.LogisticDetailShareDTO;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticGoodsItem;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticTransitItem;
import com.milavan.wireless.uikit.view.TImageView;
import com.milavan.wireless.uikit.view.TListView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectResource;

import unnamed.ChangeCompanyListener;
import unnamed.OpClickListener;
import unnamed.GoodsExpandClickListener;
import unnamed.QueryLogisticPackageByMailNoAPI;
import unnamed.QueryLogisticPackageByOrderCodeAPI;
import unnamed.RecentQueryHistoryAPI;
import unnamed.LogisticDetailTransitAdapter;
import unnamed.EvaluateSuccessEvent;
import unnamed.LogisticPackageQueryEvent;
import unnamed.LogisticPackageOrderCodeEvent;
import unnamed.CompanyChangedEvent;
import unnamed.AccountChangedEvent;
import unnamed.ExpressDataChangedEvent;
import unnamed.LogisticTransitHolder;
import unnamed.ImageLoadOptions;
import unnamed.ListStyleHelper;
import unnamed.UserRecordAPI;
import unnamed.PullToRefreshHelper;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import unnamed.LogisticCompanyIconUtil;
import unnamed.AddressUtils;
import unnamed.ToastUtils;
import unnamed.StatisticsUtil;

// 专用于物流详情展示

public class LogisticDetailDisplayFragment extends BaseRoboFragment implements
        PullToRefreshHelper.PullToRefreshListener {
    private static final String TAG = LogisticDetailDisplayFragment.class
            .getSimpleName();

    /**
     * When false, updateGoodsInfoArea stops after adding the first goods row; when true it adds
     * every row and labels the toggle button as collapse.
     */
    public boolean goodsItemExpandFlag;
    /**
     * Read from the "ld_type" argument. At 0 the change-company button is visible, at 1 the status
     * text is visible, and any other value hides both.
     */
    private int queryType = 0;
    public String queryMailNumber = "";// 运单号码
    public String queryCpCode = "";// 物流公司的CpCode
    public String queryCpName = "";// 物流公司的名称
    /**
     * Status text from the arguments. It is shown as a fallback, and it also gates whether the
     * package's own status description may replace it.
     */
    private String logisticStatus = "";// 物流运单状态描述

    private String cpServiceTel = "";// 服务电话
    private TextView companyTelTxtV;
    private TextView logisticStatusTxtV;

    private boolean canDelete;
    private boolean canReceive;
    /**
     * From "evaluate_status", defaulting to -1. A negative value means no evaluate button, 0 means
     * the button is enabled, and 1 means it shows the already-evaluated label.
     */
    private Integer evaluateStatus;

    /**
     * Operation codes that bindOPButton stores as each button's tag, so the single shared click
     * listener can tell the buttons apart.
     */
    private static final int OP_Type_Delete = 0;
    private static final int OP_Type_Receive = 1;
    private static final int OP_Type_Evalute = 2;

    private View opVArea;
    private Button opVOne;
    private Button opVTwo;
    private Button opVThree;

    /**
     * One listener instance is attached to all three operation buttons in initHeaderView.
     */
    private View.OnClickListener mOpOnClickListener = new OpClickListener(this);

    /**
     * When this holds a valid value, queryLogisticPackageByMailNo queries by order code and
     * ignores the mail number and company code.
     */
    public String evaluateOrderCode;

    @Inject
    public UserRecordAPI userRecordAPI;
    @Inject
    RecentQueryHistoryAPI mRecentQueryHistoryAPI;


    private View mFragmentView;
    private TListView mLogisticListView;
    private View fragmentHeadView;

    private ImageView companyIcon;
    private TextView logisticMailNo;
    private TextView companyName;
    private LinearLayout containerGoodsItem;
    private TextView mGoodsItemExpandBtn;

    private PullToRefreshHelper mPullToRefresh;

    // 物流详情适配器
    private LogisticDetailTransitAdapter mLogisticDetailTransitAdapter;

    @Inject
    private QueryLogisticPackageByMailNoAPI mQueryLogisticPackageByMailNoAPI;
    @Inject
    private QueryLogisticPackageByOrderCodeAPI queryLogisticPackageByOrderCodeAPI;

    @Inject
    private LogisticCompanyIconUtil logisticCompanyIconUtil;

    @Inject
    private CpcodeToCpInfoUtil cpInfoUti;

    // resource
    @InjectResource(R.string.package_op_delete_failed)
    protected String OP_DATA_DELETE_FAILED;

    private View areaGoodsItem;

    /**
     * needUnregisteOnPause is cleared here and again in onResume before super.onResume, so the
     * base class sees false at both points.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        needUnregisteOnPause = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once and then reused. On a later call it is detached from its previous
        // parent, because a view can have only one parent. It is then returned unchanged, which
        // keeps the list, the header and the adapter state.
        if (mFragmentView != null) {
            ViewGroup parent = (ViewGroup) mFragmentView.getParent();
            if (parent != null) {
                parent.removeView(mFragmentView);
            }
            return mFragmentView;
        }

        mFragmentView = inflater.inflate(R.layout.logistic_detail_fragment,
                container, false);// 获取
        mLogisticListView = (TListView) mFragmentView
                .findViewById(R.id.logistic_detail_listview);

        // Inflated without a parent because it is attached as a list header in initView rather
        // than placed in the container.
        fragmentHeadView = inflater.inflate(
                R.layout.logistic_detail_fragment_head, null, false);
        areaGoodsItem = fragmentHeadView.findViewById(R.id.goods_item_area);
        containerGoodsItem = (LinearLayout) fragmentHeadView
                .findViewById(R.id.goods_item_container);
        mGoodsItemExpandBtn = (TextView) fragmentHeadView
                .findViewById(R.id.goods_item_expandBtn);

        Log.e(TAG, "onCreateView");
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView guards each part with a null check, so running it again on a reused view does
        // not add a second header or a second adapter.
        initView();
    }

    @Override
    public void onResume() {
        needUnregisteOnPause = false;
        super.onResume();
    }

    /**
     * The order matters. The arguments must be read before the header views are bound and filled,
     * and the first query uses the mail number, company code and order code read here. Passing
     * true shows the progress dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArgumentsData();
        initHeaderView();
        updateHeaderView();
        queryLogisticPackageByMailNo(true);
        Log.e(TAG, "onActivityCreated");
    }

    /**
     * Each string argument is read only if its key is present, so a missing key keeps the
     * empty-string default. "logistic_status" and "order_code" are read without that check.
     */
    private void getArgumentsData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Log.e(TAG, "bundle is not null");
            queryType = bundle.getInt("ld_type", 0);
            if (bundle.containsKey("mail_number")) {
                queryMailNumber = bundle
                        .getString("mail_number");
            }
            if (bundle.containsKey("company_code")) {
                queryCpCode = bundle
                        .getString("company_code");
            }
            if (bundle.containsKey("company_name")) {
                queryCpName = bundle
                        .getString("company_name");
            }

            // Resolves the display name from the company code, with the argument name as fallback.
            // This still runs when "company_name" is absent, passing "" as the fallback.
            queryCpName = cpInfoUti.getCpName(queryCpCode, queryCpName);
            logisticStatus = bundle
                    .getString("logistic_status");

            // service tel
            LogisticCompanyInfoData logisticCompanyInfoData = cpInfoUti
                    .getCpInfo(queryCpCode);
            // The service phone changes only when company info exists for the code; otherwise it
            // keeps its previous value.
            if (logisticCompanyInfoData != null) {
                cpServiceTel = logisticCompanyInfoData.serviceTel;
            }

            // op button
            canDelete = bundle.getBoolean(
                    "flag_candelete", false);
            canReceive = bundle.getBoolean(
                    "flag_canreceive", false);
            evaluateStatus = bundle.getInt(
                    "evaluate_status", -1);
            evaluateOrderCode = bundle.getString("order_code");
            Log.e(TAG, "bundle is not null" + queryMailNumber + " cpCode = "
                    + queryCpCode);
        }
        Log.e(TAG, "getArgumentsData");
    }

    public void initView() {
        mLogisticListView.setListStyle(new ListStyleHelper());

        // 是否开启下拉刷新
        if (mPullToRefresh == null) {
            mPullToRefresh = new PullToRefreshHelper(getActivity());
            mPullToRefresh.setPullDownEnabled(true);
            mPullToRefresh.setPullUpEnabled(false);
            mLogisticListView.setPullToRefresh(mPullToRefresh);
            mPullToRefresh.setListener(this);
        }
        if (mLogisticDetailTransitAdapter == null) {
            mLogisticListView.addHeaderView(fragmentHeadView);
            mLogisticDetailTransitAdapter = new LogisticDetailTransitAdapter(
                    getActivity());
            mLogisticListView.setAdapter(mLogisticDetailTransitAdapter);
        }

    }

    /**
     * Mixes two view trees. The company header and the operation area are looked up in the
     * fragment's root view, while the phone and status views live in fragmentHeadView, the list
     * header. Because of getView, this must run after onCreateView has returned.
     */
    private void initHeaderView() {
        View mHeaderView = getView().findViewById(R.id.ld_header);
        companyIcon = (ImageView) mHeaderView
                .findViewById(R.id.fragment_company_header_icon);
        logisticMailNo = (TextView) mHeaderView
                .findViewById(R.id.fragment_company_header_mailno);
        companyName = (TextView) mHeaderView
                .findViewById(R.id.fragment_company_header_name);
        View btnChangeCompany = mHeaderView
                .findViewById(R.id.btn_change_company);
        btnChangeCompany.setOnClickListener(new ChangeCompanyListener(this));
        btnChangeCompany
                .setVisibility(queryType == 0 ? View.VISIBLE
                        : View.INVISIBLE);

        companyTelTxtV = (TextView) fragmentHeadView
                .findViewById(R.id.fragment_company_header_companytel);
        logisticStatusTxtV = (TextView) fragmentHeadView
                .findViewById(R.id.fragment_company_header_logisticstatus);
        logisticStatusTxtV
                .setVisibility(queryType == 1 ? View.VISIBLE
                        : View.GONE);

        opVArea = getView().findViewById(R.id.ld_op_area);
        opVOne = (Button) opVArea.findViewById(R.id.ld_opbtn_one);
        opVOne.setOnClickListener(mOpOnClickListener);
        opVTwo = (Button) opVArea.findViewById(R.id.ld_opbtn_two);
        opVTwo.setOnClickListener(mOpOnClickListener);
        opVThree = (Button) opVArea.findViewById(R.id.ld_opbtn_three);
        opVThree.setOnClickListener(mOpOnClickListener);
    }

    /**
     * Applies only when an evaluate operation exists. Evaluate is always added first in
     * updateHeaderView, so whenever evaluateStatus >= 0 it lands on opVThree.
     */
    public void onEvent(EvaluateSuccessEvent event) {
        // 评价成功后更改操作按钮的状态
        if (evaluateStatus >= 0 && opVThree.getVisibility() == View.VISIBLE) {
            StatisticsUtil.record("detail_evaluatesuccess");
            opVThree.setEnabled(false);
            opVThree.setText(R.string.bag_has_evaluation);
            evaluateStatus = EvaluationConstants.ALREADY_EVALUATE.getValue();
        }
    }

    private void updateHeaderView() {
        logisticCompanyIconUtil.loadIcon(companyIcon, queryCpName);
        if (!TextUtils.isEmpty(queryMailNumber)) {
            logisticMailNo.setText(queryMailNumber);
        } else {
            logisticMailNo.setText(R.string.ld_unknown_mailno);
        }

        // The whole phone row is hidden, not just its text, when the phone fails
        // AddressUtils.isValid.
        if (AddressUtils.isValid(cpServiceTel)) {
            companyTelTxtV.setText(cpServiceTel);
            fragmentHeadView.findViewById(R.id.aren_company_tel).setVisibility(View.VISIBLE);
        } else {
            fragmentHeadView.findViewById(R.id.aren_company_tel).setVisibility(View.GONE);
        }

        TBLogisticPackageItem resultItem = mLogisticDetailTransitAdapter.getPackageItem();
        // The package's status description replaces the argument status only when the argument
        // status is non-empty and the loaded package has a valid description. Otherwise the
        // argument text is shown as is.
        if (AddressUtils.isValidText(logisticStatus) && null != resultItem
                && AddressUtils.isValid(resultItem.logisticStatusDesc)) {
            logisticStatusTxtV.setText(resultItem.logisticStatusDesc);
        } else {
            logisticStatusTxtV.setText(logisticStatus);
        }

        // The name comes first from the loaded package's partner name, then from the resolved
        // queryCpName, and finally from a placeholder string.
        if(null != resultItem && AddressUtils.isValid(resultItem.partnerName)) {
            companyName.setText(resultItem.partnerName);
        } else if(AddressUtils.isValid(queryCpName)) {
            companyName.setText(queryCpName);
        } else {
            companyName.setText(R.string.ld_unknown_company);
        }

        // 操作按钮
        List<Integer> ops = new ArrayList<Integer>();
        if (evaluateStatus >= 0)
            ops.add(OP_Type_Evalute);
        if (canReceive)
            ops.add(OP_Type_Receive);
        if (canDelete)
            ops.add(OP_Type_Delete);

        opVArea.setVisibility(ops.size() > 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the space of unused buttons in the layout.
        opVOne.setVisibility(ops.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        opVTwo.setVisibility(ops.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        opVThree.setVisibility(ops.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (ops.size() > 0) {
            bindOPButton(opVThree, ops.remove(0));
        }
        if (ops.size() > 0) {
            bindOPButton(opVTwo, ops.remove(0));
        }
        if (ops.size() > 0) {
            bindOPButton(opVOne, ops.remove(0));
        }
    }

    /**
     * Delete and receive are always enabled. The evaluate button is enabled only at evaluateStatus
     * 0 and shows the already-evaluated label only at 1. Any other value, such as 2, leaves it
     * disabled with the evaluate label.
     */
    private void bindOPButton(Button btn, int opType) {
        btn.setTag(opType);
        if (opType == OP_Type_Delete) {
            btn.setText(R.string.ld_op_delete);
            btn.setEnabled(true);
        } else if (opType == OP_Type_Receive) {
            btn.setText(R.string.ld_op_receive);
            btn.setEnabled(true);
        } else {
            btn.setEnabled(evaluateStatus == 0);
            btn.setText(evaluateStatus == 1 ? R.string.bag_has_evaluation
                    : R.string.ld_op_evaluate);
        }
    }

    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh() {
        queryLogisticPackageByMailNo(false);
    }

    @Override
    public void onPullUpToRefresh() {
        // nothing todo
    }

    /**
     * Showing the dialog is optional, but dismissing it happens unconditionally in the result
     * event handlers.
     */
    private void queryLogisticPackageByMailNo(boolean navBar) {
        if (navBar) {
            mProgressDialog.show();
        }

        if (AddressUtils.isValid(evaluateOrderCode)) {
            queryLogisticPackageByOrderCodeAPI
                    .queryByOrderCode(evaluateOrderCode);
        } else {
            mQueryLogisticPackageByMailNoAPI.queryByMailNo(queryMailNumber,
                    queryCpCode);
        }
    }

    /**
     * Handles the mail-number query result. The dialog and the refresh are ended first, whatever
     * the outcome. On success with data, the company fields are taken from the package, the query
     * is saved to recent history, and the list and header are rebuilt.
     */
    public void onEvent(LogisticPackageQueryEvent logisticPackageQueryEvent) {
        mProgressDialog.dismiss();
        mPullToRefresh.finishRefresh();
        if (logisticPackageQueryEvent != null
                && logisticPackageQueryEvent.isSuccess()) {
            TBLogisticPackageItem item = logisticPackageQueryEvent.getData();
            if (item != null) {
                queryCpCode = item.partnerCode;
                queryCpName = cpInfoUti.getCpName(item.partnerCode,
                        item.partnerName);
                // Looks up the phone by the new partner code, with "" as the fallback.
                cpServiceTel = cpInfoUti.getServiceTel(item.partnerCode, "");
                mRecentQueryHistoryAPI.save(new RecentQueryDTO(item.mailNo,
                        queryCpName, item.partnerCode));
                // Must run before updateHeaderView, because the header reads the adapter's package
                // item for the status description and the company name.
                updateAllListsInformation(item);
                updateHeaderView();
            } else {
                // Existing records stay on screen. The list is cleared to empty only if the
                // adapter had nothing, so a failed refresh does not wipe earlier data.
                ToastUtils.show(getActivity(), R.string.err_data_update);
                if (mLogisticDetailTransitAdapter.isEmpty()) {
                    updateAllListsInformation(null);
                }
            }
        } else {
            // The network-error toast is shown only when a company code is known.
            if (AddressUtils.isValid(queryCpCode)) {
                ToastUtils.show(getActivity(), R.string.err_net_query);
            }
            if (mLogisticDetailTransitAdapter.isEmpty()) {
                updateAllListsInformation(null);
            }
        }
        // Runs on every path, so the list reflects whatever package item is now set.
        mLogisticDetailTransitAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as the mail-number handler, but a successful order-code result is not saved to
     * recent query history.
     */
    public void onEvent(LogisticPackageOrderCodeEvent logisticPackageQueryEvent) {
        mProgressDialog.dismiss();
        mPullToRefresh.finishRefresh();
        if (logisticPackageQueryEvent != null
                && logisticPackageQueryEvent.isSuccess()) {
            TBLogisticPackageItem item = logisticPackageQueryEvent.getData();
            if (item != null) {
                queryCpCode = item.partnerCode;
                queryCpName = cpInfoUti.getCpName(item.partnerCode,
                        item.partnerName);
                cpServiceTel = cpInfoUti.getServiceTel(item.partnerCode, "");
                updateAllListsInformation(item);
                updateHeaderView();
            } else {
                ToastUtils.show(getActivity(), R.string.err_data_update);
                if (mLogisticDetailTransitAdapter.isEmpty()) {
                    updateAllListsInformation(null);
                }
            }
        } else {
            if (AddressUtils.isValid(queryCpCode)) {
                ToastUtils.show(getActivity(), R.string.err_net_query);
            }
            if (mLogisticDetailTransitAdapter.isEmpty()) {
                updateAllListsInformation(null);
            }
        }
        mLogisticDetailTransitAdapter.notifyDataSetChanged();
    }


    /**
     * Keeps the transit list and the goods area on the same package. Passing null empties both.
     */
    private void updateAllListsInformation(TBLogisticPackageItem item) {
        mLogisticDetailTransitAdapter.setPackageItem(item);
        updateGoodsInfoArea(item);
    }

    /**
     * Rebuilds the goods rows from scratch, and removes the old rows first so repeated calls do
     * not stack them. Example with 3 goods: collapsed shows 1 row and the expand label, while
     * expanded shows 3 rows and the collapse label. Gap lines and the toggle appear only when
     * there is more than one item.
     */
    public final void updateGoodsInfoArea(TBLogisticPackageItem item) {
        List<TBLogisticGoodsItem> goodsItems = (item == null) ? null
                : item.packageItemList;
        containerGoodsItem.removeAllViews();
        if (goodsItems != null && goodsItems.size() > 0) {
            areaGoodsItem.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            boolean showLineFlag = goodsItems.size() > 1;

            for (final TBLogisticGoodsItem goodsItem : goodsItems) {
                View gdView = inflater.inflate(R.layout.logistic_detail_goods_item, null);
                // Gap lines depend on the total goods count, not on how many rows are actually
                // added.
                gdView.findViewById(R.id.gap_line).setVisibility(
                        showLineFlag ? View.VISIBLE : View.GONE);
                // 判断是否是淘宝的物流信息，如果是则显示"淘宝物流"
                gdView.findViewById(R.id.flag_taobao).setVisibility(item.isTBPackage() ? View.VISIBLE : View.GONE);
                // The same default logo covers both loading and error. The URL is set only when
                // valid, so a missing picture shows the default.
                ImageLoadOptions options = new ImageLoadOptions();
                options.setDefaultImage(R.drawable.icon_cplogo_default);
                options.setErrorImage(R.drawable.icon_cplogo_default);
                if (AddressUtils.isValid(goodsItem.itemPic)) {
                    options.setImageUrl(goodsItem.itemPic);
                }

                TImageView goodsPic = (TImageView) gdView.findViewById(R.id.waiting_receipt_goods_pic);
                goodsPic.setImageOptions(options);

                TextView tvCmt = (TextView) gdView
                        .findViewById(R.id.waiting_receipt_itemcontent);
                tvCmt.setText(goodsItem.title);
                containerGoodsItem.addView(gdView);

                // Stops after the first row when collapsed.
                if (!goodsItemExpandFlag) {
                    break;
                }
            }

            mGoodsItemExpandBtn.setVisibility(goodsItems.size() > 1 ? View.VISIBLE : View.GONE);
            mGoodsItemExpandBtn.setText(goodsItemExpandFlag ? R.string.ld_goodsitem_collapse : R.string.ld_goodsitem_expand);
            // Gets a fresh listener carrying the current package on each rebuild.
            mGoodsItemExpandBtn.setOnClickListener(new GoodsExpandClickListener(this, item));
        } else {
            areaGoodsItem.setVisibility(View.GONE);
        }
    }

    /**
     * The phone is resolved from the new code, with the event's phone as fallback. The header is
     * redrawn at once and a query with the progress dialog follows. That query still goes by order
     * code when one is set.
     */
    public void onEvent(CompanyChangedEvent companyChangedEvent) {
        if (companyChangedEvent != null && companyChangedEvent.isSuccess()) {
            queryCpCode = companyChangedEvent.getCpCode();
            queryCpName = companyChangedEvent.getCpName();
            cpServiceTel = cpInfoUti.getServiceTel(queryCpCode,
                    companyChangedEvent.getServiceTel());
            updateHeaderView();
            queryLogisticPackageByMailNo(true);
        }
    }

    // 分享面板
    public LogisticDetailShareDTO getShareDto() {
        // The company fields are filled only for a valid code. The transit message and time come
        // from the adapter's transit holder when it has an item, so the DTO always carries at
        // least the mail number.
        LogisticDetailShareDTO logisticDetailShareDTO = new LogisticDetailShareDTO();
        if (AddressUtils.isValid(queryCpCode)) {
            logisticDetailShareDTO.setCpCode(queryCpCode);
            logisticDetailShareDTO.setCpName(cpInfoUti.getCpName(queryCpCode,
                    queryCpName));
        }

        logisticDetailShareDTO.setMailNo(queryMailNumber);

        LogisticTransitHolder transitInfo = mLogisticDetailTransitAdapter
                .getTransitHolder();
        if (transitInfo != null && transitInfo.getTransitItem() != null) {
            TBLogisticTransitItem transitItem = transitInfo.getTransitItem();
            logisticDetailShareDTO.setLogisticDetail(transitItem.message);
            logisticDetailShareDTO.setLogisticTime(transitItem.time);
        }

        return logisticDetailShareDTO;
    }

    /**
     * On success the host activity is closed; on failure a toast shows the injected
     * OP_DATA_DELETE_FAILED text.
     */
    public void onEvent(AccountChangedEvent accountChangedEvent) {
        mProgressDialog.dismiss();
        if (accountChangedEvent != null && accountChangedEvent.isSuccess()) {
            getActivity().finish();
        } else {
            // 删除失败
            ToastUtils.show(getActivity(), OP_DATA_DELETE_FAILED);
        }
    }

    /**
     * Records a statistics event and closes the host activity on success; on failure it shows the
     * OP_DATA_DELETE_FAILED toast.
     */
    public void onEvent(ExpressDataChangedEvent expressDataChangedEvent) {
        mProgressDialog.dismiss();
        if (expressDataChangedEvent != null
                && expressDataChangedEvent.isSuccess()) {
            StatisticsUtil.record("detail_signsuccess");
            getActivity().finish();
        } else {
            // 签收失败
            ToastUtils.show(getActivity(), OP_DATA_DELETE_FAILED);
        }
    }
}
