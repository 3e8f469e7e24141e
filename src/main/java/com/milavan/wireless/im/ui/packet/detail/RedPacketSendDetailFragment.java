/*
 * Hosts the sent-red-packet detail list. newInstance puts the detail into the arguments, onCreate
 * reads it back, and onCreateView wires a RecyclerView to the adapter and binds the amount, memo
 * and receivers. If the detail is missing or has no receivers, the host activity is finished.
 */
package com.milavan.wireless.im.ui.packet.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;

public class RedPacketSendDetailFragment extends Fragment {
    private static final String TAG = "RedPacketSendDetailFragment";
    public static final String  ARG_RED_PACKET_SEND_DETAIL = "red_packet_send_detail";

    private RecyclerView recyclerView;
    private RedPacketSendDetailAdapter mAdapter;
    private IImageAdapter imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);

    private View mRootView;

    private RedPacketSendDetail mDetailData;

    public RedPacketSendDetailFragment() {

    }

    /**
     * Passing the detail as an argument lets it survive fragment re-creation, because the
     * framework restores the arguments.
     */
    public static RedPacketSendDetailFragment newInstance(RedPacketSendDetail detail) {
        RedPacketSendDetailFragment fragment = new RedPacketSendDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_RED_PACKET_SEND_DETAIL, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDetailData = getArguments().getParcelable(ARG_RED_PACKET_SEND_DETAIL);
        }

        // Finishing the activity does not stop this fragment's lifecycle at once, so the adapter
        // is still created below and onCreateView must cope with missing data.
        if (mDetailData == null || mDetailData.list == null || mDetailData.list.size() < 1) {
            getActivity().finish();
        }

        mAdapter = new RedPacketSendDetailAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_red_packet_send_detail, container, false);
        recyclerView = (RecyclerView)mRootView.findViewById(R.id.red_packet_detail_list);
        Context context = recyclerView.getContext();
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context);
        // A default LinearLayoutManager lays the rows out vertically, one under another.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // the activity is already finishing when there is no detail data
        if (mDetailData != null && mDetailData.list != null) {
            // The memo is shown as the header's comments line.
            mAdapter.bindDataSource(mDetailData.amount, mDetailData.memo, mDetailData.list);
        }
        return mRootView;
    }
}
