/*
 * Builds a sectioned list of courier companies for sending: a hot group and an other group, each a
 * group-name row followed by company rows showing name, service phone and icon. The constructor
 * runs initData, which reads both company lists from CpcodeToCpInfoUtil. It puts the company the
 * user last chose, read from SharedPreUtils, at the head of the hot group, and leaves out of the
 * other group any company already in the hot group. All rows live in one flat NodeInfo list whose
 * mType decides which layout getView inflates. reload rebuilds that list and refreshes the view.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SendByOrderCpListAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<NodeInfo> mDataList = null;
    /**
     * After initData this refers to the same list object as mDataList, so getCount and getView
     * read the same rows.
     */
    private List<NodeInfo> mDisplayDataList = null;//用于具体listview显示数据的list，来自完整的mDataList

    /**
     * These helpers are obtained with the application instance, not the adapter's context.
     */
    private LogisticCompanyIconUtil logisticCompanyIconUtil =
            LogisticCompanyIconUtil.getInstance(MilavanApplication.getInstance());
    private CpcodeToCpInfoUtil mCpcodeToCpInfoUtil =
            CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());


    public SendByOrderCpListAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<NodeInfo>();
        initData();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int pos) {
        if (mDataList != null && pos < mDataList.size()) {
            return mDataList.get(pos);
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the display list, which is the same list getCount sizes, so positions line up.
        NodeInfo nodeInfo = mDisplayDataList.get(position);

        boolean isNeedNewView;//标识使用什么view,新建还是使用传过来的View，将其复用
        // A recycled view is reused only when its holder's type matches this node; a group-name
        // view offered for a company row, or the reverse, is replaced by a new inflate.
        if (convertView != null) {
            CpListViewHold cpListViewHold = (CpListViewHold) convertView.getTag();
            isNeedNewView = nodeInfo.mType != cpListViewHold.type;
        } else {//此种情况需要新建一个view
            isNeedNewView = true;
        }

        CpListViewHold cpListViewHold;
        if (isNeedNewView) {
            cpListViewHold = new CpListViewHold();
            cpListViewHold.type = nodeInfo.mType;
            if (nodeInfo.mType == NodeInfo.TYPE_GROUP_NAME) {
                // Inflating with the parent and false applies the layout's own layout parameters
                // without attaching the view to the list.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_group_name, parent, false);
                cpListViewHold.groupNameView =
                        (TextView) convertView.findViewById(R.id.list_item_group_name_textview);
                convertView.setTag(cpListViewHold);
            } else if (nodeInfo.mType == NodeInfo.TYPE_CP) {//快递公司名
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_send_by_order_cp, parent, false);
                cpListViewHold.phoneView = (TextView) convertView.findViewById(R.id.send_by_order_cp_item_company_phone);
                cpListViewHold.companyIcon = (ImageView) convertView.findViewById(R.id.send_by_order_cp_item_company_icon);
                cpListViewHold.companyName = (TextView) convertView.findViewById(R.id.send_by_order_cp_item_company_name);
                convertView.setTag(cpListViewHold);
            }
        } else {
            cpListViewHold = (CpListViewHold) convertView.getTag();
        }

        if (nodeInfo.mType == NodeInfo.TYPE_GROUP_NAME) {
            cpListViewHold.groupNameView.setText(nodeInfo.mGroupName);
        } else if (nodeInfo.mType == NodeInfo.TYPE_CP) {
            // A company node with no info keeps whatever text and icon the view already had.
            if (nodeInfo.mCpInfo != null) {
                cpListViewHold.phoneView.setText(nodeInfo.mCpInfo.serviceTel);
                cpListViewHold.companyName.setText(nodeInfo.mCpInfo.companyName);
                logisticCompanyIconUtil.updateCompanyIconByPicName(cpListViewHold.companyIcon, nodeInfo.mCpInfo.companyIconName);
            }
        }

        return convertView;
    }

    /**
     * 初始化数据，热门寄件公司列表（上次选择的排在最前）+其他寄件公司列表
     */
    private void initData() {
        if (mCpcodeToCpInfoUtil == null || mDataList == null) {
            return;
        }

        //获取热门寄件公司列表
        List<LogisticCompanyInfoData> hotCpList = mCpcodeToCpInfoUtil.getHotCpList();
        // The hot group header is added only when there is at least one hot company.
        if (hotCpList != null && hotCpList.size() > 0) {//添加热门推荐分组
            NodeInfo nodeInfo = assemblingGroupNode(mContext.getResources().getString(R.string.hot_cp));
            mDataList.add(nodeInfo);

            // The list is reordered before conversion so the nodes follow the new order. It is
            // also reordered before the other-group pass, so a last-selected company added here is
            // also left out of the other group.
            hotCpList = updateHotCpListByLastSelectedOne(hotCpList);

            List<NodeInfo> tempList = assemblingCpList(hotCpList);
            mDataList.addAll(tempList);
        }

        //获取全部寄件公司列表
        List<LogisticCompanyInfoData> cpList = mCpcodeToCpInfoUtil.getSendCpList();
        if (cpList != null && cpList.size() > 0) {//添加其他快递公司分组
            List<NodeInfo> tempList = new ArrayList<NodeInfo>();
            //将两个大集合进行对比，去除重复的添加到tempList中
            for (LogisticCompanyInfoData cpInfo : cpList) {
                // Companies without a code cannot be matched and are left out of the other group
                // entirely.
                if (StringUtil.isEmpty(cpInfo.companyCode)) continue;
                boolean isHotCpFlag = false;
                if (hotCpList != null) {
                    for (LogisticCompanyInfoData hotCpInfo : hotCpList) {
                        if (StringUtil.isEmpty(hotCpInfo.companyCode)) continue;
                        // Codes are compared ignoring case; a match means the company is already
                        // listed under the hot group.
                        if (cpInfo.companyCode.equalsIgnoreCase(hotCpInfo.companyCode)) {
                            isHotCpFlag = true;
                            break;
                        }
                    }
                }
                if (!isHotCpFlag) {
                    NodeInfo nodeInfo = assemblingCpNode(cpInfo);
                    if (nodeInfo != null) {
                        tempList.add(nodeInfo);
                    }
                }
            }
            // The other group header is added only if at least one company remains after removing
            // the hot ones, so an empty section never appears.
            if (tempList.size() > 0) {
                NodeInfo nodeInfo = assemblingGroupNode(mContext.getResources().getString(R.string.other_cp));
                mDataList.add(nodeInfo);
                mDataList.addAll(tempList);
            }
        }
        // Both fields now point to the same list.
        mDisplayDataList = mDataList;
    }

    /**
     * 组装groupName节点
     *
     * @param groupName 组名
     */
    private NodeInfo assemblingGroupNode(String groupName) {
        // A null name gives null instead of a node.
        NodeInfo nodeInfo = null;

        if (groupName != null) {
            nodeInfo = new NodeInfo();
            nodeInfo.mGroupName = groupName;
            nodeInfo.mType = NodeInfo.TYPE_GROUP_NAME;
            nodeInfo.mCpInfo = null;
        }

        return nodeInfo;
    }

    /**
     * 组装cp公司节点
     *
     * @param cpInfo cp详细信息
     */
    private NodeInfo assemblingCpNode(LogisticCompanyInfoData cpInfo) {
        NodeInfo nodeInfo = null;

        if (cpInfo != null) {
            nodeInfo = new NodeInfo();
            nodeInfo.mGroupName = null;
            nodeInfo.mType = NodeInfo.TYPE_CP;
            nodeInfo.mCpInfo = cpInfo;
        }
        return nodeInfo;
    }

    // 将cp公司列表组装为节点列表
    private List<NodeInfo> assemblingCpList(List<LogisticCompanyInfoData> cpInfoList) {
        // Returns null for a null or empty input; the only caller reaches this with a non-empty
        // list.
        if (cpInfoList == null || cpInfoList.size() == 0) {
            return null;
        }

        List<NodeInfo> tempList = new ArrayList<NodeInfo>();
        for (LogisticCompanyInfoData cpInfo : cpInfoList) {
            NodeInfo cpInfo2 = assemblingCpNode(cpInfo);
            if (cpInfo2 != null) {
                tempList.add(cpInfo2);
            }
        }
        return tempList;
    }

    /**
     * Returns a new list with the last-selected company first and leaves the input unchanged.
     * Example: for hot list A, B, C and last choice C the result is C, A, B. For a last choice D
     * outside the hot list the result is D, A, B, C if D's info is found, else A, B, C.
     */
    private List<LogisticCompanyInfoData> updateHotCpListByLastSelectedOne(List<LogisticCompanyInfoData> hotCpList) {
        if (hotCpList == null || hotCpList.size() == 0 || mCpcodeToCpInfoUtil == null ||
                mSharedPreUtils == null) {
            return hotCpList;
        }

        List<LogisticCompanyInfoData> tempHotCpList = new ArrayList<LogisticCompanyInfoData>();
        tempHotCpList.addAll(hotCpList);

        String lastSelectedCpCode = mSharedPreUtils.getLastSelectedSendCpCode();
        if (!StringUtil.isEmpty(lastSelectedCpCode)) {
            // Starts at size as a not-found marker; the loop lowers it only on a match.
            int position = hotCpList.size();
            LogisticCompanyInfoData lastCpInfo = null;
            for (int i = 0; i < hotCpList.size(); i++) {
                lastCpInfo = hotCpList.get(i);
                if (StringUtil.isEmpty(lastCpInfo.companyCode)) {
                    continue;
                }
                if (lastSelectedCpCode.equalsIgnoreCase(lastCpInfo.companyCode)) {
                    position = i;
                    break;
                }
            }
            // The position check is what tells whether a match was found, since lastCpInfo is set
            // on every pass of the loop.
            if (lastCpInfo != null && position < hotCpList.size()) {
                // Removing by index from the copy and then inserting at 0 moves the match to the
                // front without duplicating it.
                tempHotCpList.remove(position);
                tempHotCpList.add(0, lastCpInfo);
            } else {//表明上次主动选择过的cp公司不在热门快递中
                // The last choice is not a hot company, so its info is looked up by code and, if
                // found, put in front of the hot list.
                lastCpInfo = mCpcodeToCpInfoUtil.getInfoByCpCode(lastSelectedCpCode);
                if (lastCpInfo != null) {
                    tempHotCpList.add(0, lastCpInfo);
                }
            }
        }

        return tempHotCpList;
    }

    public void reload() {
        // initData appends to mDataList, so the old rows are cleared first to avoid listing each
        // company twice.
        mDataList.clear();
        mDisplayDataList.clear();
        initData();
        // Makes the list redraw its rows from the rebuilt data.
        notifyDataSetChanged();
    }

    class CpListViewHold {
        /**
         * The mType of the node this view was built for, which getView checks to decide whether
         * the view can be reused.
         */
        public int type;
        public TextView groupNameView;
        public TextView phoneView;
        public ImageView companyIcon;
        public TextView companyName;
    }

    /**
     * One row of the flat list: a group header when mType is TYPE_GROUP_NAME with mGroupName set,
     * or a company when mType is TYPE_CP with mCpInfo set.
     */
    public class NodeInfo {
        public static final int TYPE_GROUP_NAME = 1;
        public static final int TYPE_CP = 2;

        public String mGroupName;
        public int mType;
        public LogisticCompanyInfoData mCpInfo;
    }
}
