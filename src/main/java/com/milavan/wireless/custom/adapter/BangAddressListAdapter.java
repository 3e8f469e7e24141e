/*
 * Backs the address selector list, keeping the stored addresses and one editable entry in the same
 * list the caller passes in. Each row is built by one of two handlers chosen by the item's
 * isCanEdit flag: AddBangAddressViewHander for the editable entry and ShowBangAddressViewHander
 * for the rest. Both handlers share the list, presenter and inflater, and use getActivity to set a
 * result or finish. The title click listener is kept here, but AddBangAddressViewHander sets it
 * each time it builds a row.
 */
package com.milavan.wireless.custom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milavan.wireless.asr.AsrRecordView;
import com.milavan.wireless.mtop.business.datamodel.BangUserAddressInfoData;
import com.milavan.wireless.mvp.presenter.BangAddressSelectorPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BangAddressListAdapter extends BaseAdapter {

    private AddBangAddressViewHander addBangAddressViewHander;
    private ShowBangAddressViewHander showBangAddressViewHander;
    public Map<String, String> editorValue = new HashMap<String, String>();
    private View.OnClickListener mTitleOnClickListener;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private BangAddressSelectorPresenter mAddressSelectorPresenter;
    private List<BangUserAddressInfoData> mData;

    public BangAddressListAdapter(Activity activity,
                                  List<BangUserAddressInfoData> infoDatas,
                                  BangAddressSelectorPresenter addressSelectorPresenter,
                                  AsrRecordView asrRecordView) {
        this.mData = infoDatas;
        this.mActivity = activity;
        //添加一条可编辑记录，用来实现编辑数据功能
        infoDatas.add(addressSelectorPresenter.createCanEditAddressInfoData());
        mInflater = LayoutInflater.from(activity);
        addBangAddressViewHander = new AddBangAddressViewHander(mData, mInflater, addressSelectorPresenter, this, asrRecordView);
        showBangAddressViewHander = new ShowBangAddressViewHander(mData, mInflater, addressSelectorPresenter, this);
        this.mAddressSelectorPresenter = addressSelectorPresenter;
    }

    public View.OnClickListener getTitleOnClickListener() {
        return mTitleOnClickListener;
    }

    public void setTitleOnClickListener(View.OnClickListener titleOnClickListener) {
        mTitleOnClickListener = titleOnClickListener;
    }

    public Activity getActivity() {
        return mActivity;
    }

    private void init() {
        editorValue.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is not reused: each call builds a new row through the chosen
        // handler and then binds it to the position.
        if (isCanEditView(getItem(position))) {
            convertView = addBangAddressViewHander.createConvertView(position);
            addBangAddressViewHander.handleConvertView(convertView, position);
        } else {
            convertView = showBangAddressViewHander.createConvertView(position);
            showBangAddressViewHander.handleConvertView(convertView, position);
        }
        return convertView;
    }

    private boolean isCanEditView(Object data) {
        // Null items, or items of another type, are treated as display rows.
        return data != null && data instanceof BangUserAddressInfoData
                ? ((BangUserAddressInfoData) data).isCanEdit() : false;

    }

}
