/*
 * Shows a popup list built from the "items" argument and reports the tapped index to the caller.
 * showActionSheet resets the selection flag and stores the callback, then inflates the layout,
 * sets title and cancel text, fills the list, sizes the popup from the item count and shows it. A
 * tap sends the index and sets the flag before dismissing; the dismiss listener sends index -1
 * only when no item was chosen, so each sheet yields one result. All of this sits in fields, so a
 * new call replaces the previous callback.
 */
package com.taobao.windmill.api.basic.actionsheet;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.windmill.api.basic.R;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.PopupLayout;

/**
 * 弹出窗的实现
 *
 */

public class ActionSheetBridge extends JSBridge {

    private View mActionSheetLayout;
    private TextView mActionSheetTitle;
    private TextView mActionSheetCancle;

    /**
     * Cleared in onDestroy so a dismissal after teardown reports nothing.
     */
    private BridgeCallback mCallBack;
    private boolean mIsSelectSucceed;
    /**
     * Holds 3 until getDataList runs; initListView runs before setHeight, so the height always
     * uses the real count.
     */
    private int mItemsLength = 3;

    private PopupLayout mPopupLayout;

    @JSBridgeMethod
    public void showActionSheet(Map<String,Object> args, BridgeCallback cb){
        mIsSelectSucceed = false;
        _showActionSheet(cb, args);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallBack = null;
    }

    private void _showActionSheet(BridgeCallback cb, Map<String,Object> args){
        mCallBack = cb;
        initActionSheet(cb.getContext(), args);
    }


    private void initActionSheet(Context context, Map<String,Object> args) {
        mActionSheetLayout = View.inflate(context,R.layout.action_sheet_layout, null);
        mActionSheetTitle = (TextView) mActionSheetLayout.findViewById(R.id.action_sheet_title);
        mActionSheetCancle = (TextView) mActionSheetLayout.findViewById(R.id.action_sheet_cancle);

        String title = (String) args.get("title");
        if(title != null){
            mActionSheetTitle.setText(title);
        }

        String cancelText = (String) args.get("cancelButtonText");
        if(cancelText != null){
            mActionSheetCancle.setText(cancelText);
        }else {
            // Fallback cancel label used when no cancelButtonText is given.
            mActionSheetCancle.setText("取消");
        }

        initListView(mActionSheetLayout, context, args);

        mPopupLayout = PopupLayout.create(context,mActionSheetLayout);
        // Height grows with the item count, e.g. 3 items give 50*3 + 114 + 3 + 1 = 268.
        mPopupLayout.setHeight(50 * mItemsLength + 114 + mItemsLength + 1);

        mPopupLayout.show();

        mPopupLayout.setOnDismissListener(new PopupLayout.OnDismissListener() {
            @Override public void onDismiss() {
                if ((mCallBack != null) && (! mIsSelectSucceed)) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("index",-1);
                    if (mCallBack != null) {
                        mCallBack.success(data);
                    }
                }
            }
        });

        mActionSheetCancle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mPopupLayout != null) mPopupLayout.dismiss();
            }
        });

    }

    private void initListView(View view, Context context, Map<String,Object> args) {
        ListView listView = (ListView) view.findViewById(R.id.action_sheet_content);
        ListAdapter listAdapter = new ArrayAdapter<String>(context, R.layout.action_sheet_item, getDataList(args));
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCallBack != null) {
                    Map<String,Object> data = new HashMap<>();
                    data.put("index",position);
                    if (mCallBack != null) {
                        mCallBack.success(data);
                    }
                    // Set before the dismiss below so the dismiss listener does not also send
                    // index -1.
                    mIsSelectSucceed = true;
                }
                if (mPopupLayout != null) mPopupLayout.dismiss();
            }
        });
    }

    private List<String> getDataList(Map<String,Object> args) {
        List<String> dataList = new ArrayList<>();
        // Each element is cast to String, so "items" must be a JSONArray of strings.
        JSONArray itemList = (JSONArray) args.get("items");
        for(int i = 0; i < itemList.size(); i++){
            dataList.add((String) itemList.get(i));
        }
        // Records the count for the popup height computed in initActionSheet.
        mItemsLength = dataList.size();
        return dataList;
    }


}
