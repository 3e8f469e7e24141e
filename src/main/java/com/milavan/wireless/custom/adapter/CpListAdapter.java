/*
 * Flattens company data from CpcodeToCpInfoUtil into one list of header rows and company rows for
 * a ListView, with a filter for search. initData builds the list: a hot group with the last
 * selected company moved to its front, then letter groups, recording each header's index so
 * getGroupPosition can jump to a group. getView draws either kind of row and keeps the row kind in
 * the view holder, so recycled views are only reused for the same kind. CpFilter searches the full
 * list by pinyin prefix or by name substring and swaps the result in as the displayed list, while
 * mDataList keeps the full list for when the query is cleared.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CpListAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    private LogisticCompanyIconUtil logisticCompanyIconUtil;
    private CpcodeToCpInfoUtil mCpcodeToCpInfoUtil;
    private SharedPreUtils mSharedPreUtils;
    /**
     * Full list built by initData; the filter always searches this one.
     */
    private List<NodeInfo> mDataList;
    /**
     * Backs getCount, getItem and getView; it holds either the full list or the last filter
     * result.
     */
    private List<NodeInfo> mDisplayDataList;
    /**
     * Maps a group name, either the hot group title or a letter, to the index of its header in
     * mDataList.
     */
    private HashMap<String, Integer> mGroupIndexMap;
    private CpFilter mFilter;

    public CpListAdapter(Context context) {
        this.logisticCompanyIconUtil = LogisticCompanyIconUtil.getInstance(MilavanApplication.getInstance());
        this.mCpcodeToCpInfoUtil = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());
        this.mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        this.mDataList = new ArrayList<>();
        this.mGroupIndexMap = new HashMap<>();

        // mContext must be set before initData runs, because initData reads the hot group title
        // from its resources.
        this.mContext = context;
        initData();
    }

    /**
     * Rebuilds only when the util reports new data for the given version; the rebuild also
     * replaces any filter result with the full list.
     */
    public void updateData(String currentCpVersion) {
        boolean isUpdate = mCpcodeToCpInfoUtil.updateData(currentCpVersion);
        if (isUpdate) {
            initData();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDisplayDataList == null ? 0 : mDisplayDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null rather than throwing.
        if (mDisplayDataList == null || position >= mDisplayDataList.size()) {
            return null;
        }
        return mDisplayDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CpListViewHold hold;
        // Reads mDisplayDataList directly, so position must be below getCount.
        NodeInfo nodeInfo = mDisplayDataList.get(position);
        boolean isNeedCreate = true;
        if (convertView != null) {
            // The holder's type records which layout the recycled view came from; a header view
            // cannot show a company row, so a mismatch forces a new inflation.
            hold = (CpListViewHold) convertView.getTag();
            if (nodeInfo.mType == hold.type) {
                isNeedCreate = false;
            }
        }

        if (isNeedCreate) {
            hold = new CpListViewHold();
            hold.type = nodeInfo.mType;
            if (nodeInfo.mType == NodeInfo.TYPE_GROUP_NAME) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_group_name, parent, false);
                hold.groupNameView = (TextView) convertView.findViewById(R.id.list_item_group_name_textview);
                convertView.setTag(hold);
            } else if (nodeInfo.mType == NodeInfo.TYPE_CP) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_company_select, parent, false);
                hold.iconView = (ImageView) convertView.findViewById(R.id.item_company_icon);
                hold.nameView = (TextView) convertView.findViewById(R.id.item_company_name);
                convertView.setTag(hold);
            }
        } else {
            hold = (CpListViewHold) convertView.getTag();
        }

        if (nodeInfo.mType == NodeInfo.TYPE_GROUP_NAME) {
            hold.groupNameView.setText(nodeInfo.mGroupName);
        } else if (nodeInfo.mType == NodeInfo.TYPE_CP) {
            // Company nodes built by assemblingCpNode always carry info; a node without it gets
            // its view back unfilled.
            if (nodeInfo.mCpInfo == null) {
                return convertView;
            }
            hold.nameView.setText(nodeInfo.mCpInfo.companyName);
            logisticCompanyIconUtil.updateCompanyIconByPicName(hold.iconView, nodeInfo.mCpInfo.companyIconName);
        }

        return convertView;
    }

    @Override
    public android.widget.Filter getFilter() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A single filter instance is created on first use and then reused.
        if (mFilter == null) {
            mFilter = new CpFilter();
        }
        return mFilter;
    }

    /**
     * Builds the hot group first, then letter groups A to Z. Each header's index is recorded as
     * the header is appended, so the map matches dataList. Letters missing from the map get no
     * header. Each call builds new lists and only then replaces the fields, so a filter running
     * on its worker thread keeps iterating a complete list.
     */
    private void initData() {
        if (mCpcodeToCpInfoUtil == null) {
            return;
        }
        List<NodeInfo> dataList = new ArrayList<>();
        HashMap<String, Integer> groupIndexMap = new HashMap<>();

        // step: 1  读取热门公司列表
        List<LogisticCompanyInfoData> hotCpList = mCpcodeToCpInfoUtil.getHotCpList();
        if (hotCpList != null && hotCpList.size() > 0) {
            String hotCpName = mContext.getResources().getString(R.string.hot_cp);
            NodeInfo nodeHotInfo = assemblingGroupNode(hotCpName);
            // The list starts empty, so when the hot group exists its header sits at index 0.
            dataList.add(nodeHotInfo);
            groupIndexMap.put(hotCpName, dataList.size() - 1);// 该侧栏中重要集合的位置记录

            List<LogisticCompanyInfoData> hotCpListNew = updateHotCpListByLastSelectedOne(hotCpList);// 把上次选择的公司更新到热门公司的最前面
            List<NodeInfo> hotCpListNode = assemblingCpList(hotCpListNew);
            dataList.addAll(hotCpListNode);
        }

        // step: 2   读取从A到Z的公司集合
        HashMap<String, List<LogisticCompanyInfoData>> alphaCpMap = mCpcodeToCpInfoUtil.getAlphaCpMap();
        if (alphaCpMap != null && alphaCpMap.size() > 0) {
            // Letters are walked from A to Z, so groups appear in alphabetical order whatever the
            // map's iteration order is; keys outside A to Z are never shown.
            for (char alpha = 'A'; alpha <= 'Z'; alpha++) {
                String alpaTemp = String.valueOf(alpha);
                if (!alphaCpMap.containsKey(alpaTemp)) {
                    continue;
                }
                NodeInfo nodeTempInfo = assemblingGroupNode(alpaTemp);// 组装中间标识位

                dataList.add(nodeTempInfo);
                groupIndexMap.put(alpaTemp, dataList.size() - 1);/// 该侧栏中重要集合的位置记录

                List<LogisticCompanyInfoData> tempList = alphaCpMap.get(alpaTemp);
                List<NodeInfo> tempListNode = assemblingCpList(tempList);// 组装实体信息

                dataList.addAll(tempListNode);
            }
        }

        mDataList = dataList;
        mGroupIndexMap = groupIndexMap;
        // The displayed list is the same object as mDataList here, so both show the full list
        // until a filter runs.
        mDisplayDataList = dataList;
    }

    /**
     * Returns null for a null name; otherwise returns a header node that carries no company info.
     */
    private NodeInfo assemblingGroupNode(String name) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        NodeInfo node = null;
        if (name == null) {
            return node;
        }

        node = new NodeInfo();
        node.mGroupName = name;
        node.mType = NodeInfo.TYPE_GROUP_NAME;
        node.mCpInfo = null;

        return node;
    }

    /**
     * Returns null for null info, and assemblingCpList drops such nulls.
     */
    private NodeInfo assemblingCpNode(LogisticCompanyInfoData cpInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        NodeInfo node = null;
        if (cpInfo == null) {
            return node;
        }

        node = new NodeInfo();
        node.mGroupName = null;
        node.mType = NodeInfo.TYPE_CP;
        node.mCpInfo = cpInfo;

        return node;
    }

    private List<NodeInfo> assemblingCpList(List<LogisticCompanyInfoData> cpList) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        List<NodeInfo> resultList = null;
        // Null or empty input yields null, not an empty list.
        if (cpList == null || cpList.size() == 0) {
            return resultList;
        }
        resultList = new ArrayList<>();

        for (LogisticCompanyInfoData cpInfo : cpList) {
            NodeInfo nodeTemp = assemblingCpNode(cpInfo);
            if (nodeTemp != null) {
                resultList.add(nodeTemp);
            }
        }
        return resultList;
    }

    /**
     * Works on a copy, so the list passed in keeps its order. The first entry whose companyCode
     * matches the saved code, ignoring case, is moved to the front, and entries with empty codes
     * are skipped. Example: a hot list [X, Y, Z] where Z matches gives [Z, X, Y]. If no entry
     * matches, the company is looked up by code and prepended, so the hot group grows by one; if
     * that lookup also fails, the copy is returned unchanged.
     */
    private List<LogisticCompanyInfoData> updateHotCpListByLastSelectedOne(List<LogisticCompanyInfoData> cpListFromFile) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (cpListFromFile == null || cpListFromFile.size() == 0 || mCpcodeToCpInfoUtil == null || mSharedPreUtils == null) {
            return cpListFromFile;
        }

        List<LogisticCompanyInfoData> cpList = new ArrayList<>();
        cpList.addAll(cpListFromFile);

        String lastSelectedCpCode = mSharedPreUtils.getLastSelectedCpCode();
        if (StringUtil.isEmpty(lastSelectedCpCode)) {
            return cpList;
        }

        LogisticCompanyInfoData lastSelectedCpInfo = null;
        int index = 0;
        for (int i = 0; i < cpListFromFile.size(); i++) {
            LogisticCompanyInfoData cpInfo = cpListFromFile.get(i);
            if (StringUtil.isEmpty(cpInfo.companyCode)) {
                continue;
            }

            if (lastSelectedCpCode.equalsIgnoreCase(cpInfo.companyCode)) {
                lastSelectedCpInfo = cpInfo;
                index = i;
                break;
            }
        }

        if (lastSelectedCpInfo == null || index >= cpListFromFile.size()) {
            lastSelectedCpInfo = mCpcodeToCpInfoUtil.getInfoByCpCode(lastSelectedCpCode);
            if (lastSelectedCpInfo != null) {
                cpList.add(0, lastSelectedCpInfo);
            }
            return cpList;
        }

        cpList.remove(index);

        cpList.add(0, lastSelectedCpInfo);
        return cpList;
    }

    /**
     * Returns 0, the top of the list, for an unknown group or before any group was recorded.
     * Indexes refer to mDataList, so they match displayed rows only while no filter result is
     * shown.
     */
    public int getGroupPosition(String group) {
        int index = 0;
        if (mGroupIndexMap != null && mGroupIndexMap.containsKey(group)) {
            index = mGroupIndexMap.get(group);
        }
        return index;
    }


    /**
     * A header row has mType TYPE_GROUP_NAME and a name; a company row has TYPE_CP and mCpInfo.
     */
    public class NodeInfo {
        public static final int TYPE_GROUP_NAME = 1;
        public static final int TYPE_CP = 2;

        public String mGroupName;
        public int mType;//区分表示是哪个模块的内容
        public LogisticCompanyInfoData mCpInfo;
    }

    /**
     * Only the fields for its type are set: groupNameView for headers, and iconView and nameView
     * for companies.
     */
    class CpListViewHold {
        public int type;

        public TextView groupNameView;

        public ImageView iconView;
        public TextView nameView;
    }


    class CpFilter extends Filter {

        private CpFilter() {
        }

        /**
         * Runs on the Filter's worker thread and only reads mDataList, which initData replaces as
         * a whole instead of editing it. An empty query returns the full list. Otherwise the query
         * is upper-cased, and a company row matches when its pinyin starts with the query or its
         * name contains it. Headers are skipped, so results hold no group rows. Example: the query
         * "ab" becomes "AB" and matches a pinyin "abcd" as a prefix.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = mDataList;
                results.count = mDataList == null ? 0 : mDataList.size();
            } else {
                String filterText = constraint.toString().toUpperCase();
                List<NodeInfo> searchlist = new ArrayList<>();
                for (NodeInfo node : mDataList) {
                    if (node.mType != NodeInfo.TYPE_CP) {
                        continue;
                    }
                    LogisticCompanyInfoData cpInfo = node.mCpInfo;
                    if (!StringUtil.isEmpty(cpInfo.pinyin) && cpInfo.pinyin.toUpperCase().startsWith(filterText)) {
                        // A company code could be listed under both the hot group and a letter;
                        // addUniqueNode keeps only its first occurrence.
                        searchlist = addUniqueNode(searchlist, node);
                        continue;
                    }
                    if (!StringUtil.isEmpty(cpInfo.companyName) && cpInfo.companyName.toUpperCase().contains(filterText)) {
                        searchlist = addUniqueNode(searchlist, node);
                    }
                }
                results.values = searchlist;
                results.count = searchlist == null ? 0 : searchlist.size();
            }

            return results;
        }

        /**
         * Scans the list linearly, comparing companyCode while ignoring case. Nodes with an empty
         * code never count as duplicates, so they are always added. The list it was given is
         * returned after the change.
         */
        private List<NodeInfo> addUniqueNode(List<NodeInfo> cpList, NodeInfo cpNodeInfo) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (cpList == null || cpNodeInfo == null || cpNodeInfo.mType != NodeInfo.TYPE_CP) {
                return cpList;
            }

            for (NodeInfo node : cpList) {
                if (node.mType != cpNodeInfo.mType || cpNodeInfo.mCpInfo == null || node.mCpInfo == null
                        || StringUtil.isEmpty(cpNodeInfo.mCpInfo.companyCode) || StringUtil.isEmpty(node.mCpInfo.companyCode)) {
                    continue;
                }
                if (cpNodeInfo.mCpInfo.companyCode.equalsIgnoreCase(node.mCpInfo.companyCode)) {
                    return cpList;
                }
            }
            cpList.add(cpNodeInfo);
            return cpList;
        }

        /**
         * Runs on the UI thread and swaps in the displayed list; an empty result invalidates the
         * list instead of just refreshing it.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            mDisplayDataList = (List<NodeInfo>) results.values;

            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
