/*
 * Shows a grid of bookable send times and tracks which one is selected. onViewCreated reads the
 * time list and tip text from the arguments' "booking_times" entry. It preselects one entry,
 * reports it to the OnSelectListener, and then fills the grid. ServiceAdapter shares the
 * fragment's mTimeList and mSelectedBookingSendTimeEntity, so the grid highlights whichever entry
 * that field currently refers to. The listener must be set before onViewCreated runs, or the
 * initial selection is not reported.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.entity.BookServiceEntity;
import com.milavan.wireless.postman.data.api.entity.BookServiceTimeEntity;
import com.milavan.wireless.postman.data.api.entity.ServiceEntity;
import com.milavan.wireless.utils.StringUtil;

import java.util.List;

import unnamed.ContentClickListener;
import unnamed.PullUpArrowClickListener;
import unnamed.GridItemClickListener;

public class BookingSendServiceFragment extends BaseFragment {

    public final static String TAG = BookingSendServiceFragment.class.getName();

    @Bind(R.id.btn_send_service_pull_up_arrow_icon)
    Button mPullUpArrowBTN;

    @Bind(R.id.grid)
    GridView mGridView;

    public BookServiceTimeEntity mSelectedBookingSendTimeEntity;
    public List<BookServiceTimeEntity> mTimeList;
    public ServiceAdapter mAdapter;

    @Bind(R.id.booking_time_tip)
    TextView mBookingTimeTip;

    private View mContentView;


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root view so onViewCreated can attach a click listener to the whole content
        // area.
        mContentView=super.onCreateView(inflater, container, savedInstanceState);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mContentView.setOnClickListener(new ContentClickListener(BookingSendServiceFragment.this));
        mPullUpArrowBTN.setOnClickListener(new PullUpArrowClickListener(BookingSendServiceFragment.this));

        // Without arguments, or without a "booking_times" entry, the method returns early. Nothing
        // is then selected, the tip stays unset and the grid gets no adapter.
        Bundle bundle = getArguments();
        if(null==bundle){
            return;
        }
        // An absent "selected_booking_time" gives "", which means no earlier choice and makes the
        // default-flag rule apply below.
        String  selectedTime=bundle.getString("selected_booking_time","");
        if(!bundle.containsKey("booking_times")){
            return;
        }
        ServiceEntity serviceEntity = (ServiceEntity)bundle.getSerializable("booking_times");

        BookServiceEntity bookServiceEntity=serviceEntity.bookEntryInfo;

        mTimeList=bookServiceEntity.timesToCheck;
        //首选找一个默认时间选择上
         for(BookServiceTimeEntity bookServiceTimeEntity:mTimeList){
             // With no earlier choice, the first entry whose defaultCheck equals "true", ignoring
             // case, is selected. Otherwise the first entry whose timeId matches selectedTime,
             // ignoring case, is selected. For example, with selectedTime "" and defaultCheck
             // values null, "TRUE", "true", the second entry wins. If nothing matches, nothing is
             // selected and the listener is not called.
             if((StringUtil.isBlank(selectedTime)&&!StringUtil.isBlank(bookServiceTimeEntity.defaultCheck)&&bookServiceTimeEntity.defaultCheck.equalsIgnoreCase("true")) ||
                     (!StringUtil.isBlank(selectedTime)&&bookServiceTimeEntity.timeId.equalsIgnoreCase(selectedTime))){
                 mSelectedBookingSendTimeEntity=bookServiceTimeEntity;
                 if(mOnSelectListener!=null){
                     mOnSelectListener.onSelect(mSelectedBookingSendTimeEntity);
                 }
                 break;
             }
         }

        mBookingTimeTip.setText(bookServiceEntity.timeTipText);
        // The constructor stores the list into this fragment's mTimeList, so the adapter and the
        // selection code read the same list.
        mAdapter=new ServiceAdapter(mTimeList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new GridItemClickListener(BookingSendServiceFragment.this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.postman_booking_send_service;
    }

    /**
     * Receives the entry chosen as the booking time, including the one preselected in
     * onViewCreated.
     */
    public interface OnSelectListener {
        public void onSelect(BookServiceTimeEntity bookServiceTimeEntity);
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    public OnSelectListener mOnSelectListener;
    public void setOnSelectListener(OnSelectListener onSelectListener){
        this.mOnSelectListener=onSelectListener;
    }

    /**
     * Inner (non-static) class so it can read the fragment's list, selected entry, activity and
     * resources.
     */
    public class ServiceAdapter extends BaseAdapter {
        ViewHolder viewHolder = null;

        public ServiceAdapter(List<BookServiceTimeEntity> list) {
            mTimeList=list;
        }

        @Override
        public int getCount() {
            return mTimeList.size();
        }

        @Override
        public Object getItem(int position) {
            return mTimeList.get(position);
        }


        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because entries have no id of their own here.
            return position;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell view is inflated only when there is no recycled one. A recycled view
            // carries its holder in its tag, which saves repeated view lookups.
            if(null==convertView){
                convertView= LayoutInflater.from(activity).inflate(R.layout.postman_booking_send_time_item,null);
                viewHolder=new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }
            BookServiceTimeEntity bookServiceTimeEntity = mTimeList.get(position);
            viewHolder.mServiceTimeIV.setText(bookServiceTimeEntity.showTimeStr);
            // Compares by reference, so the selected field must hold the same object taken from
            // mTimeList, not an equal copy.
            if(bookServiceTimeEntity==mSelectedBookingSendTimeEntity){
                // Text colour and background are set in both branches, because a recycled cell
                // would otherwise keep the highlight of the item it showed before.
                viewHolder.mServiceTimeIV.setTextColor(0xffffffff);
                viewHolder.mServiceTimeIV.setBackgroundResource(R.drawable.booking_send_time_selectbg);
            }else{
                viewHolder.mServiceTimeIV.setTextColor(getResources().getColor(R.color.package_name_black));
                viewHolder.mServiceTimeIV.setBackgroundResource(R.drawable.booking_send_time_bg);
            }
            return convertView;
        }






        /**
         * Binds the cell's time_info TextView as soon as it is constructed.
         */
        class ViewHolder {
            @Bind(R.id.time_info)
            public TextView mServiceTimeIV;
            public ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }


}
