/*
 * Shows sent red-packet records from the RedPacketSendRecord passed in its arguments, or an
 * empty-state view when that record has no items. When scrolling stops with the last row visible,
 * it asks the hosting activity, through OnDataInteractListener, for the next page. Items passed
 * later to updateDataSource are appended, and the list scrolls back to the row that was last
 * before the request. newInstance must be used so onCreate finds the record; without one, the
 * activity is finished.
 */
package com.milavan.wireless.im.ui.packet.record;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;

import java.util.List;

public class RedPacketSendRecordFragment extends Fragment implements RedPacketSendRecordContract.View {

    private final static String TAG = "RedPacketSendRecordFragment";
    /**
     * The fragment record_data parameter.
     */
    public static final String ARG_RED_PACKET_RECORD_DATA = "red_packet_record_data";

    private RedPacketSendRecord redPacketSendRecord;

    private View mRootView;
    private RecyclerView recyclerView;

    RedPacketSendRecordAdapter mAdapter;
    /**
     * Refreshed from the layout manager on every scroll and read when scrolling stops.
     */
    int lastVisibleItemPosition;
    /**
     * Set and cleared within one callback, so it only guards against re-entry while onPageRequest
     * runs.
     */
    boolean isRfreshing = false;

    /**
     * The adapter count (header included) at the last page request, reused by updateDataSource to
     * pick its scroll target.
     */
    int mLastCount;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param record_data Data as the record.
     * @return A new instance of fragment RedPacketSendRecordFragment.
     */
    public static RedPacketSendRecordFragment newInstance(RedPacketSendRecord record_data) {
        RedPacketSendRecordFragment fragment = new RedPacketSendRecordFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_RED_PACKET_RECORD_DATA, record_data);
        fragment.setArguments(args);
        return fragment;
    }

    OnDataInteractListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only a record put in by newInstance under this key is found here.
            redPacketSendRecord = (RedPacketSendRecord) getArguments().getParcelable(ARG_RED_PACKET_RECORD_DATA);
        }
        // Finishing the activity does not stop this method, so the adapter is still created below.
        if (redPacketSendRecord == null) {
            getActivity().finish();
        }
        mAdapter = new RedPacketSendRecordAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_red_packet_send_records, container, false);
        TextView no_record_view = (TextView) mRootView.findViewById(R.id.no_record_view);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.red_packet_records_list);
        Context context = recyclerView.getContext();
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //回调接口更新UI
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        ((lastVisibleItemPosition + 1) == mAdapter.getItemCount()) &&
                        (!isRfreshing)) {
                    isRfreshing = true;
                    if (mListener != null && mAdapter != null) {
                        // The count includes the header row. With 20 records shown, 20 is passed
                        // as lastPosition and 20 as the page size.
                        mLastCount = mAdapter.getItemCount();
                        mListener.onPageRequest(mLastCount - 1, 20);
                    }
                    // Cleared right after the call returns, so a later idle state at the bottom
                    // can request again.
                    isRfreshing = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns the adapter position of the bottom-most visible row, header included.
                lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            }
        });

        // Visibility is chosen only here from the initial record, and updateDataSource never
        // switches it.
        if (redPacketSendRecord.records != null && redPacketSendRecord.records.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            no_record_view.setVisibility(View.GONE);
            bindDataSource(redPacketSendRecord.totalAmount, redPacketSendRecord.records);
        } else {
            recyclerView.setVisibility(View.GONE);
            no_record_view.setVisibility(View.VISIBLE);
        }
        return mRootView;
    }

    @Override
    public void bindDataSource(String totalAmount, List<RedPacketSendRecordItem> dataSource) {
        // Null or empty lists are ignored, so the adapter never clears to a header-only list here.
        if (dataSource != null && dataSource.size() > 0) {
            mAdapter.bindDataSource(totalAmount, dataSource);
        }
    }

    @Override
    public void updateDataSource(String totalAmount, List<RedPacketSendRecordItem> dataSource) {
        if (dataSource != null && dataSource.size() > 0) {
            mAdapter.updateDataSource(totalAmount, dataSource);
            // mLastCount was taken before the append, so with a count of 21 this scrolls to
            // position 20, the former last row.
            recyclerView.scrollToPosition(mLastCount - 1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity implementing the interface gets page requests; otherwise mListener
        // stays null and scrolling to the end requests nothing.
        if (context instanceof OnDataInteractListener) {
            mListener = (OnDataInteractListener) context;
        } else {
            Log.e(TAG, "Cannot convert to OnDataInteractListener.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so page requests are not sent to an activity that has been detached.
        mListener = null;
    }

    public interface OnDataInteractListener {
        void onPageRequest(int lastPosition, int pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
