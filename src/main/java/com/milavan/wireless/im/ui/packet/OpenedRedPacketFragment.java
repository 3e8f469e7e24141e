/*
 * Shows an opened red packet with its sender's avatar, title, tip, amount and status. newInstance
 * copies a RedPacketViewModel into the argument bundle. onAttach takes the host as a click
 * listener if it implements one, and onCreateView inflates the layout and finds its views.
 * onActivityCreated, which runs after the view exists, reads the arguments back and fills those
 * views, so the views are always assigned before they are filled.
 */
package com.milavan.wireless.im.ui.packet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.ui.packet.model.RedPacketViewModel;

public class OpenedRedPacketFragment extends Fragment {

    private static final String CLUSTER_ID_KEY = "cluster_id";
    private static final String AVATAR_KEY = "avatar_url";
    private static final String TITLE_KEY = "title";
    private static final String TIP_KEY = "tip";
    private static final String AMOUNT_KEY = "amount";
    private static final String STATUS_KEY = "status";

    private View.OnClickListener clickListener;

    private ImageView imgAvatar;
    private TextView txtTitle;
    private TextView txtTip;
    private TextView txtAmount;
    private View txtRecords;
    private TextView txtStatus;

    private long clusterId;
    private IImageAdapter mImageAdapter = null;


    /**
     * Values travel through setArguments rather than fields, so the bundle is what
     * onActivityCreated reads, and the model's sender name is stored under the title key.
     */
    public static OpenedRedPacketFragment newInstance(RedPacketViewModel viewModel){
        OpenedRedPacketFragment openedRedPacketFragment = new OpenedRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(CLUSTER_ID_KEY, viewModel.getClusterId());
        bundle.putString(AVATAR_KEY, viewModel.getAvatarUrl());
        bundle.putString(TITLE_KEY, viewModel.getRedPacketSenderName());
        bundle.putString(TIP_KEY, viewModel.getTip());
        bundle.putString(AMOUNT_KEY, viewModel.getAmount());
        bundle.putString(STATUS_KEY, viewModel.getStatus());
        openedRedPacketFragment.setArguments(bundle);
        return openedRedPacketFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host receives clicks on the records view only if it implements View.OnClickListener;
        // otherwise clickListener stays null and the records view gets no listener.
        if (context instanceof View.OnClickListener){
            clickListener = (View.OnClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_packet_opened, container, false);
        imgAvatar = (ImageView)view.findViewById(R.id.imgAvatar);
        txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        txtTip = (TextView)view.findViewById(R.id.txtTip);
        txtAmount = (TextView)view.findViewById(R.id.txtAmount);
        txtRecords = view.findViewById(R.id.txtRecords);
        txtStatus = (TextView)view.findViewById(R.id.txtStatus);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        Bundle bundle = this.getArguments();
        if (bundle != null){
            clusterId = bundle.getLong(CLUSTER_ID_KEY);
            // The records view shares the host's listener, so the host has to tell its click apart
            // from others by the view it receives.
            txtRecords.setOnClickListener(clickListener);
            String avatarUrl = bundle.getString(AVATAR_KEY);
            // An empty avatar URL skips loading, and the ImageView keeps whatever the layout gives
            // it.
            if (!TextUtils.isEmpty(avatarUrl))
            mImageAdapter.loadImage(imgAvatar,avatarUrl);
            String title = bundle.getString(TITLE_KEY, "");
            // A non-empty sender name is inserted into the red_packet_name_template string; an
            // empty one leaves the layout's title text unchanged.
            if (!TextUtils.isEmpty(title))
            txtTitle.setText(String.format(getContext().getString(R.string.red_packet_name_template), title));
            String tip = bundle.getString(TIP_KEY, "");
            txtTip.setText(tip);
            // The defaults apply only when a value is null, since newInstance always stores every
            // key; a null amount therefore shows "0.0", while a null tip or status shows empty
            // text.
            String amount = bundle.getString(AMOUNT_KEY, "0.0");
            txtAmount.setText(amount);
            String status = bundle.getString(STATUS_KEY, "");
            txtStatus.setText(status);
        }
    }

}
