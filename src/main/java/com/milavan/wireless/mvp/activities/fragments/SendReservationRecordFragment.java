/*
 * Shows the user's send reservation records in a pull-to-refresh list and opens a record's detail
 * screen on tap. The presenter is attached in onViewCreated and drives the screen through the
 * ISendReservationRecordView callbacks: swapData, setListEnd and setListError feed the adapter,
 * and pullRefreshComplete ends the refresh. The adapter calls back through onLoadNewPage to ask
 * the presenter for more records, and a pull-down resets the presenter.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.SendReservationRecordListAdapter;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.SendReservationRecordPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendReservationRecordView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.List;

public class SendReservationRecordFragment extends BaseFragment
        implements AdapterView.OnItemClickListener,IAdapterCallback,ISendReservationRecordView {
    public static final String TAG = SendReservationRecordFragment.class.getSimpleName();

    @Bind(R.id.empty_result_view)
    EmptyResultView mEmptyResultV;

    @Bind(R.id.reservation_record_lv)
    ListView mReservationRecordLV;
    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;

    SendReservationRecordPresenter mPresenter = new SendReservationRecordPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_reservation_record_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached only after ButterKnife has bound the views in onCreateView.
        mPresenter.setView(this);
        mEmptyResultV.emptyLayoutOnlyAnnotation(getString(R.string.empty_send_package_record), R.drawable.empty_package);
        // The list shows mEmptyResultV whenever the adapter reports no rows.
        mReservationRecordLV.setEmptyView(mEmptyResultV);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start is judged from the record list rather than from the
                // frame's own content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mReservationRecordLV, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Starting a refresh only resets the presenter; the layout stays in its refresh
                // state until pullRefreshComplete is called.
                mPresenter.reset();
            }
        });

        // The adapter gets this fragment as its IAdapterCallback, which is how onLoadNewPage is
        // reached.
        mSendReservationRecordAdapter = new SendReservationRecordListAdapter(this.getActivity(), this);
        mReservationRecordLV.setAdapter(mSendReservationRecordAdapter);
        mReservationRecordLV.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so the base class's pause handling sees false.
        needUnregisteOnPause = false;
        super.onPause();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLoadNewPage() {
        mPresenter.queryRecords();
    }

    /**
     * Created in onViewCreated; every view callback below assumes it exists.
     */
    private SendReservationRecordListAdapter mSendReservationRecordAdapter;

    @Override
    public void notifyDataChanged() {
        this.mSendReservationRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose item is a TBSenderOrderInfoItem open the detail screen, and other rows
        // are ignored. The list has no header, so position indexes the adapter directly.
        if(mSendReservationRecordAdapter.getItem(position) instanceof TBSenderOrderInfoItem){
            MilavanStatistics.ctrlClick("sendrecord_orderdetail");
            TBSenderOrderInfoItem record=(TBSenderOrderInfoItem)(mSendReservationRecordAdapter.getItem(position));
            Bundle bundle =new Bundle();
            // The detail screen receives a from-record flag plus the record's sender type and
            // order code.
            bundle.putBoolean("is_form_reservation_record",true);
            bundle.putString("record_type",record.getBaseInfo().getSenderType());
            bundle.putString("record_code",record.getBaseInfo().getSenderOrderCode());
            Nav.from(SendReservationRecordFragment.this.getActivity()).withExtras(bundle).toUri("http://app.example/sender_recorddetail");
        }
    }

    @Override
    public void swapData(List<TBSenderOrderInfoItem> data, boolean isEnd) {
        // Hands the page and its end flag to the adapter together.
        mSendReservationRecordAdapter.bindData(data,isEnd);
    }

    @Override
    public void pullRefreshComplete() {
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void setListEnd(boolean isEnd) {
        this.mSendReservationRecordAdapter.setIsEnd(isEnd);
    }

    @Override
    public void setListError(boolean isError) {
        mSendReservationRecordAdapter.setIsError(isError);
    }
}
