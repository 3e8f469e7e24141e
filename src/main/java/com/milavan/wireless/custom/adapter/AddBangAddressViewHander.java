/*
 * Builds and binds the editable address row of the address selector list, and saves what the user
 * enters there. Each row's EditText tag holds its list position, and the shared index field
 * records the row last tapped or used for voice input; the focus, title-click and rebinding paths
 * act only when the two match. Typed text and recognized speech are written into the matching
 * BangUserAddressInfoData, and addNewAddressData passes the entry to the presenter, returns its
 * address as the activity result and closes the screen. createConvertView must run before
 * handleConvertView, which reads the holder that it stores as the view tag.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.asr.AsrRecordView;
import com.milavan.wireless.asr.IAsrRecordView;
import com.milavan.wireless.mtop.business.datamodel.BangUserAddressInfoData;
import com.milavan.wireless.mvp.presenter.BangAddressSelectorPresenter;
import com.milavan.wireless.utils.SystemUtils;

import java.util.Date;
import java.util.List;

public class AddBangAddressViewHander {
    List<BangUserAddressInfoData> mData;
    /**
     * Position of the row the user last touched or started voice input from; -1 means no row has
     * been picked yet.
     */
    Integer index = -1;
    BangAddressSelectorPresenter mAddressSelectorPresenter;
    private LayoutInflater mInflater;
    BangAddressListAdapter mAdapter;
    AsrRecordView mAsrRecordView;

    public AddBangAddressViewHander(List<BangUserAddressInfoData> mData,
                                    LayoutInflater mInflater,
                                    BangAddressSelectorPresenter mAddressSelectorPresenter,
                                    BangAddressListAdapter adapter,
                                    AsrRecordView mAsrRecordView) {
        this.mAddressSelectorPresenter = mAddressSelectorPresenter;
        this.mData = mData;
        this.mInflater = mInflater;
        this.mAdapter = adapter;
        this.mAsrRecordView = mAsrRecordView;
    }

    /**
     * Every call registers the recognition callback on the shared AsrRecordView and the title
     * listener on the adapter again, so both act for the row that was built last.
     */
    public View createConvertView(final int i) {
        final ReceiverAddressViewHolder holder = new ReceiverAddressViewHolder();
        View view = mInflater.inflate(R.layout.bang_list_item_add_address, null);
        mAsrRecordView.setAsrRecordView(new IAsrRecordView() {
            @Override
            public void onRecognizieVoice(String text) {
                // The ASR view's tag holds the row position set further down, so the recognized
                // text goes into that item and is also shown in the field before the panel closes.
                int tag = Integer.valueOf(mAsrRecordView.getTag());
                BangUserAddressInfoData tempAddressInfoData = mData.get(tag);
                tempAddressInfoData.setAddress(text);
                holder.addressDetailEdit.setText(text);
                mAsrRecordView.hideAsrView();
            }
        });
        holder.voiceButton = (ImageView)view.findViewById(R.id.bang_voice_sender_btn);
        holder.voiceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard and focuses the field before the voice panel opens, and
                // records this row's position as the one being edited.
                SystemUtils.hideSoftKeyBoard(MilavanApplication.getInstance(),v);
                holder.addressDetailEdit.requestFocus();
                index = (int) holder.addressDetailEdit.getTag();
                mAsrRecordView.showAsrView();
            }
        });
        mAsrRecordView.setTag(i);


        //edit tip
        holder.addressDetailEdit = (EditText)view.findViewById(R.id.bang_item_add_address_info_detail_area);
        view.setTag(holder);
        // The position tag is how every listener and the text watcher find the row's data;
        // handleConvertView rewrites it each time the row is bound.
        holder.addressDetailEdit.setTag(i);

        //edit请求焦点
        holder.addressDetailEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the end of a tap marks the row as being edited; returning false lets the
                // EditText still take the touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = (int) v.getTag();
                    mAddressSelectorPresenter.setIsEditing(true);
                }
                return false;
            }
        });

        holder.addressDetailEdit.addTextChangedListener(new MyTextWatcher(holder));
        //失去焦点，默认添加一条记录
        holder.addressDetailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus saves the entry, but only for the row being edited and only while
                // its position is still inside the list.
                if (!hasFocus) {
                    int tag = (int) v.getTag();
                    if (index != -1 && index == tag && mData.size() > tag) {
                        BangUserAddressInfoData tempAddressInfoData = mData.get(tag);
                        addNewAddressData(tempAddressInfoData,holder);
                    }
                }
            }
        });
        mAdapter.setTitleOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the title saves the edited entry when this row is the active one;
                // otherwise, or when the position is past the list's end, it closes the activity.
                // If the checks in addNewAddressData fail, nothing happens and the screen stays
                // open.
                if (index != -1&&index == i) {
                    if (mData.size() > i) {
                        BangUserAddressInfoData tempAddressInfoData = mData.get(i);
                        addNewAddressData(tempAddressInfoData,holder);
                    } else {
                        mAdapter.getActivity().finish();
                    }
                } else {
                    mAdapter.getActivity().finish();
                }

            }

        });
        view.setTag(holder);
        return view;
    }

    final void addNewAddressData(BangUserAddressInfoData tempAddressInfoData, ReceiverAddressViewHolder holder) {
        // Saves only a non-empty, editable entry, and only while the voice panel is hidden; in any
        // other case the call does nothing.
        if (!TextUtils.isEmpty(tempAddressInfoData.getAddress()) && tempAddressInfoData.isCanEdit() && !mAsrRecordView.isShow()) {

            holder.addressDetailEdit.clearFocus();
            // The current time in milliseconds is stored as the entry's top time before it reaches
            // the presenter's cache; the address is then returned with result code -1, which is
            // Activity.RESULT_OK.
            tempAddressInfoData.setTopTime(new Date().getTime());
            mAddressSelectorPresenter.addDataSaveCache(tempAddressInfoData);
            Intent intent = new Intent();
            intent.putExtra("address", tempAddressInfoData.getAddress());
            mAdapter.getActivity().setResult(-1, intent);
            mAdapter.getActivity().finish();
        }
    }

    public void handleConvertView(View convertView, int i) {
        // Only views built by createConvertView carry this holder as their tag; any other view is
        // left unchanged.
        if (convertView.getTag() instanceof ReceiverAddressViewHolder) {
            ReceiverAddressViewHolder holder = (ReceiverAddressViewHolder) convertView.getTag();
            holder.addressDetailEdit.setTag(i);
            // Focus is cleared on every bind and given back only to the active row, so a rebound
            // view does not keep focus meant for another position.
            holder.addressDetailEdit.clearFocus();
            if (index != -1 && index == i) {
                holder.addressDetailEdit.requestFocus();
            }
        }
    }

    class MyTextWatcher implements TextWatcher {

        private ReceiverAddressViewHolder viewHolder;

        public MyTextWatcher(ReceiverAddressViewHolder holder) {
            this.viewHolder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is not written, so clearing the field keeps the item's previous address.
            if (s != null && !"".equals(s.toString())) {
                // The field's tag gives the current position, so the watcher follows the row when
                // it is rebound.
                int tag = (int) viewHolder.addressDetailEdit.getTag();
                BangUserAddressInfoData data = mData.get(tag);
                data.setAddress(s.toString());
            }
        }
    }

    class ReceiverAddressViewHolder {
        EditText addressDetailEdit;
        ImageView voiceButton;
    }

}
