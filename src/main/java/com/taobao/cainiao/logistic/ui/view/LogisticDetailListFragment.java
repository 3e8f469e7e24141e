/*
 * Shows the packages of one logistics response as a list: the fragment reads the response from its
 * arguments, builds a RecyclerView adapter and turns the response's packages into LogisticItem
 * rows. assembleData groups packages in two passes of the recursive mergeList, first by shared
 * mailNo and then, among the leftovers, by shared orderCode. Rows come out as standalone packages,
 * then orderCode groups, then mailNo groups, with an optional goods row last. A tap maps a row
 * back to its source package by mailNo and orderCode and routes to the package detail page.
 * initView must run before swapData, which does nothing while the adapter is null.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.constant.LogisticRouterConstants;
import com.taobao.cainiao.logistic.entity.LogisticItem;
import com.taobao.cainiao.logistic.listener.OnPackageListItemOperateListener;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.LogisticsdetailPackageresultTradeIdGetResponseData;
import com.taobao.cainiao.logistic.ui.adapter.PackageListAdapter;
import com.taobao.cainiao.logistic.ui.adapter.PackageListItemView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.LogUtil2;
import unnamed.RouterProxy;

public class LogisticDetailListFragment extends Fragment {

    /**
     * Joins mailNo and orderCode into the key that itemClick matches rows against and passes on as
     * "select_package_mark"; a null part appears as the text "null".
     */
    public static final String SELECTED_MARKER = "_";
    /**
     * Set from the arguments in onViewCreated and replaced by each accepted swapData call;
     * itemClick searches its detailViewList.
     */
    private LogisticsdetailPackageresultTradeIdGetResponseData mLogisticData;

    private PackageListAdapter mPackageListAdapter;
    /**
     * Positions in the outer list built by assembleData; the row loop compares its outer index
     * with them to choose the tip text, so the add order must match these values.
     */
    private final int INDEX_NORMAL_PACKGAE = 0;
    private final int INDEX_LP_PACKGAE = 1;
    private final int INDEX_MAILNO_PACKGAE = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.logistic_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the arguments are read first so swapData has data, and initView creates
        // the adapter that swapData requires.
        getArgumentsData();
        initView(view);
        swapData(mLogisticData);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Before onViewCreated the adapter is null, so the call is dropped and the passed data is not
     * kept either.
     */
    public void swapData(LogisticsdetailPackageresultTradeIdGetResponseData packageListData) {
        if (packageListData == null || mPackageListAdapter == null) {
            return;
        }
        this.mLogisticData = packageListData;
        // assembleData returns null when detailViewList is null or empty, and that null is handed
        // to setData as the row list.
        List<LogisticItem> logisticItemList = assembleData(this.mLogisticData);
        mPackageListAdapter.setData(this.mLogisticData.partOutPackage, logisticItemList, this.mLogisticData.detailViewList
                , mLogisticData.title, mLogisticData.iconTitle, mLogisticData.iconJumpUrl);
    }

    /**
     * 对物流数据进行加工，按主包裹、LP包裹、分／合包的顺序生成列表数据，
     * 有商品列表时在末尾追加商品信息
     */
    private List<LogisticItem> assembleData(LogisticsdetailPackageresultTradeIdGetResponseData logisticResult) {
        // 一个LogisticsdetailPackageresultTradeIdGetResponseData里可能有多个LogisticsPackageDO

        if (logisticResult == null || logisticResult.detailViewList == null || logisticResult.detailViewList.size() == 0)
            return null;

        //确认好排序关系  主包数据集合、LP包裹集合、分／合包集合
        List<List<LogisticsPackageDO>> tempPackgeData = new ArrayList<>();

        //第一步：按照mailNo将包裹分为一组组的包裹
        tempPackgeData.add(new ArrayList<LogisticsPackageDO>());
        // After this pass, index 0 holds packages whose mailNo no other package shares, and each
        // later entry holds one set of packages sharing a mailNo.
        mergeList(logisticResult.detailViewList, 0, tempPackgeData, true);

        //第二步：将lp包裹提取出来
        List<List<LogisticsPackageDO>> lpPackgeList = null;
        // When every package shared a mailNo, the empty index 0 list is not removed; it stays in
        // tempPackgeData, where the row loop finds no elements in it, and lpPackgeList stays null
        // so no standalone rows are made.
        if (tempPackgeData.get(0).size() > 0) {
            lpPackgeList = new ArrayList<List<LogisticsPackageDO>>();
            lpPackgeList.add(new ArrayList<LogisticsPackageDO>());
            // The second pass regroups only the leftovers by orderCode; its index 0 again collects
            // the packages with no match.
            mergeList(tempPackgeData.remove(0), 0, lpPackgeList, false);
        }

        //第三步：按照 INDEX_NORMAL_PACKGAE、INDEX_LP_PACKGAE、INDEX_MAILNO_PACKGAE 的顺序排列包裹信息
        List<List<List<LogisticsPackageDO>>> packgeData = new ArrayList<>(3);
        //添加主包裹
        List<List<LogisticsPackageDO>> normalPackgeList = new ArrayList<>();
        // The first entry is always the unmatched collection, so it becomes the single group of
        // standalone packages; the remaining entries are orderCode groups.
        if (null != lpPackgeList && lpPackgeList.size() > 0) {
            //取出lp包集合的第一个元素，表示主包集合
            normalPackgeList.add(lpPackgeList.remove(0));
        }
        //添加主包裹集合
        packgeData.add(INDEX_NORMAL_PACKGAE, normalPackgeList);
        //添加lp包裹集合
        packgeData.add(INDEX_LP_PACKGAE, lpPackgeList);
        //添加分／合包
        if (tempPackgeData.size() > 0) {
            packgeData.add(INDEX_MAILNO_PACKGAE, tempPackgeData);
        }
        List<LogisticItem> logisticList = new ArrayList<>();
        // Worked example: P1(M1,O1), P2(M1,O2), P3(M2,O3), P4(M3,O3), P5(M4,O5) give rows P5, then
        // P3 with the split tip for 2 and P4 as continuation, then P1 with the combine tip and P2
        // as continuation.
        for (int i = 0; i < packgeData.size(); i++) {
            List<List<LogisticsPackageDO>> packages = packgeData.get(i);
            if (packages == null || packages.size() <= 0) {
                continue;
            }
            for (int j = 0; j < packages.size(); j++) {
                List<LogisticsPackageDO> pack = packages.get(j);
                if (pack == null) {
                    continue;
                }
                for (int l = 0; l < pack.size(); l++) {
                    LogisticsPackageDO resultDO = pack.get(l);
                    if (resultDO == null) {
                        continue;
                    }
                    LogisticItem logisticItem = new LogisticItem();
                    if (resultDO.status != null && !TextUtils.isEmpty(resultDO.status.statusDesc)) {
                        logisticItem.statusDesc = resultDO.status.statusDesc;
                    } else {
                        logisticItem.statusDesc = getActivity().getString(R.string.logistic_detail_no_logistic_status);
                    }
                    if (resultDO.detailList != null && resultDO.detailList.size() > 0) {
                        // The last entry of detailList is taken as the feed summary.
                        logisticItem.feedDesc = resultDO.detailList.get(resultDO.detailList.size() - 1).desc;
                    } else {
                        logisticItem.feedDesc = getActivity().getString(R.string.logistic_detail_no_logistic_feeds);
                    }
                    if (resultDO.companyList != null && resultDO.companyList.size() > 0) {
                        logisticItem.partnerName = resultDO.companyList.get(0).companyName;
                    }
                    if (resultDO.extPackageAttr != null) {
                        logisticItem.isReverseExchange = resultDO.extPackageAttr.isReverseExchange;
                    }
                    logisticItem.mailNo = resultDO.mailNo;
                    logisticItem.orderCode = resultDO.orderCode;
                    logisticItem.goodsList = resultDO.goodsList;
                    // The goods list is sorted in place, so the package object's own goodsList is
                    // reordered too, as both refer to the same list.
                    sortGoodsInfoList(logisticItem.goodsList);
                    // Type 1 marks a package row; type 2 below marks the trailing goods row, which
                    // itemClick ignores by view type.
                    logisticItem.type = 1;

                    // Only the first package of each group gets isContinuation false; standalone
                    // packages all sit in one group, so only the first of them starts a block, and
                    // it carries no tip.
                    if (l == 0) {
                        if (i == INDEX_LP_PACKGAE) {
                            logisticItem.tipText = getString(R.string.logistic_detail_list_split_text, pack.size());
                        } else if (i == INDEX_MAILNO_PACKGAE) {
                            logisticItem.tipText = getString(R.string.logistic_detail_list_combin_text);
                        }
                        logisticItem.isContinuation = false;
                    } else {
                        logisticItem.isContinuation = true;
                    }

                    logisticList.add(logisticItem);
                }
            }
        }

        // The order-level goods list becomes one extra row after all package rows.
        if (logisticResult.goodsList != null && !logisticResult.goodsList.isEmpty()) {
            LogisticItem logisticItem = new LogisticItem();
            logisticItem.goodsList = logisticResult.goodsList;
            logisticItem.isContinuation = true;
            logisticItem.type = 2;
            logisticList.add(logisticItem);
        }
        return logisticList;
    }

    /**
     * 递归分两种情况：
     * 1、按mailNo把运单号相同的包裹分为一组；
     * 2、按orderCode把订单号相同的包裹分为一组
     * 未分组的包裹放入list的第一个集合中
     *
     * @param listData 待分组物流数据
     * @param fromPos  开始分组的index
     * @param list     分组后的数据
     * @param onlyLps  为true时按mailNo分组，为false时按orderCode分组
     */
    private void mergeList(List<LogisticsPackageDO> listData, int fromPos, List<List<LogisticsPackageDO>> list, boolean onlyLps) {
        if (listData == null || listData.size() == 0 || list == null) {
            return;
        }
        if (fromPos >= listData.size()) {
            return;
        }

        // Matches are looked for only after fromPos, because every earlier element of this list
        // was already placed by an earlier call.
        LogisticsPackageDO parent = listData.get(fromPos);
        // The last element has nothing after it to match, so it counts as unmatched.
        if (fromPos == listData.size() - 1) {
            //最后一个单独处理
            list.get(0).add(parent);
            return;
        }

        // Working copy: matched packages are removed from it rather than from listData, and it is
        // the list the next call scans.
        List<LogisticsPackageDO> newList = new ArrayList<>(listData);
        List<LogisticsPackageDO> mergePackages = new ArrayList<>();
        boolean hasNewSon = false;

        int curPos = fromPos + 1;
        LogisticsPackageDO son = null;
        if (onlyLps) {
            // An empty mailNo never groups, so such packages always land in list.get(0).
            if (!TextUtils.isEmpty(parent.mailNo)) {
                for (int i = curPos; i < listData.size(); i++) {
                    son = listData.get(i);
                    if (TextUtils.equals(parent.mailNo, son.mailNo)) {
                        if (!mergePackages.contains(parent)) {
                            mergePackages.add(parent);
                        }
                        mergePackages.add(son);
                        newList.remove(parent);
                        newList.remove(son);
                        hasNewSon = true;
                    }
                }
            }
        }

        if (!onlyLps) {
            //分／合包提取
            if (!TextUtils.isEmpty(parent.orderCode)) {
                for (int i = curPos; i < listData.size(); i++) {
                    son = listData.get(i);
                    // parent.orderCode is non-empty here, so calling equals on it cannot throw,
                    // and a null son.orderCode simply does not match.
                    if (parent.orderCode.equals(son.orderCode)) {
                        if (!mergePackages.contains(parent)) {
                            mergePackages.add(parent);
                        }
                        mergePackages.add(son);
                        newList.remove(parent);
                        newList.remove(son);
                        hasNewSon = true;
                    }
                }
            }
        }

        if (hasNewSon) {
            //有新包产生
            list.add(mergePackages);
        } else {
            list.get(0).add(parent);
        }
        // When a group was removed, the next unplaced element has shifted into fromPos, so the
        // index stays; otherwise parent is still at fromPos and the index moves past it. Example:
        // [A(M1), B(M1), C(M2)] removes A and B, newList is [C], and fromPos 0 now points at C.
        fromPos = hasNewSon ? fromPos : ++fromPos;
        // Recursion depth grows with the number of packages, one call per unmatched parent or per
        // group formed.
        mergeList(newList, fromPos, list, onlyLps);
    }

    private void initView(View rootView) {
        RecyclerView recycleView = (RecyclerView) rootView.findViewById(R.id.logistic_detail_listview);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPackageListAdapter = new PackageListAdapter();
        // Taps on a row and taps on a row's picture list both go to itemClick with the same
        // position.
        mPackageListAdapter.setOnPackageListItemOperateListener(new OnPackageListItemOperateListener() {

            @Override
            public void onAdapterItemOperate(int position) {
                itemClick(position);
            }
        });

        mPackageListAdapter.setPictureRecycleViewClickListener(new PackageListItemView.OnPictureRecycleViewClickListener() {
            @Override
            public void onClick(int position) {
                itemClick(position);
            }
        });
        recycleView.setAdapter(mPackageListAdapter);

        // Only when hosted by LogisticDetailActivity is its custom action bar inflated and made
        // visible.
        if (getActivity() instanceof LogisticDetailActivity) {
            ((LogisticDetailActivity) getActivity()).inflateActionBar();
            LogisticActionBar mActionBar = ((LogisticDetailActivity) getActivity()).getCustomerActionBar();
            if (mActionBar != null) {
                mActionBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void getArgumentsData() {
        // getArguments() returns null when the fragment has no arguments, which makes this line
        // throw; the key must match the one used when the arguments were filled.
        mLogisticData = getArguments().getParcelable("logistic_package_list_data");
    }

    private void itemClick(long id) {
        if (id < 0 || mPackageListAdapter == null || mPackageListAdapter.getListData() == null
                || null == mLogisticData
                || null == mLogisticData.detailViewList) {
            return;
        }
        int pos = (int) id;
        // Type 2 rows hold only goods and have no package to open.
        if (mPackageListAdapter.getItemViewType(pos) == 2) {
            return;
        }
        LogisticItem item = (LogisticItem) mPackageListAdapter.getListData().get(pos);
        LogisticsPackageDO tmpPackageDO = null;
        // The first package whose mailNo_orderCode key equals the row's wins; when two packages
        // share both values, the later ones are never opened.
        for (LogisticsPackageDO packageDO : mLogisticData.detailViewList) {
            String tmp = (packageDO.mailNo + SELECTED_MARKER + packageDO.orderCode);
            String selected = (item.mailNo + SELECTED_MARKER + item.orderCode);
            if (tmp.equals(selected)) {
                tmpPackageDO = packageDO;
                break;
            }
        }

        if (tmpPackageDO == null) {
            return;
        }

        Bundle data = null;
        // The hosting activity's intent extras are reused so the detail page receives the same
        // parameters plus the selection.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            data = getActivity().getIntent().getExtras();
        } else {
            data = new Bundle();
        }

        data.putParcelable("select_package_info", tmpPackageDO);
        data.putString("select_package_mark", tmpPackageDO.mailNo + LogisticDetailListFragment.SELECTED_MARKER + tmpPackageDO.orderCode);
        // Routing failures are logged and the tap has no further effect.
        try {
            RouterProxy.getInstance()
                    .navigation(getActivity()
                            , LogisticRouterConstants.PACKAGE_DETAIL_URL
                            , data);
        } catch (Exception e) {
            LogUtil2.e("logistic_detail_tag", Log.getStackTraceString(e));
        }
    }

    private void sortGoodsInfoList(List<LogisticsDetailGoodsDO> goodsInfoList) {
        if (goodsInfoList != null && goodsInfoList.size() > 0) {
            // Raw Comparator with casts, so every element of the list must be a
            // LogisticsDetailGoodsDO.
            Collections.sort(goodsInfoList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    LogisticsDetailGoodsDO left = (LogisticsDetailGoodsDO) lhs;
                    LogisticsDetailGoodsDO right = (LogisticsDetailGoodsDO) rhs;

                    return compareTptTime(left, right);
                }

                // Orders goods by tptTime ascending with null times first; the sort uses only the
                // sign of the MIN_VALUE and MAX_VALUE results.
                public int compareTptTime(LogisticsDetailGoodsDO left, LogisticsDetailGoodsDO right) {
                    if (left.tptTime == null && right.tptTime == null) {
                        return 0;
                    }
                    if (left.tptTime == null) {
                        return Integer.MIN_VALUE;
                    }
                    if (right.tptTime == null) {
                        return Integer.MAX_VALUE;
                    }
                    return Long.compare(left.tptTime.getTime(), right.tptTime.getTime());
                }
            });
        }
    }
}
